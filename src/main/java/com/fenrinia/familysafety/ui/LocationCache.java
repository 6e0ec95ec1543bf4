package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.brarinix.fenrinia.api.readings.ReadingRepository;
import com.brarinix.fenrinia.api.readings.ReadingRepositoryFactory;
import com.brarinix.fenrinia.api.store.Reading;
import com.brarinix.fenrinia.api.util.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of locations per device, keyed by time.
 */
public final class LocationCache {

    private static Context context;

    public static ReadingRepository locationService;

    /**
     * Bounds of the window last requested, in epoch seconds. trimCache drops every cached entry
     * outside [rangeStart, rangeEnd].
     */
    private static int              rangeStart     = 0;
    private static int              rangeEnd       = 0;
    private static int              centerTime     = 0;
    /** Track up to `windowSeconds` seconds around the given time. */
    private static int              windowSeconds  = 2 * 24 * 60 * 60;
    private static int              lastUpdate     = 0;

    /**
     * Map from deviceId strings to maps from integer epoch times to cached
     * locations
     */
    static Map<String, Map<Integer, CachedLocation>> cache = null;

    Runnable                        startCallback  = null;
    Runnable                        finishCallback = null;
    Runnable                        extraCallback  = null;
    Runnable                        emptyCallback  = null;

    /**
     * Background fetches report progress through this handler, so the callbacks run on the thread
     * that created the cache.
     */
    final Handler                   handler        = new CacheHandler(this);

    /**
     * The context and repository are static, so each new instance replaces them for every other
     * instance.
     */
    public LocationCache(Context context) {
        LocationCache.context = context;
        locationService = ReadingRepositoryFactory.create(context);
        initCache();
    }

    public LocationCache(Context context, Runnable startCallback, Runnable finishCallback,
            Runnable extraCallback, Runnable emptyCallback) {
        LocationCache.context = context;
        locationService = ReadingRepositoryFactory.create(context);
        this.startCallback = startCallback;
        this.finishCallback = finishCallback;
        this.extraCallback = extraCallback;
        this.emptyCallback = emptyCallback;
        initCache();
    }

    /** Get the center time we're centered around */
    public static int getCenterTime() {
        return centerTime;
    }

    /**
     * Fetch locations into the local memory cache around the provided time,
     * on a background thread. Nothing is fetched for times in the future.
     */
    private void loadAround(int time) {
        centerTime = time;
        // With the two-day window the range runs from one day before to one day after the centre.
        // For example, a centre of 1000000 gives 913600 to 1086400.
        rangeStart = centerTime - windowSeconds / 2;
        rangeEnd = centerTime + windowSeconds / 2;
        
        int maxTime = CommonUtils.epochSecondsOf(Calendar.getInstance());
        // If the centre is in the future, nothing is fetched, yet the range and centre are still
        // moved.
        if (time <= maxTime) {
            // The end is clamped to now, so the fetch never asks for readings that cannot exist
            // yet.
            if (rangeEnd > maxTime) {
                rangeEnd = maxTime;
            }
            FetchRangeTask task = new FetchRangeTask(this, rangeStart, rangeEnd);
            new Thread(task).start();
        }
    }

