/*
 * Reusable click handler that closes the BaseActivity it was built with whenever the view it is
 * attached to is tapped.
 */
package pdot.qatar.smart.taxi;

import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; finish is called on this activity for every click.
     */
    final BaseActivity activity;

    public FinishOnClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
