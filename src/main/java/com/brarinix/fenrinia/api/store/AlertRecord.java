package com.brarinix.fenrinia.api.store;

import org.json.JSONObject;

/**
 * The fields mirror the alert table columns; an id of 0 means not stored yet.
 */
class AlertRecord extends BaseEntity {
    private long id = 0;
    private String alertId = null;
    private String status = null;
    private String type = null;
    private JSONObject jsonData;
    /**
     * The timestamp is held but the alerts table has no timestamp column.
     */
    private int timestamp;
    private int syncTime;

    /**
     * Stored by reference; Alert's setters mutate this same object.
     */
    public void setJsonData(JSONObject jsonDataPar) {
        jsonData = jsonDataPar;
    }

    public int getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(int syncTimePar) {
        syncTime = syncTimePar;
    }

    public void setId(long idPar) {
        id = idPar;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setType(String typePar) {
        type = typePar;
    }

    public String getType() {
        return type;
    }

    public void setStatus(String statusPar) {
        status = statusPar;
    }

    public String getStatus() {
        return status;
    }

    public void setTimestamp(int timestampPar) {
        timestamp = timestampPar;
    }

    public void setAlertId(String alertIdPar) {
        alertId = alertIdPar;
    }

    public String getAlertId() {
        return alertId;
    }

    public long getId() {
        return id;
    }
}
