/*
 * Stand-in for the Getui push plug-in's activity (com.sdk.plus.EnhActivity), a vendor AAR that can't be had or run
 * here. A plain activity that the app's subclass extends; it does nothing of its own.
 */
package com.sdk.plus;

import android.app.Activity;

public class EnhActivity extends Activity {
}
