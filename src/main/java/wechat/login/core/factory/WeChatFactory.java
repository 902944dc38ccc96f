package wechat.login.core.factory;

import sdk.core.component.factory.ComponentRegistry;

/** The container of the WeChat login services (the bind, the auth observer). */
public class WeChatFactory extends ComponentRegistry {

    public static final WeChatFactory sInstance = new WeChatFactory();

    public WeChatFactory() {
    }

    public static WeChatFactory obtainInstance() {
        return sInstance;
    }
}
