/*
 * Fills one carousel slide cell from its JSON entry and the block's settings, then starts its
 * image load from the cache. BlockFactory calls bind once per slide with the whole slides array.
 */
package com.mirabex.tunekast3.verticalui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Binds the slides of one carousel block from the config. */
public class CarouselBlockController
{
//region Fields
    private final BlockFactory factory;
    private final JSONObject block;
//endregion

//region Methods
    public CarouselBlockController(final BlockFactory factory, final JSONObject block)
    {
        this.factory = factory;
        this.block = block;
    }

    public BlockFactory getFactory()
    {
        return factory;
    }

    /** Binds the slide at the position of the block's slides to the cell and loads its image. */
    public void bind(final VerticalViewCarouselCell cell, final JSONArray slides, final int position)
            throws JSONException
    {
        final JSONObject slide = slides.getJSONObject(position);
        cell.setCarouselController(this);
        cell.setTitleText(slide.optString("title"));
        // The counter is one-based: position 1 of two slides shows 2 / 2.
        cell.setCounterText(position + 1, slides.length());
        cell.setUrl(slide.optString("url"));
        cell.setDestType(slide.optString("dest_type"));
        cell.setLine1(slide.optString("line1"));
        cell.setNextScreenTitle(slide.optString("next_screen_title"));
        cell.setImgUrl(slide.optString("img_url"));
        cell.setImgMd5(slide.optString("img_md5"));
        cell.setImageLogicalName(slide.optString("image_logical_name"));
        cell.setPauseAudio(slide.optBoolean("pause_audio"));
        // Captions show unless the block sets show_captions to false.
        cell.showCaptions(block.optBoolean("show_captions", true));
        final float density = cell.getResources().getDisplayMetrics().density;
        // image_width and image_height are required dp values: at density 2 a width of 150 becomes
        // 300 pixels, and rounding keeps 1.5 times 101 at 152 rather than truncating it.
        cell.setImageSize(Math.round(block.getInt("image_width") * density),
                          Math.round(block.getInt("image_height") * density));
        cell.loadImageFromCache();
    }
//endregion
}
