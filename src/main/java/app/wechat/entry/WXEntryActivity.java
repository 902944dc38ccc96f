/*
 * Receives results that the WeChat app delivers back through an intent, passes them to the shared
 * auth observer, and then closes.
 */
package app.wechat.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import wechat.login.api.LoginResultListener;
import wechat.login.api.WeChatAuthObserver;
import wechat.login.core.factory.WeChatFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public WeChatAuthObserver authObserver;
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getApi on the observer creates and registers the IWXAPI on first use, so this activity
        // reuses the observer's handle instead of making its own.
        authObserver = (WeChatAuthObserver) WeChatFactory.obtainInstance().createInstance(LoginResultListener.class, WeChatAuthObserver.class);
        wxApi = authObserver.getApi();
        if(wxApi!= null) {
            // handleIntent parses the launching intent and calls onReq or onResp on this handler.
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before that delivery is
        // handled.
        setIntent(intent);
        if(wxApi != null)
            wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (this.authObserver != null) {
            this.authObserver.onAuthResponse(resp);
        }
        // The activity closes after every response.
        finish();
    }
}
