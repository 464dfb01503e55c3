package com.mirabex.tunekast3.utils;

import android.content.Context;

/** Dimension resources in pixels for the current screen. */
public class Calculations
{
//region Fields
    private final Context context;
//endregion

//region Methods
    public Calculations(final Context context)
    {
        this.context = context;
    }

    public float dimen(final int dimenId)
    {
        // Unrounded: 4.5dp at density 1.5 gives 6.75.
        return context.getResources().getDimension(dimenId);
    }

    public int dimenInPixels(final int dimenId)
    {
        // Rounded, and at least 1 pixel for a non-zero size: the same 4.5dp gives 7.
        return context.getResources().getDimensionPixelSize(dimenId);
    }
//endregion
}
