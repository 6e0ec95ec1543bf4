package com.fenrinia.familysafety.ui;

/**
 * One row of the upgrade screen: a feature and what premium gives; the value may be null.
 */
final class UpgradeItem {
    final String label;
    /**
     * Null means the row hides its value view.
     */
    final String value;

    UpgradeItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
