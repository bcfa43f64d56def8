package com.fenvolio.propsbs.restaurant.service;

/**
 * Listener notified of change events.
 */
public interface ChangeListener {

    /**
     * Called when a change event is processed.
     *
     * @param event    the change event describing what changed
     */
    void onChange(ChangeEvent event);

    /**
     * Called when there is no change to process; does nothing by default.
     */
    default void onIdle() {}
}
