/*
 * Callback that passes the view id of an address field to whoever handles the selection.
 */
package unnamed;

/**
 * Told which address field (by view id) the user went to.
 */
public interface AddressSelectionListener {
    void onViewSelected(int viewId);
}
