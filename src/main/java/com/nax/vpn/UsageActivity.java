package com.nax.vpn;

import android.app.Activity;

/**
 * The usage screen, opened by UsageClickListener.
 */
public class UsageActivity extends Activity
{
}
