/*
 * Holds two MediaPlayers, one for the radio stream and one for episodes, so either can be played,
 * paused or queried without touching the other.
 */
package com.mirabex.tunekast3.controllers;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays the station's radio stream and its episodes, each in its own MediaPlayer. */
public class AudioServiceController
{
//region Fields
    private final MediaPlayer radioPlayer = new MediaPlayer();
    private final MediaPlayer episodePlayer = new MediaPlayer();
//endregion

//region Methods
    public void playRadio(final String url) throws IOException
    {
        // reset() first lets a player that already played take a new data source; prepare() then
        // blocks until the stream is ready, before start().
        radioPlayer.reset();
        radioPlayer.setDataSource(url);
        radioPlayer.prepare();
        radioPlayer.start();
    }

    public boolean isRadioPlaying()
    {
        return radioPlayer.isPlaying();
    }

    public void pauseRadio()
    {
        radioPlayer.pause();
    }

    public void playEpisode(final String url) throws IOException
    {
        episodePlayer.reset();
        episodePlayer.setDataSource(url);
        episodePlayer.prepare();
        episodePlayer.start();
    }

    public boolean isEpisodePlaying()
    {
        return episodePlayer.isPlaying();
    }

    public void pauseEpisode()
    {
        episodePlayer.pause();
    }
//endregion
}
