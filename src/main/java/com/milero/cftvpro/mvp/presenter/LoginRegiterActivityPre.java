/*
 * Sends register, login, token-refresh and logout requests as JSON POSTs and reports register and
 * login results to a LoginRegiterInterface. Each public method builds a body and a URL, with the
 * base taken from the platform.server system property, and passes them to okhttpRequest with a
 * request type from 1 to 4. okhttpRequest builds one OkHttpClient on first use and keeps it. Its
 * callback stores the returned secret or token in CommUtils, where the refresh and logout calls
 * later read it.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.mvp.view.LoginRegiterInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegiterActivityPre {

    private LoginRegiterInterface mLoginRegiterInterface;
    /**
     * Built lazily in okhttpRequest and reused; the synchronized block there keeps two threads
     * from building it at once.
     */
    private OkHttpClient okHttpClient;
    private ThreadPoolProxy createNormalPoolProxy;

    public LoginRegiterActivityPre(Context mContext, LoginRegiterInterface mLoginRegiterInterface) {

        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        this.mLoginRegiterInterface = mLoginRegiterInterface;
    }

    /**
     * The body is assembled by hand. User fields go through JSONObject.quote, which adds the
     * quotes and escapes. AppID from the LOGIN_REGITER preferences goes between literal quotes
     * without escaping, and a missing AppID is sent as an empty string.
     */
    public void regidter(String username, String password, String phoneNo, String email) {

        String url = System.getProperty("platform.server", "https://203.0.113.10:41000") + "/register/generate_user";
        Context context = MyApplication.getContext();
        String requestParams = "{" +
                "\"AppID\":"
                + "\""
                + context.getSharedPreferences("LOGIN_REGITER", context.MODE_PRIVATE).getString("AppID", "")
                + "\""

                + ",\"DeviceType\":" + "1"

                + ",\"UserName\":" + JSONObject.quote(username)
                + ",\"UserPwd\":" + JSONObject.quote(password)
                + ",\"PhoneNum\":" + JSONObject.quote(phoneNo)
                + ",\"Email\":" + JSONObject.quote(email)
                + "}";

        okhttpRequest(url, requestParams, 1);
    }

    public void login(String username, String password, String randomcode) {

        // Name and password are stored before the request is sent, so CommUtils holds them even
        // when the login then fails.
        CommUtils.getInstant().setUserName(username);
        CommUtils.getInstant().setUserPwd(password);
        String url = System.getProperty("platform.server", "https://203.0.113.10:41000") + "/verify/username_login";
        Context context = MyApplication.getContext();
        String requestParams = "{" +
                "\"AppID\":"
                + "\""
                + context.getSharedPreferences("LOGIN_REGITER", context.MODE_PRIVATE).getString("AppID", "")
                + "\""

                + ",\"UserName\":" + JSONObject.quote(username)
                + ",\"UserPwd\":" + JSONObject.quote(password)
                + "}";

        okhttpRequest(url, requestParams, 2);
    }

    /**
     * Types 1 and 2 are register and login and get success or failure callbacks; types 3 and 4
     * reach the server, but neither callback branch handles them, so their results are not
     * reported.
     */
    public void okhttpRequest(String httpurl, String body, final int requestType) {

        synchronized (this) {
            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

            RequestBody requestBody = RequestBody.create(mediaType, body);
            final Request request = new Request.Builder()
                    .url(httpurl)
                    .post(requestBody)
                    .build();

            if (okHttpClient == null) {

                // 使用系统默认证书校验的TrustManager
                final X509TrustManager systemTrust = defaultTrustManager();
                // Server chains are checked by the platform's default trust manager, so a chain it
                // rejects fails the handshake; the client-side check does nothing.
                TrustManager[] certs = new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        systemTrust.checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return systemTrust.getAcceptedIssuers();
                    }
                }};

                // Hostnames are checked by the default HttpsURLConnection verifier rather than by
                // OkHttp's own.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };


                try {
                    // 获取SSLContext实例
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, certs, new SecureRandom());
                    // 创建SSLSocketFactory
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                    okHttpClient = new OkHttpClient()
                            .newBuilder()
                            .sslSocketFactory(sslSocketFactory, (X509TrustManager)certs[0])
                            .hostnameVerifier(hostnameVerifier)
                            .build();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // enqueue runs the call on OkHttp's own threads, so the interface callbacks below
            // arrive off the UI thread and the view must switch threads itself.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Log.e("appdebug", "appdebug_onFailure: " + e.toString());

                    if (requestType == 1) {
                        mLoginRegiterInterface.regiterFail(e.toString());
                    } else if (requestType == 2) {
                        mLoginRegiterInterface.loginFail(e.toString());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept in s for parsing and for the
                    // failure callbacks.
                    String s = response.body().string();
                    // 响应中含有Token等敏感数据，不写入日志
                    Log.e("appdebug", "appdebug_onResponse: " + response.code());

                    if (requestType == 1) {

                        // getString throws when VerifyCodeSecret is absent, so a reply without it
                        // goes to regiterFail with the raw body, just like a reply that is not
                        // JSON.
                        try {
                            JSONObject object = new JSONObject(s);
                            String verifyCodeSecret = object.getString("VerifyCodeSecret");
                            if(verifyCodeSecret != null){
                                CommUtils.getInstant().setVerifyCodeSecret(verifyCodeSecret);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoginRegiterInterface.regiterFail(s);
                            return;
                        }

                        mLoginRegiterInterface.regiterSuccess(s);

                    } else if (requestType == 2) {

                        // Likewise, a login reply without Token counts as a failure; on success
                        // the token is stored before loginSuccess, so the view can use it at once.
                        try {
                            JSONObject object = new JSONObject(s);
                            String token = object.getString("Token");
                            if(token != null){
                                CommUtils.getInstant().setToken(token);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoginRegiterInterface.loginFail(s);
                            return;
                        }

                        mLoginRegiterInterface.loginSuccess(s);
                    }
                }
            });
        }
    }

    /**
     * Returns the first trust manager of the default factory, initialised with a null KeyStore so
     * it uses the system's installed certificates; a failure is rethrown unchecked.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 登录刷新收到的Token请求接口
     */
    public void xintiao() {

        // If the property is unset, this falls back to a different base than register and login
        // use. The token goes between literal quotes without escaping, and a null token is sent as
        // the text null.
        String url = System.getProperty("platform.server", "https://192.168.89.126:8888") + "/verify/login_refresh";


        String token = CommUtils.getInstant().getToken();
        String requestParams = "{" +
                "\"AppID\":"
                + "\""
                + CommUtils.getInstant().getAppId()
                + "\""

                + ",\"Token\":" + "\"" + token + "\""
                + "}";

        okhttpRequest(url, requestParams, 3);
    }

    /**
     * 注销
     */
    public void zhuxiao() {

        // Same body as the refresh call but sent as type 4; the stored token is not cleared here.
        String url = System.getProperty("platform.server", "https://192.168.89.126:8888") + "/verify/logout";
        String requestParams = "{" +
                "\"AppID\":"
                + "\""
                + CommUtils.getInstant().getAppId()
                + "\""

                + ",\"Token\":" + "\"" + CommUtils.getInstant().getToken() + "\""
                + "}";

        okhttpRequest(url, requestParams, 4);
    }
}
