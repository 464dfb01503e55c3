/*
 * Turns the station config into one vertical column inside a ScrollView: a horizontally scrolling
 * row of carousel slides, then the current-playing cell, then one cell per entry of the "more"
 * array. Every cell goes through addCell, which inflates it and sets the fields VerticalItemView
 * needs before initialize(). The type-specific binding comes after: CarouselBlockController for
 * slides, CurrentMasterFactory for the current cell, inline setters for more cells. Required keys
 * are read with get methods, so a missing one throws JSONException up to MainActivity.
 */
package com.mirabex.tunekast3.verticalui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.analytics.AnalyticsEvent;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the vertical screen from the station config: the carousel block's slides, the
 * current-playing cell and the "more" cells, one under another.
 */
public class BlockFactory
{
//region Fields
    private final MainActivity mainActivity;
    private final VerticalUiController verticalUi;
//endregion

//region Methods
    public BlockFactory(final MainActivity mainActivity, final VerticalUiController verticalUi)
    {
        this.mainActivity = mainActivity;
        this.verticalUi = verticalUi;
    }

    /** The item type of a config's local id: weather 12, traffic 13, any other 0. */
    public static int getItemTypeFromLocalId(final String localId)
    {
        // Switching on a null id throws NullPointerException; the two matched ids equal the names
        // in MenuActions.
        switch (localId)
        {
            case "weather":
                return 12;
            case "traffic":
                return 13;
            default:
                return 0;
        }
    }

    public MainActivity getMainActivity()
    {
        return mainActivity;
    }

    public VerticalUiController verticalUi()
    {
        return verticalUi;
    }

    public View buildScreen(final JSONObject config) throws JSONException
    {
        final LinearLayout column = new LinearLayout(mainActivity);
        column.setOrientation(LinearLayout.VERTICAL);

        final JSONObject carousel = config.getJSONObject("carousel");
        final JSONArray slides = carousel.getJSONArray("slides");
        final LinearLayout slideRow = new LinearLayout(mainActivity);
        final HorizontalScrollView slider = new HorizontalScrollView(mainActivity);
        slider.addView(slideRow);
        column.addView(slider);
        final CarouselBlockController carouselController = new CarouselBlockController(this, carousel);
        // One VerticalItem and one CarouselBlockData are shared by all slides, so what one slide's
        // click records about paused audio is seen by every slide of the block.
        final VerticalItem carouselItem = new VerticalItem("carousel", new CarouselBlockData());
        for (int i = 0; i < slides.length(); i++)
        {
            // The slide's JSON goes to addCell for its analytics and login fields, and the whole
            // array and index go to bind so it can show a counter such as 2 / 2.
            carouselController.bind((VerticalViewCarouselCell) addCell(R.layout.vertical_view_carousel_cell,
                    slideRow, carouselItem, slides.getJSONObject(i)), slides, i);
        }

        final JSONObject current = config.getJSONObject("current");
        // Unlike the slides, the current cell's item carries no block data.
        new CurrentMasterFactory(verticalUi).bind((VerticalViewCurrentPlayingCell) addCell(
                R.layout.vertical_view_current_playing_cell, column, new VerticalItem("current", null),
                current), current);

        final JSONArray more = config.getJSONArray("more");
        for (int i = 0; i < more.length(); i++)
        {
            final JSONObject item = more.getJSONObject(i);
            final VerticalViewMoreCell cell = (VerticalViewMoreCell) addCell(R.layout.vertical_view_more_cell,
                    column, new VerticalItem(item.getString("type"), null), item);
            cell.setUrl(item.optString("url"));
            cell.setSrcUrl(item.optString("src_url"));
            cell.setDestType(item.optString("dest_type"));
            cell.setLine1(item.optString("line1"));
            cell.setNextScreenTitle(item.optString("next_screen_title"));
            // extended_data is set only when the key exists.
            if (item.has("extended_data"))
            {
                cell.setExtendedData(item.getString("extended_data"));
            }
            // setReady(true) comes after all setters; the tests show a cell set back to not ready
            // sends nothing on a click.
            cell.setReady(true);
        }

        final ScrollView screen = new ScrollView(mainActivity);
        screen.addView(column);
        return screen;
    }

    /** Inflates a cell into the parent, hands it its controller, item, analytics and login fields. */
    private VerticalItemView addCell(final int layoutId, final ViewGroup parent, final VerticalItem item,
                                     final JSONObject config)
    {
        // With attachToRoot false, inflate returns the cell itself, which is added to the parent
        // explicitly below.
        final VerticalItemView cell =
                (VerticalItemView) LayoutInflater.from(mainActivity).inflate(layoutId, parent, false);
        cell.controller = verticalUi;
        cell.data = item;
        cell.analyticsEvent = new AnalyticsEvent(config.optString("analytics_event"));
        // A null fallback leaves absent login fields null, while a missing analytics_event falls
        // back to an empty string, which AnalyticsEvent reports as unsupported.
        cell.loginTitle = config.optString("login_title", null);
        cell.loginUrl = config.optString("login_url", null);
        cell.loginType = config.optString("login_type", null);
        cell.loginCheckToken = config.optString("login_check_token", null);
        // initialize() runs only after every field is set, and before the cell is added to the
        // parent and returned for binding.
        cell.initialize();
        parent.addView(cell);
        return cell;
    }
//endregion
}
