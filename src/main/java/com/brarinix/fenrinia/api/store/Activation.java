package com.brarinix.fenrinia.api.store;

import org.json.JSONObject;

public final class Activation extends StoredRecord {

    /**
     * Returns null when there is no JSON object, the key is absent, or the read throws; a failure
     * is swallowed and never reaches the caller.
     */
    public final String getProperty(String str) {
        JSONObject local = null;
        String result = null;
        local = getJsonData();
        if (local != null) {
            try {
                if (local.has(str)) {
                    result = local.getString(str);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Starts a fresh object when none is stored, so the first call always leaves jsonData
     * non-null.
     */
    public final void setProperty(String key, String value) {
        JSONObject local = getJsonData();
        if (local == null) {
            local = new JSONObject();
        }
        try {
            local.put(key, value);
        } catch (Exception e) {
        }
        // Stored back even when put failed, so a new empty object still replaces null.
        setJsonData(local);
    }

    /**
     * When the report was made: the creation time column.
     */
    public final void setReportTime(int time) {
        setCTime(time);
    }

    /**
     * When the purchase took effect: the timestamp column.
     */
    public final void setActivationTime(int time) {
        setTimestamp(time);
    }
}
