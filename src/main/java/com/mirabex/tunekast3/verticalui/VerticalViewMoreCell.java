/*
 * "More" cell that, once marked ready, turns a tap into a menu-item-clicked intent. A block whose
 * local item type is 12 sends the weather menu with the station profile's weather URL, and type 13
 * sends traffic with the traffic URL. Any other type, or null data, forwards the cell's own
 * destType, url, srcUrl, line1 and optional extended data. Every branch ends in
 * checkLoginOrResume, which opens WebContentActivity for login when no token is stored and login
 * details are present, and otherwise broadcasts the intent locally. clearBlockData clears the
 * ready flag, so taps are ignored again until setReady(true) is called.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.axhive.utils.StringUtils;

import java.io.Serializable;

public class VerticalViewMoreCell
        extends VerticalItemView
{
//region Fields
    public VerticalViewMoreCell(final Context context)
    {
        super(context);
    }

    public VerticalViewMoreCell(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalViewMoreCell(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    // Fields for binding to data
    private String url = "";
    private String srcUrl = "";
    private String destType = "";
    private String line1 = "";
    private String line2 = "";
    private String imgUrl = "";
    private String imgMd5 = "";
    private String nextScreenTitle = "";
    /**
     * Put into the intent only when non-null, and only on the generic branch.
     */
    private Serializable extendedData;
    /**
     * Gates the click listener: taps are dropped while this is false, and clearBlockData sets it
     * back to false.
     */
    private boolean isReady = false;
//endregion

