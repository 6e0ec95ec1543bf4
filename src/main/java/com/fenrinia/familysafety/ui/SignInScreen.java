package com.fenrinia.familysafety.ui;

import android.app.Activity;

/**
 * Opened from the sign-in / sign-up choice; the account issue gives it its screen.
 */
public class SignInScreen extends Activity {
}
