package com.mirabex.tunekast3.utils;

import android.app.Activity;
import android.content.Intent;

public class MirabexAppUtils
{
//region Methods
    /** Starts the activity class with the intent for a result of the request code. */
    public static void openActivityForResult(final Activity activity, final Class<?> activityClass,
                                             final Intent intent, final int requestCode)
    {
        // This changes the caller's intent in place. The component becomes the activity class
        // while action and extras stay, so a login page that returns its own intent hands them
        // back.
        intent.setClass(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }
//endregion
}
