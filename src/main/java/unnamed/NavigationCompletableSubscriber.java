/*
 * Observes a single-result request. On success or failure alike, it clears the requesting flag and
 * notifies ServicesViewModel observers with 1003, which CabServicesFragment handles by returning
 * home and opening the provider's app.
 */
package unnamed;

import io.reactivex.observers.DisposableSingleObserver;

public final class NavigationCompletableSubscriber extends DisposableSingleObserver<Object> {


    final ServicesViewModel viewModel;

    public NavigationCompletableSubscriber(ServicesViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object o) {

        viewModel.requesting.set(false);
        viewModel.setChanged();
        viewModel.notifyObservers(1003);

    }

    @Override
    public void onError(Throwable e) {

        viewModel.requesting.set(false);
        viewModel.setChanged();
        viewModel.notifyObservers(1003);

    }
}
