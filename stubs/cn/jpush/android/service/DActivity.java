/*
 * Stand-in for the JPush SDK's wake-up activity (cn.jpush.android.service.DActivity), a vendor AAR that can't be
 * had or run here. A plain activity that the app's subclass extends; it does nothing of its own.
 */
package cn.jpush.android.service;

import android.app.Activity;

public class DActivity extends Activity {
}
