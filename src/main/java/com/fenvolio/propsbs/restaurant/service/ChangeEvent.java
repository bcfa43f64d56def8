package com.fenvolio.propsbs.restaurant.service;

/**
 * A change seen in the restaurant bills of the branch a listener watches.
 */
public class ChangeEvent {
}
