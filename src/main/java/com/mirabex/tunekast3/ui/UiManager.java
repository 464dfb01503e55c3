package com.mirabex.tunekast3.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.mirabex.tunekast3.R;

/** The app's fonts and theme colour. */
public class UiManager
{
//region Fields
    private final Context context;
//endregion

//region Methods
    public UiManager(final Context context)
    {
        this.context = context;
    }

    /** The machine's typeface of the given style. */
    public Typeface getCustomFont(final int style)
    {
        // The style is a Typeface style such as Typeface.BOLD.
        return Typeface.defaultFromStyle(style);
    }

    public int getThemeColor()
    {
        return context.getColor(R.color.theme_color);
    }

    /** The theme colour with the given alpha (0 to 255). */
    public int asColor(final int alpha)
    {
        final int color = getThemeColor();
        // Only the alpha is replaced: alpha 128 with theme colour 0xFF3366CC gives 0x803366CC.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
//endregion
}
