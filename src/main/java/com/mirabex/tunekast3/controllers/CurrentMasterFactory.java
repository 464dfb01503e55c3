/*
 * Turns the config's current entry into a CurrentPlayingDisplayableItem, hands it to the
 * current-playing cell, then asks VerticalUiController to fetch and show the entry's image. The
 * image comes through the shared carousel atlas cache on a background thread.
 */
package com.mirabex.tunekast3.controllers;

import com.mirabex.tunekast3.verticalui.VerticalUiController;
import com.mirabex.tunekast3.verticalui.VerticalViewCurrentPlayingCell;

import org.json.JSONObject;

/** Makes the current-playing cell's item from the config and shows its image. */
public class CurrentMasterFactory
{
//region Fields
    /** What the current-playing cell shows and sends on a click. */
    public interface CurrentPlayingDisplayableItem
    {
        String playDisplayableGetCellAtmType();

        String playDisplayableGetCellAtmUrl();

        String playDisplayableGetTitle();

        String playDisplayableGetDescription();

        String playDisplayableGetCellImageUrl();

        String playDisplayableGetCellImageMd5();
    }

    private final VerticalUiController verticalUi;
//endregion

//region Methods
    public CurrentMasterFactory(final VerticalUiController verticalUi)
    {
        this.verticalUi = verticalUi;
    }

    /** Hands the cell the item of the config's current entry and loads the item's image. */
    public void bind(final VerticalViewCurrentPlayingCell cell, final JSONObject current)
    {
        // Each getter reads the captured JSONObject on every call with optString, so a key missing
        // from the entry yields an empty string rather than an exception.
        final CurrentPlayingDisplayableItem item = new CurrentPlayingDisplayableItem() {
            @Override
            public String playDisplayableGetCellAtmType()
            {
                return current.optString("action_type");
            }

            @Override
            public String playDisplayableGetCellAtmUrl()
            {
                return current.optString("action_url");
            }

            @Override
            public String playDisplayableGetTitle()
            {
                return current.optString("title");
            }

            @Override
            public String playDisplayableGetDescription()
            {
                return current.optString("description");
            }

            @Override
            public String playDisplayableGetCellImageUrl()
            {
                return current.optString("img_url");
            }

            @Override
            public String playDisplayableGetCellImageMd5()
            {
                return current.optString("img_md5");
            }
        };
        cell.setDisplayableItem(item);
        // The logical name is read straight from the entry, not through the item; with an empty
        // md5 the cache fetches only when no file of that name exists. No placeholder or error
        // drawable is given, and true runs the load off the main thread.
        verticalUi.checkAndLoadImage(current.optString("image_logical_name"),
                                     item.playDisplayableGetCellImageUrl(),
                                     item.playDisplayableGetCellImageMd5(), cell.getImageView(),
                                     verticalUi.getCarouselMasterAtlasCache(), null, null, true);
    }
//endregion
}
