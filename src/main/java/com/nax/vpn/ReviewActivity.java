package com.nax.vpn;

import android.app.Activity;

/**
 * The review screen, opened by OpenReviewRunnable after a quick connection.
 */
public class ReviewActivity extends Activity
{
}
