/*
 * Static hooks that take a Ks feed-ad listener; both method bodies are empty, so a call changes
 * nothing.
 */
package app.ad.listener;

/**
 * 广告对象事件监听注册工具类
 */
public final class FeedAdListenerHelper {

    public static void bindFeedListener(KsFeedAdInteractionListener ksFeedAdInteractionListener) {
    }

    public static void unbindFeedListener(KsFeedAdInteractionListener ksFeedAdInteractionListener) {
    }
}
