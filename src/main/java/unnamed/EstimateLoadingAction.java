/*
 * RxJava Action whose only effect is to set the shared picker's loading field to false each time
 * it runs.
 */
package unnamed;

import io.reactivex.functions.Action;

/**
 * Ends the picker's loading state when a price-estimate request ends, however it ends.
 */
public final class EstimateLoadingAction implements Action {
    final ServicePicker picker;

    public EstimateLoadingAction(ServicePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.loading = false;
    }
}
