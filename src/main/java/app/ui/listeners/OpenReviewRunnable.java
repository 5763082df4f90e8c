package app.ui.listeners;

import android.content.Intent;

import com.nax.vpn.R;
import com.nax.vpn.ReviewActivity;

/**
 * Posted one second after an early connection when no rating is recorded, it opens the review
 * screen from the main activity with the slide-in transition.
 */
public class OpenReviewRunnable implements Runnable
{
    public final ConnectCountdownTimer holder;

    public OpenReviewRunnable(ConnectCountdownTimer timer)
    { this.holder = timer; }

    @Override
    public void run()
    { //open review screen
        Intent intent = new Intent(holder.holder.holder.activity, ReviewActivity.class);
        holder.holder.holder.activity.startActivity(intent);
        holder.holder.holder.activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
