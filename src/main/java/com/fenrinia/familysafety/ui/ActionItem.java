package com.fenrinia.familysafety.ui;

/**
 * One row of ActionAdapter: its icon, name and description.
 */
public final class ActionItem {
    /**
     * Package-private and mutable, with no setters: rows are filled in field by field.
     */
    int iconResId;
    String name;
    String description;
}
