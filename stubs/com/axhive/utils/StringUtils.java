// Stand-in for the outside com.axhive utilities library, which no registry serves.
package com.axhive.utils;

public class StringUtils
{
//region Methods
    /** True when the text is neither null nor empty. */
    public static boolean isNotEmpty(final String text)
    {
        return (text != null) && !text.isEmpty();
    }
//endregion
}
