// Stand-in for the outside com.axhive logging library, which no registry serves: logs through
// android.util.Log.
package com.axhive.logging;

import android.util.Log;

public class LogFactory
{
//region Fields
    private static final LogFactory INSTANCE = new LogFactory();
//endregion

//region Methods
    public static LogFactory get()
    {
        return INSTANCE;
    }

    /** Logs an info message tagged with the class's simple name. */
    public void i(final Class<?> source, final String message)
    {
        Log.i(source.getSimpleName(), message);
    }
//endregion
}