//region Methods
    @Override
    public void initialize()
    {
        super.initialize();

        setClickable(true);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                if (!isReady)
                {
                    return;
                }

                // The data type is mapped through BlockFactory.getItemTypeFromLocalId; the value
                // 12 selects the weather branch and 13 the traffic branch, and null data falls
                // through to the generic branch.
                if ((data != null) && (BlockFactory.getItemTypeFromLocalId(data.getType()) ==
                        12))
                {
                    Intent intent = new Intent();

                    intent.setAction("com.mirabex.KMEZFM.menuItemClicked");

                    // All three branches set USE_NAME to true alongside the menu name.
                    intent.putExtra("com.mirabex.KMEZFM.USE_NAME", true);
                    intent.putExtra("com.mirabex.KMEZFM.menuItemExtras", MenuActions.WEATHER_MENU_NAME);
                    intent.putExtra("com.mirabex.KMEZFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER);

                    // The destination URL comes from the station profile, not from the cell's url
                    // field. The title is nextScreenTitle, whereas the generic branch sends line1.
                    intent.putExtra("nxt_scrn_url",
                                    controller.getMainActivity().getStationProfile()
                                            .getWeatherUrl());
                    intent.putExtra("nxt_scrn_title", nextScreenTitle);

                    if ((analyticsEvent != null) && analyticsEvent.supported())
                    {
                        intent.putExtra("com.mirabex.KMEZFM.EXTRA_ANALYTIC_EVENT",
                                        analyticsEvent.getAnalyticsEventName());
                    }

                    checkLoginOrResume(intent);

                }
                else if ((data != null) && (BlockFactory.getItemTypeFromLocalId(data.getType()) ==
                        13))
                {
                    Intent intent = new Intent();

                    intent.setAction("com.mirabex.KMEZFM.menuItemClicked");
                    intent.putExtra("com.mirabex.KMEZFM.USE_NAME", true);
                    intent.putExtra("com.mirabex.KMEZFM.menuItemExtras", MenuActions.TRAFFIC_NAME);
                    intent.putExtra("com.mirabex.KMEZFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC);

                    // Same shape as the weather branch, with the traffic menu names and the
                    // profile's traffic URL.
                    intent.putExtra("nxt_scrn_url",
                                    controller.getMainActivity().getStationProfile()
                                            .getTrafficUrl());
                    intent.putExtra("nxt_scrn_title", nextScreenTitle);

                    if ((analyticsEvent != null) && analyticsEvent.supported())
                    {
                        intent.putExtra("com.mirabex.KMEZFM.EXTRA_ANALYTIC_EVENT",
                                        analyticsEvent.getAnalyticsEventName());
                    }

                    checkLoginOrResume(intent);

                }
                else
                {

                    final Intent intent = new Intent();
                    intent.setAction("com.mirabex.KMEZFM.menuItemClicked");
                    intent.putExtra("com.mirabex.KMEZFM.USE_NAME", true);

                    // destType fills both the menu name and the app reference name, unlike the
                    // fixed MenuActions constants in the branches above.
                    intent.putExtra("com.mirabex.KMEZFM.menuItemExtras", destType);
                    intent.putExtra("com.mirabex.KMEZFM.EXTRA_APP_REF_NAME", destType);

                    intent.putExtra("nxt_scrn_url", url);
                    intent.putExtra("src_url", srcUrl);
                    intent.putExtra("nxt_scrn_title", line1);
                    // url is sent a second time under "view_type".
                    intent.putExtra("view_type", url);

                    if ((analyticsEvent != null) && analyticsEvent.supported())
                    {
                        intent.putExtra("com.mirabex.KMEZFM.EXTRA_ANALYTIC_EVENT",
                                        analyticsEvent.getAnalyticsEventName());
                    }

                    // Serializable extras are copied into the intent's extras bundle, so the value
                    // must actually serialize if the intent leaves the process.
                    if (extendedData != null)
                    {
                        intent.putExtra("EXTENDED_DATA", extendedData);
                    }

                    checkLoginOrResume(intent);
                }
            }
        });

        controller.getUiManager().getCustomFont(Typeface.NORMAL);
        getResources().getDimension(R.dimen.vui_item_more_text_size);

        new ColorDrawable(controller.getUiManager().asColor(100));

        // Tints the arrow with the theme color.
        final ImageView moreArrow = findViewById(R.id.more_view_image_view);
        // SRC_IN keeps the arrow's shape from its alpha and replaces its colors with the theme
        // color.
        moreArrow.setColorFilter(controller.getUiManager().getThemeColor(), PorterDuff.Mode.SRC_IN);

    }

    private void checkLoginOrResume(final Intent intent)
    {
        // The token is looked up under "stored_login_token_" plus loginType; for example,
        // loginType "sso" reads key "stored_login_token_sso". A missing key yields "", which
        // counts as no token.
        final SharedPreferences sp =
                PreferenceManager.getDefaultSharedPreferences(controller.getMainActivity());
        final String tokValue =
                sp.getString("stored_login_token_" + loginType, "");

        // Login is required only when no token is stored and loginTitle is non-null and loginUrl
        // and loginType are non-empty; in every other case the intent is broadcast as it is.
        if (tokValue.isEmpty() && loginTitle != null && StringUtils
                .isNotEmpty(loginUrl) && StringUtils.isNotEmpty(loginType))
        {
            // The menu intent itself is reused, so WebContentActivity receives the menu extras
            // plus the login extras. The login type travels under "login_token".
            intent.putExtra("content_url", loginUrl);
            intent.putExtra("login_title", loginTitle);
            intent.putExtra("login_token", loginType);
            intent.setClass(controller.getMainActivity(), WebContentActivity.class);
            // Request code 1499 lets the main activity's onActivityResult tell this login result
            // apart from others.
            MirabexAppUtils
                    .openActivityForResult(controller.getMainActivity(), WebContentActivity.class, intent, 1499);
            // Returning here means no menu broadcast is sent while the login screen is open.
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void setExtendedData(Serializable extendedData)
    {
        this.extendedData = extendedData;
    }

    public Serializable getExtendedData()
    {
        return extendedData;
    }

    public String getUrl()
    {
        return url;
    }

    public void setReady(final boolean isReady)
    {
        this.isReady = isReady;
    }

    /**
     * Sets nextScreenTitle which cell contains
     *
     * @param nextScreenTitle - title of next screen
     */
    public void setNextScreenTitle(final String nextScreenTitle)
    {
        // Unlike the carousel cell, an empty value is stored unchanged, with no default title.
        this.nextScreenTitle = nextScreenTitle;
    }

    /**
     * Sets srcUrl which cell contains
     *
     * @param srcUrl - source url
     */
    public void setSrcUrl(final String srcUrl)
    {
        this.srcUrl = srcUrl;
    }

    /** Sets cell url which cell contains */
    public void setUrl(final String url)
    {
        this.url = url;
    }

    public String getDestType()
    {
        return destType;
    }

    /**
     * Sets destType which cell contains
     *
     * @param destType - type of destination
     */
    public void setDestType(final String destType)
    {
        this.destType = destType;
    }

    /**
     * Getter method for line1
     *
     * @return line1 - line1 for cell
     */
    public String getLine1()
    {
        return line1;
    }

    /**
     * Sets line1 which cell contains
     *
     * @param line1 - line 1 title of cell
     */
    public void setLine1(final String line1)
    {
        this.line1 = line1;
    }

    /**
     * Getter method for line2
     *
     * @return - line2 for cell
     */
    public String getLine2()
    {
        return line2;
    }

    /**
     * Sets line2 which cell contains
     *
     * @param line2 - line 2 title of cell
     */
    public void setLine2(final String line2)
    {
        this.line2 = line2;
    }

    /** Gets image md5 hash which cell contains */
    public String getImgMd5()
    {
        return imgMd5;
    }

    /** Sets image md5 hash which cell contains */
    public void setImgMd5(final String imgMd5)
    {
        this.imgMd5 = imgMd5;
    }

    /** Gets image url */
    public String getImgUrl()
    {
        return imgUrl;
    }

    /** Sets image url */
    public void setImgUrl(final String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    /** For resource management - resets all custom data */
    @Override
    public void clearBlockData()
    {
        super.clearBlockData();

        // nextScreenTitle is not reset here, so it keeps its last value until setNextScreenTitle
        // is called again.
        isReady = false;
        url = "";
        srcUrl = "";
        destType = "";
        line1 = "";
        line2 = "";
        imgUrl = "";
        imgMd5 = "";
        extendedData = null;
    }
//endregion
}
