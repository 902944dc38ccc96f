/*
 * A static helper that sets a view's visibility to VISIBLE.
 */
package app.compat;

import android.view.View;

public class ViewHelper {

    /**
     * Makes the view visible.
     */
    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
