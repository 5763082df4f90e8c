/*
 * Robolectric tests of the welcome load against the HttpServer that AppTest starts, each waiting
 * with await until the screen reaches its end state. Serving both files with the same version
 * closes the screen and leaves values in app_details, connection_data and app_values; another
 * installed version shows the update details instead. With no server or no file list the status
 * reads CONNECTION INTERRUPTED and the screen stays open. One test calls WelcomeDataCallback
 * directly with hand-written JSON to show that an unreadable section becomes "NULL" while the
 * others are stored.
 */
package com.nax.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.ui.listeners.WelcomeDataCallback;

/** The welcome screen loads the app's data and offers the update. */
public class WelcomeTest extends AppTest
{
    @Test
    public void loadsTheDataAndClosesOnTheSameVersion() throws Exception
    {
        serve("app_details", "file_details");
        WelcomeActivity welcome = welcome(main());
        await(welcome::isFinishing);
        // ads and cu_version come from the served app_details; the first free server, Frankfurt,
        // is copied to connection_data with its file id 10.
        assertEquals("false", prefs("app_details").getString("ads", null));
        assertEquals("1.0.0", prefs("app_details").getString("cu_version", null));
        assertEquals("Frankfurt", prefs("connection_data").getString("city", null));
        assertEquals("10", prefs("connection_data").getString("file_id", null));
        assertTrue(prefs("app_values").contains("file_details"));
    }

    @Test
    public void offersTheUpdateOnAnotherVersion() throws Exception
    {
        // The installed version 0.9.0 differs from the served 1.0.0, so the update details are
        // shown.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.nax.vpn").versionName = "0.9.0";
        serve("app_details", "file_details");
        WelcomeActivity welcome = welcome(main());
        await(() -> welcome.findViewById(R.id.ll_welcome_details).getVisibility() == View.VISIBLE);
        // The loading layout is hidden once the details show, and the screen stays open.
        assertEquals(View.GONE, welcome.findViewById(R.id.ll_welcome_loading).getVisibility());
        assertEquals("New servers", welcome.updateTitleText.getText().toString());
        assertEquals("Faster connections in Europe", welcome.updateDescriptionText.getText().toString());
        assertEquals("8 MB", welcome.updateSizeText.getText().toString());
        assertEquals("1.0.0", welcome.updateVersionText.getText().toString());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void updateOpensTheWebPageWhenNothingHandlesMarket()
    {
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.nax.vpn");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page resolves, and checkActivities(true) makes starting an unresolved
        // activity throw, so the intent that was started must be the web page.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WelcomeActivity welcome = welcome(main());
        welcome.findViewById(R.id.btn_welcome_update).performClick();
        assertEquals(page, shadowOf(welcome).getNextStartedActivity().getData());
    }

    @Test
    public void skipClosesTheWelcomeScreen()
    {
        WelcomeActivity welcome = welcome(main());
        welcome.findViewById(R.id.btn_welcome_skip).performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aServerThatDoesNotAnswerInterruptsTheLoad() throws Exception
    {
        // Nothing is served, so the request fails and the error callback sets the status text.
        WelcomeActivity welcome = welcome(main());
        await(() -> welcome.statusText.getText().toString().equals("CONNECTION INTERRUPTED"));
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void failingFileDetailsInterruptTheLoad() throws Exception
    {
        // Only app_details is served; file_details answers 404 and fails the second request.
        serve("app_details");
        WelcomeActivity welcome = welcome(main());
        await(() -> welcome.statusText.getText().toString().equals("CONNECTION INTERRUPTED"));
        assertFalse(welcome.isFinishing());
        // with no file list neither raw response is stored
        assertFalse(prefs("app_values").contains("app_details"));
    }

    @Test
    public void aBrokenSectionLeavesOnlyItsOwnValuesNull()
    {
        WelcomeActivity welcome = welcome(main());
        // An empty update array leaves up_title as "NULL", while ads and the server are still
        // stored.
        welcome.appDetails = "{\"ads\": \"true\", \"update\": [], \"free\": [{\"id\": \"7\", \"file\": \"5\", \"city\": \"Oslo\","
                + " \"country\": \"Norway\", \"image\": \"no\", \"ip\": \"127.0.0.1\", \"active\": \"true\", \"signal\": \"2\"}]}";
        welcome.fileDetails = "{\"ovpn_file\": [{\"id\": \"10\", \"file\": \"remote 127.0.0.1 1194\"}]}";
        // Run directly with the raw texts set on the activity; no request is needed.
        new WelcomeDataCallback(welcome).onRequestFinished(null);
        assertEquals("true", prefs("app_details").getString("ads", null));
        assertEquals("NULL", prefs("app_details").getString("up_title", null));
        assertEquals("Oslo", prefs("connection_data").getString("city", null));
        // the file index 5 is out of range: the raw index stays and no file is stored
        assertEquals("5", prefs("connection_data").getString("file_id", null));
        assertEquals("NULL", new String(android.util.Base64.decode(prefs("connection_data").getString("file", null), 0)));
    }
}
