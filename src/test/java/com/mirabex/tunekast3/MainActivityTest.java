/*
 * Robolectric tests that start MainActivity from the shipped config and check the screen through
 * its view tree. They cover the bound texts, the local broadcasts clicks send, how a pause-audio
 * slide pauses radio then episode, image loading through AtlasCache, and the login gate that opens
 * WebContentActivity before a menu broadcast. Each test gets a fresh activity and a receiver that
 * records broadcasts of the two click actions; click clears that record, clicks and idles the main
 * looper before reading it.
 */
package com.mirabex.tunekast3;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.cache.AtlasCache;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.verticalui.CarouselBlockData;
import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;
import com.mirabex.tunekast3.verticalui.VerticalViewCurrentPlayingCell;
import com.mirabex.tunekast3.verticalui.VerticalViewMoreCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the vertical screen does, through MainActivity started from the shipped config. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private MainActivity activity;
    /**
     * Filled by the receiver registered in start; click clears it before each click.
     */
    private final List<Intent> sent = new ArrayList<>();

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only these two actions are recorded; a broadcast of any other action leaves sent empty.
        final IntentFilter filter = new IntentFilter("com.mirabex.KMEZFM.sliderOrCurrentMasterItemClicked");
        filter.addAction("com.mirabex.KMEZFM.menuItemClicked");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent)
            {
                sent.add(intent);
            }
        }, filter);
    }

    /** The screen's rows: the carousel, the current-playing cell, then the more cells. */
    private View row(final int index)
    {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view holds the ScrollView from BlockFactory, whose first child is the
        // column; rows 2 to 4 are the more cells in config order.
        return ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    private VerticalViewCarouselCell slide(final int index)
    {
        // Row 0 is the HorizontalScrollView; its child is the slide row, whose children are the
        // slide cells.
        return (VerticalViewCarouselCell) ((ViewGroup) ((ViewGroup) row(0)).getChildAt(0)).getChildAt(index);
    }

    /** Clicks the view and returns the broadcast it sent, or null. */
    private Intent click(final View view)
    {
        sent.clear();
        view.performClick();
        // LocalBroadcastManager delivers through the main looper, so idling lets the broadcast
        // reach the receiver before sent is read.
        shadowOf(getMainLooper()).idle();
        // Only the first broadcast of the click is returned.
        return sent.isEmpty() ? null : sent.get(0);
    }

    @Test
    public void startShowsTheCellsBoundFromTheConfig()
    {
        assertEquals("Morning Show", slide(0).getTitleView().getText().toString());
        assertEquals("2 / 2", slide(1).getCounterView().getText().toString());
        assertTrue(row(1) instanceof VerticalViewCurrentPlayingCell);
        // The fifth row's image is expected tinted in the theme colour with SRC_IN.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN),
                     ((ImageView) row(4).findViewById(R.id.more_view_image_view)).getColorFilter());
    }

    @Test
    public void slideClickBroadcastsItsValues()
    {
        final Intent first = click(slide(0));
        assertEquals("video", first.getStringExtra("action_type"));
        assertEquals("Watch the morning show", first.getStringExtra("line2"));
        assertEquals("Morning Show", first.getStringExtra("next_screen_title"));
        assertEquals("carousel_morning_show", first.getStringExtra("com.mirabex.KMEZFM.EXTRA_ANALYTIC_EVENT"));
        // The second slide has no next-screen title and no analytics event.
        final Intent second = click(slide(1));
        assertEquals("Details", second.getStringExtra("line3"));
        assertFalse(second.hasExtra("com.mirabex.KMEZFM.EXTRA_ANALYTIC_EVENT"));
    }

    @Test
    public void pauseAudioSlidePausesRadioBeforeEpisode() throws Exception
    {
        // Registers 60 seconds of media with no preparation delay for the url, so the shadow
        // players can prepare and play it without a network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/audio"),
                                       new ShadowMediaPlayer.MediaInfo(60000, 0));
        final AudioServiceController audio = activity.getAudioServiceController();
        audio.playRadio("http://localhost/audio");
        audio.playEpisode("http://localhost/audio");
        // The slide's item holds the block's shared CarouselBlockData, where clicks record what
        // they paused.
        final CarouselBlockData block = (CarouselBlockData) slide(0).getData().getData();

        // The second slide does not pause audio, so both players keep playing.
        click(slide(1));
        assertTrue(audio.isRadioPlaying() && audio.isEpisodePlaying());
        // Each pause-audio click pauses one player: the first stops the radio and records it, the
        // next, with the radio already paused, stops the episode.
        click(slide(0));
        assertTrue(!audio.isRadioPlaying() && audio.isEpisodePlaying() && block.wasRadioPaused());
        assertFalse(block.wasEpisodePaused());
        click(slide(0));
        assertTrue(!audio.isEpisodePlaying() && block.wasEpisodePaused());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slideImageLoadsThroughTheCacheAndClearCancelsIt() throws Exception
    {
        final File image = new File(activity.getCacheDir(), "served.png");
        try (FileOutputStream out = new FileOutputStream(image))
        {
            // Writes an 8 by 8 PNG into the cache folder; its file URL becomes the slide's image
            // url.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final VerticalViewCarouselCell slide = slide(0);
        slide.setImgUrl(image.toURI().toString());
        slide.setImageLogicalName("served");
        slide.loadImageFromCache();
        // Up to 500 tries of 10 ms each, about five seconds, for the background fetch and Glide to
        // set a BitmapDrawable.
        assertTrue(imageShown(slide, 500));
        // Clearing drops the drawable and the bound values; a click afterwards still broadcasts,
        // with an empty action url.
        slide.clearBlockData();
        assertNull(slide.getImageView().getDrawable());
        assertEquals("", click(slide).getStringExtra("action_url"));
        // Rebound without a logical name, the cell loads no image.
        slide.loadImageFromCache();
        assertFalse(imageShown(slide, 100));
    }

    private static boolean imageShown(final VerticalViewCarouselCell slide, final int tries) throws Exception
    {
        // Polls until the view holds a BitmapDrawable or the tries run out, idling the main looper
        // each time so posted Glide calls run.
        for (int i = 0; (i < tries) && !(slide.getImageView().getDrawable() instanceof BitmapDrawable); i++)
        {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return slide.getImageView().getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void atlasCacheFetchesOnlyWhenMissingOrItsMd5Changed() throws Exception
    {
        final File served = new File(activity.getCacheDir(), "served");
        final String url = served.toURI().toString();
        final AtlasCache cache = new AtlasCache(new File(activity.getCacheDir(), "cache"));
        // The served content starts as one and is fetched once; after it changes to two, an empty
        // md5 keeps the cached copy.
        Files.writeString(served.toPath(), "one");
        assertEquals("one", Files.readString(cache.getImage("image", url, "").toPath()));
        Files.writeString(served.toPath(), "two");
        assertEquals("one", Files.readString(cache.getImage("image", url, "").toPath()));
        // With a given md5 the file is fetched again only when it differs from the cached file's
        // digest: the first md5 keeps one, the second brings in two.
        assertEquals("one", Files.readString(cache.getImage("image", url, "f97c5d29941bfb1b2fdab0874906ab82").toPath()));
        assertEquals("two", Files.readString(cache.getImage("image", url, "b8a9f715dbb64fd5c56e7783c6820a61").toPath()));
    }

    @Test
    public void currentPlayingClickBroadcastsItsItemUntilCleared()
    {
        final VerticalViewCurrentPlayingCell cell = (VerticalViewCurrentPlayingCell) row(1);
        assertEquals("Now Playing", click(cell).getStringExtra("line2"));
        // Clicking the image view also broadcasts, carrying the item's action url.
        assertEquals("http://localhost:8080/live.mp3", click(cell.getImageView()).getStringExtra("action_url"));
        cell.clearBlockData();
        // After clearBlockData the current cell sends nothing.
        assertNull(click(cell));
    }

    @Test
    public void moreCellsBroadcastTheirMenuItems()
    {
        final Intent weather = click(row(2));
        assertEquals("weather", weather.getStringExtra("com.mirabex.KMEZFM.menuItemExtras"));
        // The weather cell's broadcast names its menu item and carries its url as nxt_scrn_url.
        assertEquals("http://localhost:8080/weather.html", weather.getStringExtra("nxt_scrn_url"));
        assertEquals("http://localhost:8080/traffic.html", click(row(3)).getStringExtra("nxt_scrn_url"));
        // With its login token stored, the plain menu item broadcasts at once.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("stored_login_token_news", "stored").commit();
        final Intent news = click(row(4));
        assertEquals("news", news.getStringExtra("com.mirabex.KMEZFM.menuItemExtras"));
        assertEquals("http://localhost:8080/news.json", news.getStringExtra("src_url"));
        assertEquals("News", news.getStringExtra("nxt_scrn_title"));

        ((VerticalViewMoreCell) row(2)).setReady(false);
        // A cell set not ready ignores clicks.
        assertNull(click(row(2)));
    }

    @Test
    public void loginGateOpensTheLoginPageThenSendsTheMenuItem()
    {
        // Without a stored token the news cell sends nothing and instead starts the login activity
        // for request 1499.
        assertNull(click(row(4)));
        final ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1499, started.requestCode);
        final WebContentActivity login =
                Robolectric.buildActivity(WebContentActivity.class, started.intent).setup().get();
        final WebView webView = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost:8080/login.html", shadowOf(webView).getLastLoadedUrl());
        // A url without a token parameter is left to the WebView; one with token=t stores the
        // token and finishes with RESULT_OK and the starting intent.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/a"));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/a?token=t");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        sent.clear();
        // Feeding that result back to MainActivity makes onActivityResult broadcast the intent,
        // which carries the news page url.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals("http://localhost:8080/news.html", sent.get(0).getStringExtra("nxt_scrn_url"));
        // The token is stored now, so the next click broadcasts at once.
        assertEquals("news", click(row(4)).getStringExtra("com.mirabex.KMEZFM.menuItemExtras"));
    }
}
