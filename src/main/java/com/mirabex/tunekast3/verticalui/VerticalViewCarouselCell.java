/*
 * Carousel cell view that shows a rounded image, a title and an "n / total" counter over a rounded
 * white caption box, and turns a tap into a local broadcast carrying the cell's destination, image
 * and login fields. The setters only store values in fields that the click listener reads at tap
 * time, so they must run before the user taps. initialize must run before any method that touches
 * the child views, because it is where those views are looked up. When pauseAudio is set and a
 * carousel controller is attached, a tap first pauses whichever of radio or episode is playing and
 * records that on the block's CarouselBlockData. clearBlockData resets the stored fields and
 * clears the image through Glide.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;

public class VerticalViewCarouselCell
        extends VerticalItemView
{
//region Fields
    public VerticalViewCarouselCell(final Context context)
    {
        super(context);
    }

    public VerticalViewCarouselCell(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalViewCarouselCell(final Context context, final AttributeSet attrs, final int
            defStyle)
    {
        super(context, attrs, defStyle);
    }

    private TextView titleView = null;
    private TextView counterView = null;
    private RoundedImageView imageView = null;
    private LinearLayout textBoxLayout = null;
    private String url = "";
    private boolean pauseAudio = false;
    private String destType = "";
    private String nextScreenTitle = "";
    private String line1 = "";
    private String imgUrl = "";
    private String imgMd5 = "";
    private String imageLogicalName = "";
    private CarouselBlockController carouselController = null;
//endregion

//region Methods
    @Override
    public void initialize()
    {
        super.initialize();


        // One radius drives both the caption box background and the image corners, so their
        // rounding matches.
        final float radius = controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius);

        final Drawable textBoxDrawable =
                ColorChanger.buildRoundedDrawable(getContext(), radius, Color.WHITE, true, true, true,
                                                  true);
        titleView = findViewById(R.id.vertical_view_carousel_title);
        // Indents the title by a quarter of the radius in pixels; for example, a 16 px radius
        // gives a 4 px left padding, taken from dimenInPixels rather than the float dimen used
        // above.
        titleView.setPadding(
                controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius) / 4,
                0, 0, 0);
        counterView = findViewById(R.id.vertical_view_carousel_counter);
        textBoxLayout = findViewById(R.id.vertical_view_carousel_text_box);
        textBoxLayout.setBackgroundDrawable(textBoxDrawable);


        imageView = findViewById(R.id.vertical_view_carousel_image);
        imageView.setRadius(radius);
        imageView.setCornersEnabled(true, true, true, true);



        // Starts the cell with an empty title until setTitleText is called.
        clearText();


        setClickable(true);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                final Intent intent = new Intent();
                // VerticalViewCurrentPlayingCell sends the same action, so one receiver handles
                // taps from both cells.
                intent.setAction("com.mirabex.KMEZFM.sliderOrCurrentMasterItemClicked");
                intent.putExtra("action_type", destType);
                intent.putExtra("action_url", url);

                // The analytics extra is added only when an event is attached and reports itself
                // supported; otherwise the key is absent.
                if ((analyticsEvent != null) && analyticsEvent.supported())
                {
                    intent.putExtra("com.mirabex.KMEZFM.EXTRA_ANALYTIC_EVENT",
                                    analyticsEvent.getAnalyticsEventName());
                }

                // Pauses the playing audio when "pauseAudio" was set to true.
                if (pauseAudio && (carouselController != null))
                {
                    // Radio is checked before episode, so at most one of them is paused per tap,
                    // and the matching flag on CarouselBlockData records which one. The inner data
                    // is cast to CarouselBlockData, so any other data type throws here.
                    if (carouselController.getFactory().getMainActivity().getAudioServiceController().isRadioPlaying())
                    {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseRadio();
                        if (VerticalViewCarouselCell.this.getData() != null &&
                                VerticalViewCarouselCell.this.getData().getData() != null)
                        {
                            ((CarouselBlockData)VerticalViewCarouselCell.this.getData().getData()).setRadioWasPaused(true);
                        }
                    }
                    else if (carouselController.getFactory().getMainActivity()
                            .getAudioServiceController().isEpisodePlaying())
                    {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseEpisode();

                        if (VerticalViewCarouselCell.this.getData() != null &&
                                VerticalViewCarouselCell.this.getData().getData() != null)
                        {
                            ((CarouselBlockData)VerticalViewCarouselCell.this.getData().getData()).setEpisodeWasPaused(true);
                        }
                    }

                }

                // line1 travels under the key "line2", and nextScreenTitle is sent twice, under
                // "line3" and "next_screen_title", matching the keys the current-playing cell
                // fills with title and description.
                intent.putExtra("line2", line1);
                intent.putExtra("line3", nextScreenTitle);
                intent.putExtra("img_url", imgUrl);
                intent.putExtra("img_md5", imgMd5);
                intent.putExtra("next_screen_title", nextScreenTitle);

                // Login extras come from the superclass fields and are put in unchanged, including
                // when they are null.
                intent.putExtra("login_title", loginTitle);
                intent.putExtra("login_url", loginUrl);
                intent.putExtra("login_type", loginType);
                intent.putExtra("login_check_token", loginCheckToken);

                // LocalBroadcastManager delivers only to receivers registered inside this app
                // process.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });

    }


    public void setTitleText(final String text)
    {
        titleView.setText(text);
    }

    public void setCounterText(final int iterator, final int count)
    {
        // Formats the two numbers as given, for example iterator 3 and count 10 give "3 / 10". No
        // range check is done, so the caller decides whether iterator counts from 0 or 1.
        counterView.setText(iterator + " / " + count);
    }

    public ImageView getImageView()
    {
        return imageView;
    }

    public TextView getTitleView()
    {
        return titleView;
    }

    public TextView getCounterView()
    {
        return counterView;
    }

    public LinearLayout getTextBoxLayout()
    {
        return textBoxLayout;
    }

    /** Sets cell url which cell contains */
    public void setUrl(final String url)
    {
        this.url = url;
    }

    /** Sets destType which cell contains */
    public void setDestType(final String destType)
    {
        this.destType = destType;
    }

    /** Sets line1 which cell contains */
    public void setLine1(final String line1)
    {
        this.line1 = line1;
    }

    /** Sets nextScreenTitle which cell contains */
    public void setNextScreenTitle(final String nextScreenTitle)
    {
        // A null or empty title is replaced by the default string resource, so after this call the
        // click always sends a non-empty title. clearBlockData sets the field to "" directly and
        // bypasses this default.
        if (TextUtils.isEmpty(nextScreenTitle))
        {
            this.nextScreenTitle =
                    getContext().getString(R.string.default_title_for_web_view_cell);
        }
        else
        {
            this.nextScreenTitle = nextScreenTitle;
        }

    }

    /** Sets image md5 hash which cell contains */
    public void setImgMd5(final String imgMd5)
    {
        this.imgMd5 = imgMd5;
    }

    /** Sets image url */
    public void setImgUrl(final String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    /**
     * Sets image size.
     * 
     * @param width
     *            - image width in pixels;
     * @param height
     *            - image height in pixels;
     */
    public void setImageSize(final int width, final int height)
    {
        // Does nothing before initialize has found the image view.
        if (imageView != null)
        {
            // The cast requires the image's parent to be a RelativeLayout, otherwise it throws
            // ClassCastException. Setting the params back makes the view lay out again with the
            // new size.
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
    }

    /**
     * Setter for pauseAudio
     *
     * @param pauseAudio boolean
     */
    public void setPauseAudio(final boolean pauseAudio)
    {
        this.pauseAudio = pauseAudio;
    }

    /** For resource management - resets all custom data */
    @Override
    public void clearBlockData()
    {
        super.clearBlockData();

        // Touches the views directly, so it needs initialize to have run first. carouselController
        // is kept, so a reused cell still reaches the same controller.
        titleView.setText("");
        counterView.setText("");
        url = "";
        destType = "";
        line1 = "";
        imgUrl = "";
        nextScreenTitle = "";
        imgMd5 = "";
        imageLogicalName = "";
        pauseAudio = false;

        // Cancels any pending Glide request for the image view and releases its image, so a reused
        // cell does not show the previous picture.
        Glide.with(this).clear(imageView);
    }

    public void clearText()
    {
        titleView.setText("");
    }


    public void setCarouselController(final CarouselBlockController carouselController)
    {
        this.carouselController = carouselController;
    }


    public void setImageLogicalName(final String imageLogicalName)
    {
        this.imageLogicalName = imageLogicalName;
    }

    public void loadImageFromCache()
    {
        // Does nothing when no controller is attached or no logical name is set. imgUrl and imgMd5
        // should be set first because they are passed along as they stand.
        if (carouselController != null && !TextUtils.isEmpty(imageLogicalName))
        {
            final VerticalUiController verticalUiController =
                    carouselController.getFactory().verticalUi();
            LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + imageLogicalName);
            verticalUiController.checkAndLoadImage(
                    imageLogicalName,
                    imgUrl,
                    imgMd5,
                    imageView,
                    verticalUiController.getCarouselMasterAtlasCache(),
                    null,
                    null,
                    true);
        }
    }

    public void showCaptions(final boolean isShowCaptions)
    {
        // GONE removes the caption box from layout entirely, so the image is not left with blank
        // space beneath it.
        textBoxLayout.setVisibility(isShowCaptions ? View.VISIBLE : View.GONE);
    }
//endregion
}
