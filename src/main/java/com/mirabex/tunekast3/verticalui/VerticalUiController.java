package com.mirabex.tunekast3.verticalui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.cache.AtlasCache;
import com.mirabex.tunekast3.ui.UiManager;
import com.mirabex.tunekast3.utils.Calculations;

import java.io.File;
import java.io.IOException;

/** What the vertical screen's cells share: sizes, theme, the main activity and image loading. */
public class VerticalUiController
{
//region Fields
    private final MainActivity mainActivity;
    private final Calculations calculations;
    private final UiManager uiManager;
    private final AtlasCache carouselMasterAtlasCache;
    /**
     * Bound to the main looper, so Glide is always started on the main thread, whichever thread
     * ran the load.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
//endregion

//region Methods
    public VerticalUiController(final MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
        calculations = new Calculations(mainActivity);
        uiManager = new UiManager(mainActivity);
        // Cached images live in "carousel_master" under the app's cache dir, so they outlast a
        // launch until the system clears that dir.
        carouselMasterAtlasCache = new AtlasCache(new File(mainActivity.getCacheDir(), "carousel_master"));
    }

    public Calculations getCalculations()
    {
        return calculations;
    }

    public UiManager getUiManager()
    {
        return uiManager;
    }

    public MainActivity getMainActivity()
    {
        return mainActivity;
    }

    public AtlasCache getCarouselMasterAtlasCache()
    {
        return carouselMasterAtlasCache;
    }

    /**
     * Takes the image from the cache by its logical name, fetched from the url when the cache has
     * none or its md5 differs, and shows it in the image view through Glide.
     */
    public void checkAndLoadImage(final String logicalName, final String url, final String md5,
                                  final ImageView imageView, final AtlasCache cache,
                                  final Drawable placeholder, final Drawable error,
                                  final boolean inBackground)
    {
        final Runnable load = () -> {
            try
            {
                // This may read the disk and fetch over the network, hence the background option
                // below.
                final File image = cache.getImage(logicalName, url, md5);
                // Glide is started on the main thread; a failed fetch leaves the view as is.
                mainHandler.post(() -> Glide.with(imageView).load(image).placeholder(placeholder)
                        .error(error).into(imageView));
            }
            catch (final IOException e)
            {
                // The error is only logged; nothing reaches the caller.
                LogFactory.get().i(VerticalUiController.class, "image not fetched: " + url + " " + e);
            }
        };
        if (inBackground)
        {
            // A new thread is started per call. With inBackground false, the caller's thread
            // blocks during any fetch.
            new Thread(load).start();
        }
        else
        {
            load.run();
        }
    }
//endregion
}
