package com.brarinix.fenrinia.api.store;

import org.json.JSONObject;

/**
 * The fields mirror the shared activation columns; an id of 0 marks a record that has not yet been
 * stored.
 */
public class StoredRecord extends BaseEntity {
    private long id = 0;
    private String status = null;
    /**
     * The times are held as int seconds, so a value past 2^31-1 would not fit.
     */
    private int timestamp;
    private int cTime;
    private int syncTime;
    /**
     * This is null until it is set; callers must check it before reading.
     */
    private JSONObject jsonData;

    public final long getId() {
        return id;
    }

    /**
     * The object is stored by reference, so later changes by the caller show through.
     */
    public final void setJsonData(final JSONObject jsonDataPar) {
        jsonData = jsonDataPar;
    }

    public final void setCTime(final int pcTime) {
        cTime = pcTime;
    }

    public final void setId(final long pid) {
        id = pid;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(final String pstatus) {
        status = pstatus;
    }

    public final void setTimestamp(final int ptimestamp) {
        timestamp = ptimestamp;
    }

    public final int getCTime() {
        return cTime;
    }

    public final void setSyncTime(final int psyncTime) {
        syncTime = psyncTime;
    }

    public final int getTimestamp() {
        return timestamp;
    }

    public final int getSyncTime() {
        return syncTime;
    }

    public final JSONObject getJsonData() {
        return jsonData;
    }

}
