/*
 * Keeps a context, a Handler tied to the constructing thread's Looper, and a PublishSubject of
 * base responses, all set when the object is built.
 */
package unnamed;

import io.reactivex.subjects.PublishSubject;

import android.content.Context;
import android.os.Handler;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;

public final class RequestTracker {

    private Handler handler;
    private Context context;
    private PublishSubject<BaseResponse<Object>> pendingResponse = PublishSubject.create();

    public RequestTracker(Context context) {
        this.context = context;
        this.handler = new Handler();
    }
}
