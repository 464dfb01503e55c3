/*
 * Cell that shows the image of the currently playing item and, on a tap, broadcasts the same click
 * action as the carousel cell. The extras are read from the item passed to setDisplayableItem. One
 * listener is attached to both the cell and its image, because the image is made clickable and
 * would otherwise take the tap itself. Taps do nothing while no item is set, including after
 * clearBlockData.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.views.RoundedImageView;

public class VerticalViewCurrentPlayingCell
        extends VerticalItemView
{
//region Fields
    public VerticalViewCurrentPlayingCell(final Context context)
    {
        super(context);
    }

    public VerticalViewCurrentPlayingCell(final Context context, final AttributeSet attrs, final int
            defStyle)
    {
        super(context, attrs, defStyle);
    }

    public VerticalViewCurrentPlayingCell(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    private RoundedImageView imageView = null;
    /**
     * Read at tap time rather than copied into fields, so replacing it takes effect without
     * calling initialize again.
     */
    private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem;
//endregion

//region Methods
    /**
     * Set current playing item on item cell.
     */
    public void setDisplayableItem(final CurrentMasterFactory.CurrentPlayingDisplayableItem item)
    {
        this.displayableItem = item;
    }

    /** For initialization */
    @Override
    public void initialize()
    {
        super.initialize();

        imageView = findViewById(R.id.currentMasterImageView);
        // A clickable child consumes its own touches, which is why the same listener is also set
        // on the image below.
        imageView.setClickable(true);
        imageView.setRadius(controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius));
        imageView.setCornersEnabled(true, true, true, true);

        setClickable(true);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                // Sending broadcast with the clicked item
                if (displayableItem == null)
                {
                    return;
                }
                final Intent intent = new Intent();

                intent.setAction("com.mirabex.KMEZFM.sliderOrCurrentMasterItemClicked");

                intent.putExtra("action_type", displayableItem.playDisplayableGetCellAtmType());
                intent.putExtra("action_url", displayableItem.playDisplayableGetCellAtmUrl());
                // Title goes under "line2" and description under "line3", the same keys the
                // carousel cell uses for its text.
                intent.putExtra("line2", displayableItem.playDisplayableGetTitle());
                intent.putExtra("line3", displayableItem.playDisplayableGetDescription());
                intent.putExtra("img_url", displayableItem.playDisplayableGetCellImageUrl());
                intent.putExtra("img_md5", displayableItem.playDisplayableGetCellImageMd5());

                // The analytics extra is included only when an event is attached and supported.
                if ((analyticsEvent != null) && analyticsEvent.supported())
                {
                    intent.putExtra("com.mirabex.KMEZFM.EXTRA_ANALYTIC_EVENT",
                                    analyticsEvent.getAnalyticsEventName());
                }
                // Login extras come from superclass fields and are sent even when they are null.
                intent.putExtra("login_title", loginTitle);
                intent.putExtra("login_url", loginUrl);
                intent.putExtra("login_type", loginType);
                intent.putExtra("login_check_token", loginCheckToken);

                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        };
        setOnClickListener(clickListener);
        // Without this, taps landing on the clickable image would never reach the cell's listener.
        imageView.setOnClickListener(clickListener);

    }

    public ImageView getImageView()
    {
        return imageView;
    }

    /** For resource management - resets all custom data */
    @Override
    public void clearBlockData()
    {
        super.clearBlockData();
        // Clearing the item makes later taps return early until a new item is set.
        displayableItem = null;
    }
//endregion
}
