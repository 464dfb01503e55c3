package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView clipped to rounded corners; each corner can be rounded or left square. */
public class RoundedImageView
        extends ImageView
{
//region Fields
    private final Path clipPath = new Path();
    private final float[] radii = new float[8];
    private float radius = 0;
    private final boolean[] cornersEnabled = {true, true, true, true};
//endregion

//region Methods
    public RoundedImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setRadius(final float radius)
    {
        this.radius = radius;
        // onDraw reads the radius, so a redraw is needed.
        invalidate();
    }

    /** Corners in order top left, top right, bottom right, bottom left. */
    public void setCornersEnabled(final boolean topLeft, final boolean topRight, final boolean bottomRight,
                                  final boolean bottomLeft)
    {
        cornersEnabled[0] = topLeft;
        cornersEnabled[1] = topRight;
        cornersEnabled[2] = bottomRight;
        cornersEnabled[3] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        for (int i = 0; i < 8; i++)
        {
            // i / 2 maps each x,y pair to its corner: radii[2] and radii[3] take the top-right
            // flag.
            radii[i] = cornersEnabled[i / 2] ? radius : 0;
        }
        // Rebuilt on each draw so changes to size, radius and corners show.
        clipPath.reset();
        clipPath.addRoundRect(0, 0, getWidth(), getHeight(), radii, Path.Direction.CW);
        // The clip must come before super.onDraw so the image is drawn inside the rounded path.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
//endregion
}
