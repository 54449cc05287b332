package com.syriria.property.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syriria.property.application.MApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit proxy of Interfaces. The server address comes from the system property
 * "syriria.server" (default http://localhost:8090/); the proxy is rebuilt when it changes.
 */
public class NetworkRequest {

    private static final String DEFAULT_SERVER = "http://localhost:8090/";

    private static String baseUrl;
    private static Interfaces interfaces;

    /**
     * Prefix for relative image paths returned by the server.
     */
    public static String IMAGE_URL;
    /**
     * Absolute address for uploadImages.
     */
    public static String UPLOAD_IMAGE_URL;

    static {
        setBaseUrl(currentServer());
    }

    public static synchronized Interfaces getInstance() {
        String server = currentServer();
        if (interfaces == null || !TextUtils.equals(server, baseUrl)) {
            setBaseUrl(server);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            interfaces = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Interfaces.class);
        }
        return interfaces;
    }

    public static String currentServer() {
        String server = System.getProperty("syriria.server", DEFAULT_SERVER);
        // Relative paths are resolved against the base, which needs a trailing slash.
        return server.endsWith("/") ? server : server + "/";
    }

    private static void setBaseUrl(String server) {
        baseUrl = server;
        IMAGE_URL = server + "files/";
        UPLOAD_IMAGE_URL = server + "upload/image";
    }

    /**
     * Adds the session token, when there is one, as the "token" header.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            MApplication app = MApplication.getInstance();
            if (app != null && !TextUtils.isEmpty(app.token)) {
                request = request.newBuilder().header("token", app.token).build();
            }
            return chain.proceed(request);
        }
    }
}
