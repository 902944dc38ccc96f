/*
 * Wraps the gateway client as a shared instance that fixes the endpoint at init time and sends the
 * name and card number as an asynchronous form POST.
 */
package app.agreement;

import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.ParamPosition;
import com.alibaba.cloudapi.sdk.enums.Scheme;

import com.alibaba.cloudapi.sdk.client.OkHttp3Client;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

public class IdCheckApi extends OkHttp3Client {

    /**
     * Created eagerly when the class loads. In the code shown, IdCardVerifier's static block is
     * the only caller of init on it.
     */
    public static IdCheckApi instance = new IdCheckApi();

    public static IdCheckApi getInstance() {
        return instance;
    }

    @Override
    public void init(HttpClientBuilderParams config) {
        // The setting "idcheck.http.host" (host:port) points the check at a plain-http server on this machine.
        String local = System.getProperty("idcheck.http.host");
        // Without the property the request goes over HTTPS to the default gateway host. With it,
        // both the scheme and the host switch together.
        config.setScheme(local == null ? Scheme.HTTPS : Scheme.HTTP);
        config.setHost(local == null ? "zid.market.alicloudapi.com" : local);
        super.init(config);
    }

    public void postIdCheck(String realName, String cardNo, ApiCallback callback) {
        final ApiRequest request = new ApiRequest(HttpMethod.POST_FORM,
                "/idcheck/Post");
        request.addParam("realName", realName, ParamPosition.BODY, true);
        request.addParam("cardNo", cardNo, ParamPosition.BODY, true);
        sendAsyncRequest(request, callback);
    }
}
