package com.airbnb.lottie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the animation renderer: it shows the raw resource as a still picture and keeps
 * which animation is set and whether it plays.
 */
public class LottieAnimationView extends ImageView
{
    public int animation;
    public boolean playing;

    public LottieAnimationView(Context context, AttributeSet attrs)
    { super(context, attrs); }

    public void setAnimation(int rawRes)
    {
        animation = rawRes;
        setImageDrawable(Drawable.createFromStream(getResources().openRawResource(rawRes), null));
    }

    public void playAnimation()
    { playing = true; }

    public void cancelAnimation()
    { playing = false; }
}
