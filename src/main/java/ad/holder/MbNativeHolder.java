/*
 * Keeps a campaign object and a native handler object together as one value. Both are set once by
 * the constructor.
 */
package ad.holder;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;

public class MbNativeHolder {
    public Campaign campaign;
    public MBNativeHandler mbNativeHandler;

    public MbNativeHolder(MBNativeHandler nativeHandler, Campaign campaign) {
        this.campaign = campaign;
        this.mbNativeHandler = nativeHandler;
    }
}
