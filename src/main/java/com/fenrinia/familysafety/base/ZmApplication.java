package com.fenrinia.familysafety.base;

/**
 * The app's Application: shared state that the screens reach through getApplication().
 */
public class ZmApplication extends android.app.Application {
}
