package unnamed;

/**
 * Marks a ride request as running. NavigationCompletableSubscriber sets requesting back to false.
 */
public final class RequestingConsumer implements tx {

    final ServicesViewModel viewModel;

    public RequestingConsumer(ServicesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(final Object o) {

        viewModel.requesting.set(true);
    }
}
