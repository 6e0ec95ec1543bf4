package com.brarinix.fenrinia.api.store;

import android.content.Context;

import org.json.JSONObject;

import com.brarinix.fenrinia.api.alert.AlertStoreFactory;

public final class AlertOccurrence extends OccurrenceRecord {
    /**
     * Returns null without a lookup when no alert id is set; otherwise the alert is looked up by
     * its alert id.
     */
    public final Alert getAlert(Context context) {
        if (super.getAlertId() == null) {
            return null;
        }
        return AlertStoreFactory.create(context).getById(super.getAlertId());
    }

    /**
     * Returns "" when the data or the key is missing or unreadable.
     */
    public final String getStartTranslatedAddress() {
        String result = "";
        JSONObject jsonDataObject = getJsonData();
        if (jsonDataObject != null) {
            try {
                // Check if param is there
                if (jsonDataObject.has("startTranslatedAddress")) {
                    result = jsonDataObject.getString("startTranslatedAddress");
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
