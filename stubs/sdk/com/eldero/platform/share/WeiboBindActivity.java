package com.eldero.platform.share;

import android.app.Activity;

/**
 * Plain stand-in for the share layer's account-binding screen base (not the real one). The
 * stand-in sign-ins open no screen of their own, so there are no results to catch here: a binding
 * screen extends it and uses the plain Activity.
 */
public class WeiboBindActivity extends Activity {
}
