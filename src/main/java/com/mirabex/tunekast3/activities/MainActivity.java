/*
 * Reads the raw station config once at creation and builds the station profile, the audio
 * controller and the vertical screen from it. The profile and controller are then reached through
 * the two getters. A login result for request 1499 is passed on as a local broadcast.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.data.StationProfile;
import com.mirabex.tunekast3.verticalui.BlockFactory;
import com.mirabex.tunekast3.verticalui.VerticalUiController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/** The app's start: shows the vertical screen built from the station config in res/raw. */
public class MainActivity
        extends Activity
{
//region Fields
    private AudioServiceController audioServiceController = null;
    private StationProfile stationProfile = null;
//endregion

//region Methods
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try (InputStream in = getResources().openRawResource(R.raw.station_config))
        {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // resource as one token; an empty resource makes next() throw NoSuchElementException,
            // which the catch does not cover.
            final JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            stationProfile = new StationProfile(config);
            audioServiceController = new AudioServiceController();
            // BlockFactory and VerticalUiController both take this activity; a missing required
            // key in the config throws JSONException here.
            setContentView(new BlockFactory(this, new VerticalUiController(this)).buildScreen(config));
        }
        catch (final IOException | JSONException e)
        {
            // An unreadable or malformed config ends the start with an unchecked exception rather
            // than an empty screen.
            throw new IllegalStateException("station config not readable", e);
        }
    }

    /** After a login (request 1499) the menu broadcast that waited for it goes out. */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1499) && (resultCode == RESULT_OK) && (data != null))
        {
            // The returned intent is sent unchanged, so its action and extras are those the login
            // activity handed back.
            LocalBroadcastManager.getInstance(this).sendBroadcast(data);
        }
    }

    public AudioServiceController getAudioServiceController()
    {
        return audioServiceController;
    }

    public StationProfile getStationProfile()
    {
        return stationProfile;
    }
//endregion
}
