/*
 * Robolectric tests for the server list and usage screens that the main screen opens. loaded
 * serves both files from stubs/server, builds MainActivity through a controller so it can later be
 * paused and resumed, and waits until the welcome screen finishes, which it does once both loads
 * succeed and the versions match. A pick is checked end to end, from the list row through
 * connection_data to MainActivity's selected server after onResume.
 */
package com.nax.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The server list and the usage screen, opened from the main screen. */
public class ServerTest extends AppTest
{
    private ActivityController<MainActivity> loaded() throws Exception
    {
        serve("app_details", "file_details");
        // A controller rather than setupActivity, so the test can run pause and resume on the same
        // activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        WelcomeActivity welcome = welcome(main.get());
        await(welcome::isFinishing);
        return main;
    }

    @Test
    public void aPickedServerBecomesTheSelectedServer() throws Exception
    {
        ActivityController<MainActivity> main = loaded();
        main.get().findViewById(R.id.linearLayoutMainServers).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ServerActivity servers = Robolectric.buildActivity(ServerActivity.class, intent).setup().get();
        ListView list = servers.findViewById(R.id.lv_server_list);
        // The served app_details has two free servers; row 1 is the second.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Amsterdam, Netherlands", list.getAdapter().getItem(1));
        // Position 1 is passed with a null view, which onItemClick does not read.
        list.performItemClick(null, 1, 1);
        assertTrue(servers.isFinishing());
        // Resuming reruns onResume, which decodes the file that the pick stored.
        main.pause().resume();
        assertTrue(main.get().serverSelected);
        assertTrue(main.get().selectedServer.contains("remote 127.0.0.1 1195"));
        assertEquals("Amsterdam", prefs("connection_data").getString("city", null));
    }

    @Test
    public void theServerListIsEmptyBeforeAnyLoad()
    {
        // Nothing was stored under app_values, so parsing fails and the list is empty.
        ListView list = Robolectric.setupActivity(ServerActivity.class).findViewById(R.id.lv_server_list);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void usageOpensOnlyOnceTheAppDetailsCame() throws Exception
    {
        MainActivity early = main();
        shadowOf(early).getNextStartedActivity();
        early.findViewById(R.id.btn_main_usage).performClick();
        // Before any load the usage click starts nothing; after loaded it opens UsageActivity.
        assertNull(shadowOf(early).getNextStartedActivity());
        MainActivity main = loaded().get();
        main.findViewById(R.id.btn_main_usage).performClick();
        assertEquals(UsageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