    /** Store the locations in our local memory cache. */
    public static void cacheLocations(List<Reading> locations) {
        if (locations != null) {

            for (Reading location : locations) {

                if (location != null) {
                    if (location != null) {
                        Location loc = location.getLocation();
                        if (loc != null) {
                            String deviceId = location.getDeviceId();
                            if (deviceId != null) {

                                CachedLocation cached = new CachedLocation();

                                cached.latitude = loc.getLatitude();
                                cached.longitude = loc.getLongitude();
                                cached.time = location.getTimestamp();
                                if (cache.get(deviceId) == null) {
                                    cache.put(deviceId, new HashMap<Integer, CachedLocation>());
                                }
                                cache.get(deviceId).put(location.getTimestamp(), cached);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This returns false both for a device never seen and for a device whose map is empty.
     */
    public static boolean hasCachedLocations(String deviceId) {
        if (!cache.containsKey(deviceId)) {
            return false;
        } else if (cache.get(deviceId) == null) {
            return false;
        }
        return cache.get(deviceId).size() > 0;
    }

    public static int getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Count and remove locations outside the current range from the buffer
     */
    public static void trimCache() {

        // Before initCache has run there is nothing to trim.
        if (cache == null) {
            return;
        }

        Map<String, Map<Integer, CachedLocation>> tempCache = new HashMap<String, Map<Integer, CachedLocation>>();

        int buffSize = 0;
        for (String deviceId : cache.keySet()) {

            if (cache.get(deviceId) != null) {

                tempCache.put(deviceId, new HashMap<Integer, CachedLocation>());

                for (Integer epoch : cache.get(deviceId).keySet()) {
                    if ((epoch.intValue() >= rangeStart) && (epoch.intValue() <= rangeEnd)) {
                        tempCache.get(deviceId).put(epoch, cache.get(deviceId).get(epoch));
                        buffSize++;
                    }
                }
            }
        }
        cache = tempCache;
        String message = " buffer elements: " + buffSize;
    }

    /**
     * Initialize our cache, if needed, and load locations around the current
     * time.
     */
    private void initCache() {

        // cache is only initialized once per Dalvik execution
        if (cache == null) {
            cache = new HashMap<String, Map<Integer, CachedLocation>>();

            int time = CommonUtils.epochSecondsOf(Calendar.getInstance());
            loadAround(time);
        }
    }

    /**
     * Find the reading for the given time and load locations around it.
     * Foreground, synchronous.
     */
    public final void fetchLocation(String deviceId, int time) {
        Reading reading = locationService.findReadingAt(deviceId, time);
        if ((reading != null) && (reading.getDeviceId() != null)) {
            loadAround(reading.getTimestamp());
        } else {
            // When there is no reading, or the reading has no device id, only the empty callback
            // runs, directly on this thread.
            if (emptyCallback != null) {
                emptyCallback.run();
            }
        }
    }

    /**
     * Find the location closest in time (without going backwards) to the given
     * time. If the time given is before the cached range, load locations
     * around the given time.
     */
    public final CachedLocation findLocationAfter(String deviceId, int time) {
        CachedLocation nextLocation = null;

        if (cache.get(deviceId) == null) {
            return null;
        }

        // if the time we want is outside the cached range, reload around it
        if (time < rangeStart) {
            loadAround(time);
        }

        synchronized (cache) {
            for (Integer epoch : cache.get(deviceId).keySet()) {
                CachedLocation nextLocationTemp = cache.get(deviceId).get(epoch);
                if ((nextLocation == null) && (epoch.intValue() >= time)) {
                    nextLocation = nextLocationTemp;
                }
                if (nextLocation != null) {
                    if ((epoch.intValue() < nextLocation.time) && (epoch.intValue() >= time)) {
                        nextLocation = nextLocationTemp;
                    }
                }
            }
        }

        return nextLocation;
    }

    public final CachedLocation findLocationBefore(String deviceId, int time) {
        CachedLocation prevLocation = null;

        if (cache.get(deviceId) == null) {
            return null;
        }

        // if the time we want is outside the cached range, reload around it
        if (time > rangeEnd) {
            loadAround(time);
        }

        synchronized (cache) {
            for (Integer epoch : cache.get(deviceId).keySet()) {

                CachedLocation prevLocationTemp = cache.get(deviceId).get(epoch);

                if ((prevLocation == null) && (epoch.intValue() <= time)) {
                    prevLocation = prevLocationTemp;
                }
                if (prevLocation != null) {
                    if ((epoch.intValue() > prevLocation.time) && (epoch.intValue() <= time)) {
                        prevLocation = prevLocationTemp;
                    }
                }
            }
        }

        return prevLocation;
    }
}
