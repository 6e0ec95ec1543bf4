package com.brarinix.fenrinia.api.store;

import com.brarinix.fenrinia.api.alert.handler.Polygon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Alert extends AlertRecord {

    /**
     * Returns "" rather than null when the data, the section or the param is missing or
     * unreadable; getDays relies on that.
     */
    public final String getInfo(String section, String param) {
        String result = "";
        JSONObject jsonDataObject = getJsonData();
        if (jsonDataObject != null) {
            try {
                // Check if section is there
                if (jsonDataObject.has(section)) {
                    JSONObject sectionObject = jsonDataObject.getJSONObject(section);
                    // Check if param is there
                    if (sectionObject.has(param)) {
                        result = sectionObject.getString(param);
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * A missing section is created. An existing one is changed in place and put back under the
     * same key.
     */
    public final void setInfo(String section, String param, String value) {
        JSONObject dataObject = getJsonData();
        try {
            if (dataObject == null) {
                dataObject = new JSONObject();
                JSONObject sectionObject = new JSONObject();
                sectionObject.put(param, value);
                dataObject.put(section, sectionObject);
            } else {
                if (dataObject.has(section)) {
                    JSONObject sectionObject = dataObject.getJSONObject(section);
                    sectionObject.put(param, value);
                    dataObject.put(section, sectionObject);
                } else {
                    JSONObject sectionObject = new JSONObject();
                    sectionObject.put(param, value);
                    dataObject.put(section, sectionObject);
                }
            }
        } catch (Exception e) {
        }
        // The object is always stored back, even after an error, so a null jsonData becomes a
        // fresh object.
        setJsonData(dataObject);
    }

    public final String getTitle() {
        return getInfo("info", "title");
    }

    public final String getColor() {
        return getInfo("parameters", "color");
    }

    /**
     * @return An object with one boolean per day of week (key "sun", "mon",
     *         ... "sat"), true when the day's parameter is set and not "0".
     */
    public final JSONObject getDays() {
        JSONObject result = new JSONObject();
        String day = null;
        try {
            String sun = getInfo("parameters", "sun");
            String mon = getInfo("parameters", "mon");
            String tue = getInfo("parameters", "tue");
            String wed = getInfo("parameters", "wed");
            String thu = getInfo("parameters", "thu");
            String fri = getInfo("parameters", "fri");
            String sat = getInfo("parameters", "sat");
            // An exception part way through leaves only the days set before it in the result.
            day = "sun";
            if (sun == null || sun.equals("") || sun.equals("0")) {
                result.put(day, false);
            } else {
                result.put(day, true);
            }
            day = "mon";
            if (mon == null || mon.equals("") || mon.equals("0")) {
                result.put(day, false);
            } else {
                result.put(day, true);
            }
            day = "tue";
            if (tue == null || tue.equals("") || tue.equals("0")) {
                result.put(day, false);
            } else {
                result.put(day, true);
            }
            day = "wed";
            if (wed == null || wed.equals("") || wed.equals("0")) {
                result.put(day, false);
            } else {
                result.put(day, true);
            }
            day = "thu";
            if (thu == null || thu.equals("") || thu.equals("0")) {
                result.put(day, false);
            } else {
                result.put(day, true);
            }
            day = "fri";
            if (fri == null || fri.equals("") || fri.equals("0")) {
                result.put(day, false);
            } else {
                result.put(day, true);
            }
            day = "sat";
            if (sat == null || sat.equals("") || sat.equals("0")) {
                result.put(day, false);
            } else {
                result.put(day, true);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the data or the "devices" key is absent or any element
     * is not an int.
     */
    public final List getDevices() {
        JSONObject jsonDataObject = getJsonData();
        List<Integer> deviceIds = null;
        if (jsonDataObject != null) {
            try {
                if (jsonDataObject.has("devices")) {
                    JSONArray devicesParArray = new JSONArray();
                    devicesParArray = jsonDataObject.getJSONArray("devices");
                    List<Integer> foundIds = new ArrayList();
                    for (int i = 0; i < devicesParArray.length(); i++) {
                        foundIds.add(devicesParArray.getInt(i));
                    }
                    deviceIds = foundIds;
                }
            } catch (Exception e) {
            }
        }
        return deviceIds;
    }

    public final String getStartTime() {
        return getInfo("parameters", "startTime");
    }

    public final String getEndTime() {
        return getInfo("parameters", "endTime");
    }

    /**
     * Returns -1 when speed is absent. A null jsonData throws inside the try and also gives -1.
     */
    public final double getSpeed() {
        double result = -1;
        try {
            JSONObject jsonDataObject = getJsonData();
            if (jsonDataObject.has("speed")) {
                result = jsonDataObject.getDouble("speed");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null when "points" is absent, when jsonData is null, or when the Polygon cannot be
     * built from the array.
     */
    public final Polygon getPolygon() {
        Polygon result = null;
        try {
            JSONObject jsonDataObject = getJsonData();
            if (jsonDataObject.has("points")) {
                JSONArray pointsJsonArray = jsonDataObject.getJSONArray("points");
                result = new Polygon(pointsJsonArray);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Unlike setInfo, this writes at the top level and accepts any JSON-compatible value.
     */
    public final void setProperty(final String key, final Object value) {
        JSONObject local = getJsonData();
        if (local == null) {
            local = new JSONObject();
        }
        try {
            local.put(key, value);
        } catch (Exception e) {
        }
        super.setJsonData(local);
    }

    /**
     * The array returned is the stored one, so changing it changes the alert's data.
     */
    public final JSONArray getPoints() {
        JSONArray result = null;
        try {
            JSONObject jsonDataObject = getJsonData();
            if (jsonDataObject.has("points")) {
                result = jsonDataObject.getJSONArray("points");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Marks the alert deleted in its data too, so the server learns of it on the next sync.
     */
    public final void setDeleted(String deleted) {
        setProperty("deleted", deleted);
    }
}
