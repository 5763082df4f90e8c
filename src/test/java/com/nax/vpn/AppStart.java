package com.nax.vpn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test: ./start runs it to start the app here, MainActivity under Robolectric against the
 * config server that ./start serves, and prints each screen that comes up and what it shows.
 */
public class AppStart extends AppTest
{
    @Test
    public void start() throws Exception
    {
        MainActivity main = main();
        WelcomeActivity welcome = welcome(main);
        show(welcome);
        await(() -> welcome.isFinishing() || welcome.findViewById(R.id.ll_welcome_details).isShown()
                || welcome.statusText.getText().toString().equals("CONNECTION INTERRUPTED"));
        show(welcome.isFinishing() ? main : welcome);
    }

    private static void show(Activity activity)
    {
        System.out.println("== " + activity.getClass().getSimpleName());
        show(activity.getWindow().getDecorView());
    }

    private static void show(View view)
    {
        if (view instanceof TextView && view.isShown())
        { System.out.println("   " + ((TextView) view).getText()); }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        { show(((ViewGroup) view).getChildAt(i)); }
    }
}
