package com.fenrinia.familysafety.ui;

/**
 * Internal location representation we will cache from readings.
 * 
 */
    public final class CachedLocation {

        public double latitude;
        public double longitude;
        public int    time;
    }
