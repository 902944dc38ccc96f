/*
 * Stand-in for AndroidX ViewBinding's ViewBinding interface (androidx.viewbinding), which can't be had here (Google
 * Maven only). Written from the generated binding classes that implement it: one member, the binding's root view.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
