package com.mirabex.tunekast3.data;

import org.json.JSONObject;

/** The station's settings from its config. */
public class StationProfile
{
//region Fields
    private final JSONObject config;
//endregion

//region Methods
    public StationProfile(final JSONObject config)
    {
        this.config = config;
    }

    public String getWeatherUrl()
    {
        // Both getters give "" when the config lacks the key.
        return config.optString("weather_url");
    }

    public String getTrafficUrl()
    {
        return config.optString("traffic_url");
    }
//endregion
}
