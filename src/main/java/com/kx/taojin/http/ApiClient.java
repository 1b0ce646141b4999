package com.kx.taojin.http;

import com.kx.taojin.http.service.ApiService;
import com.kx.taojin.util.UserManager;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit client of the app. Every request goes to the base URL (ApiService's absolute
 * URLs on other hosts are sent there with the same path) and carries the session token as the
 * "token" header while one is known: the token of the moment the call was made, since a call is
 * sent later on another thread (a logout clears the session right after making its request).
 */
public class ApiClient {

    private static HttpUrl baseUrl = HttpUrl.get(System.getProperty("taojin.api.baseUrl", "http://127.0.0.1:8080/"));
    private static ApiClient instance;

    private ApiService apiService;
    /** The token of the call that this thread is about to send. */
    private static final ThreadLocal<String> callToken = new ThreadLocal<>();

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Points the client at another server; the service is built anew. */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = HttpUrl.get(url.endsWith("/") ? url : url + "/");
        getInstance().apiService = null;
    }

    /** The server the client talks to (SocketService reads the quote feed on the same host). */
    public static synchronized HttpUrl getBaseUrl() {
        return baseUrl;
    }

    public synchronized ApiService getApiService() {
        if (apiService == null) {
            final HttpUrl base = baseUrl;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl url = request.url();
                            Request.Builder builder = request.newBuilder();
                            if (!url.host().equals(base.host()) || url.port() != base.port()) {
                                builder.url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build());
                            }
                            String token = callToken.get();
                            callToken.remove();
                            if (token != null && !token.isEmpty()) {
                                builder.header("token", token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            final ApiService service = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(new EnvelopeConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            final String token = UserManager.UserSession.token;
                            return ((Observable<?>) method.invoke(service, args)).doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable d) {
                                    callToken.set(token);
                                }
                            });
                        }
                    });
        }
        return apiService;
    }
}
