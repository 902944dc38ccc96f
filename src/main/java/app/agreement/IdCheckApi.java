package app.agreement;

import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.ParamPosition;
import com.alibaba.cloudapi.sdk.enums.Scheme;

import h.b.b.a.a.b;
import h.b.b.a.c.a;
import h.b.b.a.c.c;
import h.b.b.a.c.f_2;

public class IdCheckApi extends b {

    /**
     * Eagerly created shared instance; getInstance returns this field.
     */
    public static IdCheckApi instance = new IdCheckApi();

    public static IdCheckApi getInstance() {
        return instance;
    }

    @Override
    public void f(f_2 config) {
        config.m(Scheme.HTTPS);
        config.l("zid.market.alicloudapi.com");
        super.f(config);
    }

    /**
     * Both fields go in the form body; the result arrives only through the callback.
     */
    public void postIdCheck(String realName, String cardNo, a callback) {
        final c request = new c(HttpMethod.POST_FORM,
                "/idcheck/Post");
        request.g("realName", realName, ParamPosition.BODY, true);
        request.g("cardNo", cardNo, ParamPosition.BODY, true);
        g(request, callback);
    }
}
