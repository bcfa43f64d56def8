package com.fenvolio.propsbs.document;

/**
 * Kind of document a draft serial selection belongs to. Stored by name.
 */
public enum MovementType {
    SALE,
    PROVIDER_RETURN,
    CLIENT_RETURN
}
