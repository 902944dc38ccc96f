/*
 * Static hooks that take a native-ad interaction listener; both method bodies are empty, so a call
 * changes nothing.
 */
package app.ad.listener;

/**
 * 广告对象事件监听注册工具类
 */
public final class AdListenerHelper {

    public static void bindNativeListener(NativeAdInteractionListener nativeAdInteractionListener) {
    }

    public static void unbindNativeListener(NativeAdInteractionListener nativeAdInteractionListener) {
    }
}
