/*
 * Builds a solid-colour GradientDrawable whose four corners are each rounded by one shared radius
 * or left square.
 */
package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ColorChanger
{
//region Methods
    /** A solid drawable of the colour whose enabled corners are rounded by the radius. */
    public static Drawable buildRoundedDrawable(final Context context, final float radius, final int color,
                                                final boolean topLeft, final boolean topRight,
                                                final boolean bottomRight, final boolean bottomLeft)
    {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        final float tl = topLeft ? radius : 0;
        final float tr = topRight ? radius : 0;
        final float br = bottomRight ? radius : 0;
        final float bl = bottomLeft ? radius : 0;
        // setCornerRadii takes an x and a y radius per corner, clockwise from top left, so each
        // value appears twice; radius 8 with only topLeft gives {8,8,0,0,0,0,0,0}.
        drawable.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }
//endregion
}
