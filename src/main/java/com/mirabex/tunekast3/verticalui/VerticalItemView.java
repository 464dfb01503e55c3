package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mirabex.tunekast3.analytics.AnalyticsEvent;

/**
 * Base of the vertical screen's cells. BlockFactory hands each cell its controller, data item,
 * analytics event and login fields, then calls initialize().
 */
public class VerticalItemView
        extends RelativeLayout
{
//region Fields
    public VerticalItemView(final Context context)
    {
        super(context);
    }

    public VerticalItemView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalItemView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * BlockFactory sets these directly, from the same package, before initialize().
     */
    protected VerticalUiController controller = null;
    protected VerticalItem data = null;
    protected AnalyticsEvent analyticsEvent = null;
    protected String loginTitle = null;
    protected String loginUrl = null;
    protected String loginType = null;
    protected String loginCheckToken = null;
//endregion

//region Methods
    /** Finds and sets up the cell's views; the controller is set before it is called. */
    public void initialize()
    {
    }

    public VerticalItem getData()
    {
        return data;
    }

    /** For resource management - drops the bound item, its analytics event and login fields */
    public void clearBlockData()
    {
        // The controller is kept. A cleared current-playing cell sends no broadcast on a click.
        data = null;
        analyticsEvent = null;
        loginTitle = null;
        loginUrl = null;
        loginType = null;
        loginCheckToken = null;
    }
//endregion
}
