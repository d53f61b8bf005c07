// Stand-in for the Play services measurement database: an in-memory SQLite database with the trigger_uris table.
package app.core;

import android.database.sqlite.SQLiteDatabase;

public final class EventDatabase {
    public final AppMeasurementService service;
    public final Object owner;
    private SQLiteDatabase database;

    public EventDatabase(AppMeasurementService service) {
        this.service = service;
        this.owner = service.registry;
    }

    public void initialize() {
        service.initializedCount++;
    }

    public void prepare() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE trigger_uris (trigger_uri TEXT, timestamp_millis INTEGER, source INTEGER)");
    }

    public boolean isReady() {
        return database != null && database.isOpen();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }
}
