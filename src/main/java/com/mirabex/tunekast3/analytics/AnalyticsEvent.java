package com.mirabex.tunekast3.analytics;

/** The analytics event a cell's click carries; an empty name is not supported. */
public class AnalyticsEvent
{
//region Fields
    private final String analyticsEventName;
//endregion

//region Methods
    public AnalyticsEvent(final String analyticsEventName)
    {
        this.analyticsEventName = analyticsEventName;
    }

    public boolean supported()
    {
        // BlockFactory passes "" when the config has no analytics_event. A null name throws here.
        return !analyticsEventName.isEmpty();
    }

    public String getAnalyticsEventName()
    {
        return analyticsEventName;
    }
//endregion
}
