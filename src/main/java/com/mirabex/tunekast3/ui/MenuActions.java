package com.mirabex.tunekast3.ui;

/** Names of the menu items and app references that the menu broadcasts carry. */
public class MenuActions
{
//region Fields
    public static final String WEATHER_MENU_NAME = "weather";
    /**
     * Each event name is the same string as its menu name and as BlockFactory's local id.
     */
    public static final String EVENT_WEATHER = "weather";
    public static final String TRAFFIC_NAME = "traffic";
    public static final String EVENT_TRAFFIC = "traffic";
//endregion
}
