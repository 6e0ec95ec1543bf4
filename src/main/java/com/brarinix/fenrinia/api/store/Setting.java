package com.brarinix.fenrinia.api.store;

/**
 * A key/value setting stored in the "settings" table.
 */
public final class Setting extends BaseSetting {
}
