/*
 * Eager static container for the WeChat services. Both bind interfaces list BindMgr with their own
 * slot, and ComponentRegistry.findOrCreate makes the second lookup reuse the instance the first
 * one created. The public and core bind names therefore share one object with its callbacks and
 * state. obtainInstance returns the static instance, and WechatLogin.init gives it the
 * application.
 */
package wechat.login.core.factory;

import com.alvaza.module.wechat.core.bind.BindMgr;

import ad.base.Component;
import sdk.core.component.factory.ComponentRegistry;
import wechat.login.api.LoginResultListener;
import wechat.login.api.WeChatAuthObserver;
import wechat.login.core.bind.BindListener;

/**
 * The container of the WeChat login services: the auth observer and the bind (one BindMgr for both bind names).
 */
public class WeChatFactory extends ComponentRegistry {

    public static final WeChatFactory sInstance = new WeChatFactory();

    public WeChatFactory() {
        mCMFactoryInterfaceMap.put(LoginResultListener.class, new FactoryEntry(new Class[]{WeChatAuthObserver.class}, new Component[1]));
        mCMFactoryInterfaceMap.put(BindListener.class, new FactoryEntry(new Class[]{BindMgr.class}, new Component[1]));
        mCMFactoryInterfaceMap.put(wechat.login.bind.BindListener.class, new FactoryEntry(new Class[]{BindMgr.class}, new Component[1]));
    }

    public static WeChatFactory obtainInstance() {
        return sInstance;
    }
}
