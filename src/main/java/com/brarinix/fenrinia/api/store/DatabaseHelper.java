package com.brarinix.fenrinia.api.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema version is fixed at 1, and every table is dropped before it is created, so building the
 * schema erases all stored rows.
 */
final class DatabaseHelper extends SQLiteOpenHelper {
    public String testString = "test";

    // Common attribute names
    public final String idColumn = "_id";
    public final String deviceIdColumn = "_deviceId";
    public final String statusColumn = "_status";
    public final String jsonDataColumn = "_jsonData";
    public final String timestampColumn = "_timestamp";
    public final String syncTimeColumn = "_syncTime";
    public final String cTimeColumn = "_cTime";
    public final String keyColumn = "_key";
    public final String valueColumn = "_value";
    public final String typeColumn = "_type";
    public final String isTriggeredColumn = "_is_triggered";
    public final String groupColumn = "_group";
    public final String alertIdColumn = "_alertId";
    public final String foreignIdColumn = "_foreignId";

    // attribute types

    public final String idType = "INTEGER";
    public final String deviceIdType = "TEXT";
    public final String statusType = "TEXT";
    public final String jsonDataType = "TEXT";
    public final String timestampType = "INTEGER";
    public final String syncTimeType = "INTEGER";
    public final String cTimeType = "INTEGER";
    public final String keyType = "TEXT";
    public final String valueType = "TEXT";
    public final String typeType = "TEXT";
    public final String isTriggeredType = "INTEGER";
    public final String alertIdType = "TEXT";
    public final String foreignIdType = "TEXT";
    public final String groupType = "TEXT";

    // Table names
    public final String readingsTable = "readings";
    public final String settingsTable = "settings";
    public final String devicesTable = "devices";
    public final String accountUsageTable = "account_usage";
    public final String alertOccurrencesTable = "alert_occurrences";
    public final String alertsTable = "alerts";
    public final String monitoringTable = "monitoring";
    public final String notificationsTable = "notifications";
    public final String activationsTable = "activations";

    public DatabaseHelper(final Context context) {
        // The database file is named "fenrinia"; a higher version number here makes onUpgrade run,
        // which rebuilds everything and loses the data.
        super(context, "fenrinia", null, 1);

    }

    // Method is called during creation of the database
    @Override
    public final void onCreate(final SQLiteDatabase database) {
        //
        // readings table
        //
        database.execSQL("DROP TABLE IF EXISTS " + readingsTable);
        // Every column is not null here, so inserts must supply the device id, status, both times
        // and the JSON text.
        database.execSQL("CREATE TABLE " + readingsTable + " (" +
                idColumn + " " + idType + " primary key autoincrement, " +
                deviceIdColumn + " " + deviceIdType + " not null, " +
                statusColumn + " " + statusType + " not null, " +
                timestampColumn + " " + timestampType + " not null, " +
                cTimeColumn + " " + cTimeType + " not null, " +
                jsonDataColumn + " " + jsonDataType + " not null " +
                ");");

        // This index serves lookups by device ordered or filtered by timestamp; the column order
        // matters for prefix use.
        database.execSQL(" CREATE INDEX readings_ndx1 ON " + readingsTable + " (" +
                deviceIdColumn + "," +
                timestampColumn + ")");

        database.execSQL(" CREATE INDEX readings_ndx2 ON " + readingsTable + " (" +
                deviceIdColumn + "," +
                statusColumn + ")");

        database.execSQL(" CREATE INDEX readings_ndx3 ON " + readingsTable + " (" +
                timestampColumn + ")");

        //
        // settings table
        //
        // The settings table is a plain key/value store; the key is indexed but not unique, so
        // duplicate keys are possible.
        database.execSQL("DROP TABLE IF EXISTS " + settingsTable);
        database.execSQL("CREATE TABLE " + settingsTable + " (" +
                idColumn + " " + idType + " primary key autoincrement, " +
                keyColumn + " " + keyType + " not null, " +
                valueColumn + " " + valueType + " not null " +
                ");");

        database.execSQL(" CREATE INDEX settings_ndx1 ON " + settingsTable + " (" +
                keyColumn + ")");

        //
        // devices table
        //
        database.execSQL("DROP TABLE IF EXISTS " + devicesTable);
        // The devices table has no index besides its primary key, so device lookups scan the
        // table.
        database.execSQL("CREATE TABLE " + devicesTable + " (" +
                idColumn + " " + idType + " primary key autoincrement, " +
                deviceIdColumn + " " + deviceIdType + " not null, " +
                statusColumn + " " + statusType + " not null, " +
                syncTimeColumn + " " + syncTimeType + " not null, " +
                jsonDataColumn + " " + jsonDataType + " not null " +
                ");");

        //
        // alerts
        // 

        database.execSQL("DROP TABLE IF EXISTS " + alertsTable);
        // The IF NOT EXISTS is redundant after the drop, and the literal "alerts" must stay equal
        // to alertsTable.
        database.execSQL("CREATE TABLE IF NOT EXISTS alerts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                alertIdColumn + " TEXT NOT NULL, " +
                statusColumn + " TEXT NOT NULL, " +
                typeColumn + " TEXT NOT NULL, " +
                jsonDataColumn + " TEXT not null, " +
                syncTimeColumn + " INTEGER not null, " +
                isTriggeredColumn + " INTEGER" + ")");

        database.execSQL(" CREATE INDEX alerts_ndx1 ON " + alertsTable + " (" + alertIdColumn + ")");

        //
        // alert occurrences
        // 

        database.execSQL("DROP TABLE IF EXISTS " + alertOccurrencesTable);

        // Rows are matched by the foreign id on insert, which is why that column gets an index
        // below.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + alertOccurrencesTable + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                alertIdColumn + " TEXT NOT NULL, " +
                deviceIdColumn + " TEXT NOT NULL, " +
                jsonDataColumn + " TEXT not null, " +
                timestampColumn + " INTEGER not null, " +
                foreignIdColumn + " TEXT not null, " +
                syncTimeColumn + " INTEGER not null )");

