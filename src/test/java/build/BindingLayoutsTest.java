/*
 * Inflates each pre-generated view-binding class from the application's LayoutInflater and checks
 * one bound field of each. A view missing from a layout either makes inflate fail or leaves that
 * field null, and both fail the test. The bindings come from two packages, so both resource sets
 * have to be built for this to compile and run. The policy dialog is the only one whose text is
 * checked as well.
 */
package build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;

import com.alvaza.bridge.databinding.ActivityErrorInfoBinding;
import com.alvaza.bridge.databinding.DialogNetworkAnomalyBinding;
import com.torrarex.cutedog.money.databinding.ActivityTestAdBinding;
import com.torrarex.cutedog.money.databinding.DialogAuthBinding;
import com.torrarex.cutedog.money.databinding.DialogNoNetBinding;
import com.torrarex.cutedog.money.databinding.DialogPermissionBinding;
import com.torrarex.cutedog.money.databinding.DialogPolicyBinding;
import com.torrarex.cutedog.money.databinding.LayoutBaiduNativeBinding;
import com.torrarex.cutedog.money.databinding.LayoutGdtNativeBinding;
import com.torrarex.cutedog.money.databinding.LayoutGrowmoreNativeBinding;
import com.torrarex.cutedog.money.databinding.LayoutKsNativeBinding;
import com.torrarex.cutedog.money.databinding.LayoutMinNativeVideoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pre-generated binding classes bind every view of the layouts that the build makes R from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingFindsItsViews() {
        // The inflater comes from the plain Application set by the Config annotation; no activity
        // is created.
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        DialogPolicyBinding policy = DialogPolicyBinding.inflate(inflater);
        // Besides being present, the agree view's text must resolve to the expected string, so the
        // layout's string reference is checked too.
        assertEquals("Agree", policy.tvAgree.getText().toString());
        // The remaining dialog and activity layouts are each checked through a single view field.
        assertNotNull(DialogPermissionBinding.inflate(inflater).tvTitle);
        assertNotNull(DialogAuthBinding.inflate(inflater).etIdcard);
        assertNotNull(DialogNoNetBinding.inflate(inflater).tvAgainLoad);
        assertNotNull(ActivityTestAdBinding.inflate(inflater).flTest);
        assertNotNull(ActivityErrorInfoBinding.inflate(inflater).btFinish);
        assertNotNull(DialogNetworkAnomalyBinding.inflate(inflater).contentBg);
        // The native layouts are each checked through their media or video container field.
        assertNotNull(LayoutBaiduNativeBinding.inflate(inflater).videoview);
        assertNotNull(LayoutGdtNativeBinding.inflate(inflater).gdtMediaView);
        assertNotNull(LayoutGrowmoreNativeBinding.inflate(inflater).flVideo);
        assertNotNull(LayoutKsNativeBinding.inflate(inflater).videoContainer);
        assertNotNull(LayoutMinNativeVideoBinding.inflate(inflater).mbridgeMediaview);
    }
}
