/*
 * Stand-in for the AppTracker ad and analytics SDK, which can't be had here: only the member
 * that the app calls. It writes each event to the Android log instead of sending it.
 */
package com.apptracker.android.track;

import android.content.Context;
import android.util.Log;

public class AppTracker {

    public static void event(Context context, String name) {
        Log.i("AppTracker", name);
    }
}
