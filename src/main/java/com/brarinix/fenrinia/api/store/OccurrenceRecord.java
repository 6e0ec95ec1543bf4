package com.brarinix.fenrinia.api.store;

import org.json.JSONObject;

/**
 * The fields mirror the alert_occurrences columns; the foreign id identifies an occurrence across
 * inserts.
 */
class OccurrenceRecord extends BaseEntity {
    /**
     * An id of 0 means not stored; save sets it from an existing row.
     */
    private long id = 0;
    private String alertId = null;
    private JSONObject jsonData;
    private int timestamp;
    private String deviceId = null;
    private int syncTime;
    /**
     * When this is null, save looks it up as the text "null", and the not null column rejects
     * the insert.
     */
    private String foreignId = null;

    public void setSyncTime(int syncTimePar) {
        syncTime = syncTimePar;
    }

    public void setId(long idPar) {
        id = idPar;
    }

    public void setForeignId(String foreignIdPar) {
        foreignId = foreignIdPar;
    }

    public void setJsonData(JSONObject jsonDataPar) {
        jsonData = jsonDataPar;
    }

    public int getSyncTime() {
        return syncTime;
    }

    public void setTimestamp(int timestampPar) {
        timestamp = timestampPar;
    }

    public void setDeviceId(String deviceIdPar) {
        deviceId = deviceIdPar;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setAlertId(String alertIdPar) {
        alertId = alertIdPar;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAlertId() {
        return alertId;
    }

    public long getId() {
        return id;
    }
}
