/*
 * Verifies a real name against an ID card number through a cloud API gateway and returns the
 * result as text. A static initialiser builds the client configuration once, when the class is
 * first used, and passes it to the IdCheckApi singleton. verifyIdCard then posts through that same
 * singleton and turns the SDK callback into a single string.
 */
package app.agreement;

import androidx.annotation.NonNull;

import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 身份核查
 */
public class IdCardVerifier {

    static {
        // App key and secret go into the builder params, which IdCheckApi.init later extends with
        // scheme and host.
        HttpClientBuilderParams config = new HttpClientBuilderParams();
        config.setAppKey("YOUR_APP_KEY");
        config.setAppSecret("YOUR_APP_SECRET");

        try {
            // 使用系统默认的证书与主机名校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default set of trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

            config.setSslSocketFactory(sslContext.getSocketFactory());
            config.setX509TrustManager(trustManager);
            config.setHostnameVerifier(hostnameVerifier);

            // init is the last statement in the try, so it runs only after the socket factory,
            // trust manager and hostname verifier are all set on the config.
            IdCheckApi.getInstance().init(config);
        } catch (Exception e) {
        }
    }

    /**
     * Receives the response body decoded as text, or an empty string when the request failed or
     * the body was null.
     */
    public interface ResultCallback {
        void onResult(@NonNull String result);
    }

    public static void verifyIdCard(String name, String code, ResultCallback callback) {
        IdCheckApi.getInstance().postIdCheck(name, code, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception e) {
                callback.onResult("");
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                try {
                    if (response.getBody() != null) {
                        // The body bytes are decoded with the SDK's CLOUDAPI_ENCODING constant
                        // rather than the platform's default charset.
                        callback.onResult(new String(response.getBody(), SdkConstant.CLOUDAPI_ENCODING));
                    } else {
                        callback.onResult("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
