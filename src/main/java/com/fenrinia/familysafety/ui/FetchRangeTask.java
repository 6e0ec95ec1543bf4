/*
 * Background job that loads readings between two epoch times into the shared LocationCache and
 * trims the cache to the current range. It reports through the owner's handler: 0 when it starts,
 * 3 when nothing came back, then 1.
 */
package com.fenrinia.familysafety.ui;

import com.brarinix.fenrinia.api.store.Reading;

import java.util.List;

/** Helper to fetch our location data. */
final class FetchRangeTask implements Runnable {

    final LocationCache owner;
    final int startTime;
    final int endTime;

    FetchRangeTask(LocationCache owner, int startTime, int endTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        owner.handler.sendEmptyMessage(0);
        List<Reading> locations = LocationCache.locationService.listReadingsBetween(startTime,endTime);
        LocationCache.cacheLocations(locations);

        // Trimming holds the cache lock, the same lock the findLocation methods take while they
        // scan.
        synchronized (LocationCache.cache) {
            LocationCache.trimCache();
        }
        // Code 3 is sent before code 1, so the empty callback runs ahead of the finish callback.
        if (locations == null || locations.size() == 0) {
            owner.handler.sendEmptyMessage(3);
        }
        owner.handler.sendEmptyMessage(1);
    }
}