        database.execSQL(" CREATE INDEX alert_occurrences_ndx1 ON " + alertOccurrencesTable + " (" + deviceIdColumn + ")");

        database.execSQL(" CREATE INDEX alert_occurrences_ndx2 ON " + alertOccurrencesTable + " (" + foreignIdColumn + ")");

        //
        // monitoring table
        //
        database.execSQL("DROP TABLE IF EXISTS " + monitoringTable);

        // The timestamp, group and foreign id columns are nullable here, unlike in readings, so
        // monitoring rows may omit them.
        database.execSQL("CREATE TABLE " + monitoringTable + " (" +
                idColumn + " " + idType + " primary key autoincrement, " +
                deviceIdColumn + " " + deviceIdType + " not null, " +
                typeColumn + " " + typeType + " NOT NULL, " +
                statusColumn + " " + statusType + " not null, " +
                cTimeColumn + " " + cTimeType + " not null, " +
                syncTimeColumn + " " + syncTimeType + " not null, " +
                timestampColumn + " " + timestampType + ", " +
                groupColumn + " " + groupType + ", " +
                foreignIdColumn + " " + foreignIdType + ", " +
                jsonDataColumn + " " + jsonDataType + " not null " +
                ");");

        database.execSQL(" CREATE INDEX monitoring_ndx1 ON "
                + monitoringTable + " ("
                + cTimeColumn + ","
                + typeColumn + ")");

        database.execSQL(" CREATE INDEX monitoring_ndx2 ON " + monitoringTable + " ("
                + timestampColumn + ","
                + deviceIdColumn + ","
                + typeColumn + ")");

        database.execSQL(" CREATE INDEX monitoring_ndx3 ON " + monitoringTable + " ("
                + deviceIdColumn + ","
                + statusColumn + ","
                + typeColumn + ")");

        database.execSQL(" CREATE INDEX monitoring_ndx4 ON " + monitoringTable + " ("
                + deviceIdColumn + ","
                + typeColumn + ","
                + groupColumn + ")");

        database.execSQL(" CREATE INDEX monitoring_ndx5 ON " + monitoringTable + " ("
                + deviceIdColumn + ","
                + foreignIdColumn + ")");

        //
        // notifications table
        //
        database.execSQL("DROP TABLE IF EXISTS " + notificationsTable);

        // The foreign id and status may be null for notifications, whereas the times and JSON text
        // are required.
        database.execSQL("CREATE TABLE " + notificationsTable + " (" +
                idColumn + " " + idType + " primary key autoincrement, " +
                foreignIdColumn + " " + foreignIdType + ", " +
                statusColumn + " " + statusType + ", " +
                cTimeColumn + " " + cTimeType + " not null, " +
                timestampColumn + " " + timestampType + " not null, " +
                syncTimeColumn + " " + syncTimeType + " not null, " +
                jsonDataColumn + " " + jsonDataType + " not null " +
                ");");

        database.execSQL(" CREATE INDEX notifications_ndx1 ON " + notificationsTable + " ("
                + foreignIdColumn + ")");

        //
        // activations table
        //
        database.execSQL("DROP TABLE IF EXISTS " + activationsTable);

        // The activations table has no device column; pending rows are found by status, which the
        // index supports.
        database.execSQL("CREATE TABLE " + activationsTable + " (" +
                idColumn + " " + idType + " primary key autoincrement, " +
                statusColumn + " " + statusType + ", " +
                cTimeColumn + " " + cTimeType + " not null, " +
                timestampColumn + " " + timestampType + " not null, " +
                syncTimeColumn + " " + syncTimeType + " not null, " +
                jsonDataColumn + " " + jsonDataType + " not null " +
                ");");

        database.execSQL(" CREATE INDEX activations_ndx1 ON " + activationsTable + " (" + statusColumn + ")");
    }

    /**
     * Any version change rebuilds the schema from scratch and discards all old data, whatever
     * oldVersion is.
     */
    @Override
    public final void onUpgrade(
            final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // create the tables fresh
        onCreate(db);
    }
}
