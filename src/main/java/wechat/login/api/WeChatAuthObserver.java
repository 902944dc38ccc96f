/*
 * Holds a lazily created WeChat API handle and drives the login flow. requestAuth checks that
 * WeChat is installed and sends an authorization request, and WXEntryActivity later hands the
 * answer to onAuthResponse. Listeners are notified through notifyListener from CMObserver.
 */
package wechat.login.api;

import cm.lib.core.im.CMObserver;

import com.alvaza.module.wechat.core.bean.AuthCode;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.modules.wechat.login.auth.WeChatAuthorize;
import wechat.login.core.factory.WeChatFactory;

/**
 * Turns WeChat login responses into callbacks: onAuthSuccess with the auth code on success, onAuthError
 * with an AuthCode value otherwise.
 */
public class WeChatAuthObserver extends CMObserver<LoginResultCallback> implements LoginResultListener {

    /**
     * Created and registered by init on the first getApi call. The entry activity also reads it
     * through getApi, so both sides use the same handle.
     */
    public IWXAPI api = null;

    @Override
    public void requestAuth() {
        IWXAPI api = getApi();
        if (api == null) {
            return;
        }
        // When WeChat is not installed, listeners get onAuthError with ERR_UNINSTALL and no
        // request is sent.
        if (!api.isWXAppInstalled()) {
            notifyListener(callback -> callback.onAuthError(AuthCode.ERR_UNINSTALL.getValue()));
            return;
        }
        sendAuthRequest();
    }

    public final void init() {
        api = WXAPIFactory.createWXAPI(WeChatFactory.obtainInstance().getApplication(), WeChatAuthorize.getAppId(), false);
        api.registerApp(WeChatAuthorize.getAppId());
    }

    public void onAuthResponse(BaseResp resp) {
        if (resp == null) {
            notifyListener(callback -> callback.onAuthError(AuthCode.ERR_UNKNOWN.getValue()));
            return;
        }
        // A success code on a response that is not a SendAuth.Resp falls through to the switch and
        // ends as ERR_UNKNOWN.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            final String code = ((SendAuth.Resp) resp).code;
            notifyListener(callback -> callback.onAuthSuccess(code));
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                notifyListener(callback -> callback.onAuthError(AuthCode.ERR_USER_CANCEL.getValue()));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                notifyListener(callback -> callback.onAuthError(AuthCode.ERR_AUTH_DENIED.getValue()));
                break;
            default:
                notifyListener(callback -> callback.onAuthError(AuthCode.ERR_UNKNOWN.getValue()));
                break;
        }
    }

    public IWXAPI getApi() {
        if (api == null) {
            init();
        }
        return api;
    }

    public final void sendAuthRequest() {
        final SendAuth.Req req = new SendAuth.Req();
        // The scope and the fixed state string travel with the request. The code returned in
        // SendAuth.Resp arrives later through onAuthResponse.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        getApi().sendReq(req);
    }
}
