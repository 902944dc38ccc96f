/*
 * Static helpers that answer whether a native ad can be created or an ad shown for an
 * AdDisplayListener; none of the three reads its arguments, and each returns a fixed null or
 * false.
 */
package ad.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cm.mediation.china.bean.AdBean;

import ad.holder.AdHolder;
import ad.wrapper.NativeAdRenderer;

public final class AdUtils {
    /**
     * 创建原生广告视图，始终返回 null
     * @param adCallback 广告显示监听器
     * @param adHolder 广告持有者对象
     */
    @Nullable
    public static NativeAdRenderer createNativeAd(AdDisplayListener adCallback,Context context, Bundle extras, AdHolder adHolder) {
        return null;
    }




    // 始终返回 false
    public static boolean canShowAd(AdDisplayListener adDisplayListener,String adKey, int platformId, int adType, AdEventListener adEventListener) {
        // Because the result is constant, callers that branch on it always take the cannot-show
        // path.
        return false;
    }



    /**
     * 始终返回 false
     *
     * @param adAbsBean 广告信息实体类
     * @param activity 页面对象
     */
    public static boolean canShowActivityAd(AdDisplayListener adCallback, AdBean adAbsBean, Activity activity) {
        return  false;
    }

}
