/*
 * Bridges route work to RxJava: results pushed into onNext go out through a PublishSubject, which
 * execute and results expose.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Carries route results: what its work passes to onNext reaches the stream that execute returns,
 * and anyone watching results. A null result (failed parsing) is not passed on.
 */
public final class RouteTask {
    /**
     * A PublishSubject delivers only to current subscribers, so anything pushed before a
     * subscription is lost.
     */
    private final PublishSubject<Object> results = PublishSubject.create();

    public static RouteTask create() {
        return new RouteTask();
    }

    /** Runs the work on subscription, on the subscribing scheduler. */
    public Observable<Object> execute(final ResultConsumer work) {
        return Observable.create(emitter -> {
            // The subscription is made before the work starts, so results the work emits straight
            // away still arrive.
            emitter.setDisposable(results.subscribe(emitter::onNext, emitter::onError));
            work.accept(null);
        });
    }

    public Observable<Object> results() {
        return results;
    }

    public void onNext(Object result) {
        if (result != null) {
            results.onNext(result);
        }
    }
}
