/*
 * Click handler for the connect control: each click builds a new ConnectRunnable and runs it at
 * once on the calling thread, and that runnable decides whether to start or stop.
 */
package app.ui.listeners;

import android.view.View;

import com.nax.vpn.MainActivity;

public class ConnectClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    public ConnectClickListener(MainActivity activity)
    { this.activity = activity; }

    @Override
    public void onClick(View v)
    {
        new ConnectRunnable(this).run();
    }

}
