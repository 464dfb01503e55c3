package com.mirabex.tunekast3.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line TextView that ends text too long for it with an ellipsis. */
public class AutoEllipsizedTextView
        extends TextView
{
//region Methods
    public AutoEllipsizedTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        // Set after super, so these override any maxLines or ellipsize from the layout.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }
//endregion
}
