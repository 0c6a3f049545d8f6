/*
 * Moves the view model's statusCode through a load: 1 when subscribed, 2 for a non-null
 * FareEstimateData, and 3 for null or an error. ServicesViewModel turns these into its loading,
 * success and error flags. Success also notifies observers with 1001.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

public final class ServicesLoadSubscriber extends DisposableObserver<Object> {

    final ServicesViewModel viewModel;

    public ServicesLoadSubscriber(ServicesViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }


    @Override
    public void onNext(final Object o) {

        FareEstimateData estimate = (FareEstimateData)o;

        if (estimate == null) {
            viewModel.statusCode.set(3);

        } else {
            viewModel.statusCode.set(2);
            viewModel.setChanged();
            viewModel.notifyObservers(1001);
        }
    }



    @Override
    public void onStart() {
        super.onStart();

        viewModel.statusCode.set(1);

    }


    @Override
    public void onError(Throwable t) {

        viewModel.statusCode.set(3);

    }

    @Override
    public void onComplete() { }
}
