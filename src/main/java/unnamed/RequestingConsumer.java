/*
 * Sets the view model's requesting flag when invoked. NavigationCompletableSubscriber clears it
 * again on success or error.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class RequestingConsumer implements Consumer {

    final ServicesViewModel viewModel;

    public RequestingConsumer(ServicesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(final Object o) {

        viewModel.requesting.set(true);
    }
}
