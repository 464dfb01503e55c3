package com.mirabex.tunekast3.verticalui;

/** Shared by the slides of one carousel block: records which audio a slide's click paused. */
public class CarouselBlockData
{
//region Fields
    private boolean radioWasPaused = false;
    /**
     * One instance is shared by all slides of a block, so a flag set through one slide is read
     * through the others.
     */
    private boolean episodeWasPaused = false;
//endregion

//region Methods
    public boolean wasRadioPaused()
    {
        return radioWasPaused;
    }

    public void setRadioWasPaused(final boolean radioWasPaused)
    {
        this.radioWasPaused = radioWasPaused;
    }

    public boolean wasEpisodePaused()
    {
        return episodeWasPaused;
    }

    public void setEpisodeWasPaused(final boolean episodeWasPaused)
    {
        this.episodeWasPaused = episodeWasPaused;
    }
//endregion
}
