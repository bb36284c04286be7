package app.common;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import auth.AuthHeader;
import exception.NoConnectivityException;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.AppInfo;
import util.DeviceUtils;
import util.NetworkMonitor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import io.reactivex.rxjava3.core.Observable;

/**
 * Factories for service clients against the gateway root or its fmcgws/ path. They differ in auth
 * headers, JSON field naming, timeout and retry. Callbacks run on the main thread, as Retrofit does
 * by itself on a device (also under a JVM host, where Retrofit would use its network threads).
 */
public class ApiClients {
        private static final String LOG_TAG = "BizApi";
        /**
         * Controls whether logging is enabled. When true, logging will be enabled at
         * android.util.Log.d() level.
         */
        private static boolean loggingEnabled = true;

    /**
     * The gateway's root URL. The system property gateway.url points every client at another
     * server (the tests and the start command use the stand-in server on this machine).
     */
    private static String gatewayUrl() {
        return System.getProperty("gateway.url", "https://gateway.service.example/");
    }

    /**
     * timeoutSeconds is applied in seconds through each of the three builder calls. The auth
     * interceptor is added only when auth is true.
     */
    private static OkHttpClient buildHttpClient(Context ctx, boolean auth, int timeoutSeconds) {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        long t = timeoutSeconds;
        b.connectTimeout(t, TimeUnit.SECONDS);
        b.readTimeout(t, TimeUnit.SECONDS);
        b.writeTimeout(t, TimeUnit.SECONDS);
        if (auth) {
            b.addInterceptor(new AuthInterceptor(ctx));
        }
        // Interceptors run in the order added, so the auth headers are built before the
        // connectivity check can throw.
        b.addInterceptor(new ConnectivityInterceptor(Observable.wrap(NetworkMonitor.get(ctx))));
        if (loggingEnabled) {
            // Logging is added last, so it sees the headers added by earlier interceptors. Every
            // line passes through redactAuthorization first.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logMessage -> Log.d(LOG_TAG, redactAuthorization(logMessage)));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            b.addInterceptor(logging);
        }
        return b.build();
    }
    private static void logDebug(String message) {
        Log.d(LOG_TAG, redactAuthorization(message));
    }

    // Keeps the auth token out of the debug log
    private static String redactAuthorization(String message) {
        // This is a case-insensitive match on the first 14 characters, the length of
        // "Authorization:". For example, "authorization: Bearer abc" becomes "Authorization:
        // <redacted>". Any other line, including null, is returned unchanged.
        if (message != null && message.regionMatches(true, 0, "Authorization:", 0, 14)) {
            return "Authorization: <redacted>";
        }
        return message;
    }

    /**
     * UPPER_CAMEL_CASE maps a field such as orderId to JSON "OrderId". The auth interceptor is
     * always added here, and each builder call gets 60 seconds.
     */
    public static Retrofit createFmcgService(Context context) {
        // FMCG GSON:
        //  - Field naming = UPPER_CAMEL_CASE
        Gson gsonUpperCamel =
                new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                        .create();

        // Start with FMCG baseUrl + FMCG gson
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(gatewayUrl() + "fmcgws/")
                        .addConverterFactory(GsonConverterFactory.create(gsonUpperCamel))
                        .callbackExecutor(ContextCompat.getMainExecutor(context));

        OkHttpClient.Builder okbuilder = new OkHttpClient.Builder();
            okbuilder.connectTimeout(60L, TimeUnit.SECONDS);
            okbuilder.readTimeout(60L, TimeUnit.SECONDS);
            okbuilder.writeTimeout(60L, TimeUnit.SECONDS);
        okbuilder.addInterceptor(new AuthInterceptor(context));
        okbuilder.addInterceptor(new ConnectivityInterceptor(Observable.wrap(NetworkMonitor.get(context))));
        if (loggingEnabled) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d(LOG_TAG, redactAuthorization(message));
                    }
                });
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                okbuilder.addInterceptor(logging);
            }


            builder.client(okbuilder.build());
            return builder.build();
        }


            /**
             * No auth interceptor is added here, so neither the Authorization header nor the
             * device headers are sent.
             */
            public static Retrofit createBaseService(Context context) {
                    Gson gson = new GsonBuilder().create();
                        Retrofit.Builder builder =
                                new Retrofit.Builder()
                                                .baseUrl(gatewayUrl())
                                                .addConverterFactory(GsonConverterFactory.create(gson))
                                                .callbackExecutor(ContextCompat.getMainExecutor(context));

                                builder.client(buildHttpClient(context, false, 60));
                                return builder.build();
}

    public static Retrofit createService(Context context) {
        return createServiceWithTimeout(context, 60);
    }

    /**
     * Creates a new service instance with the given timeout
     *
     * @param context Application context
     * @param timeoutSeconds Timeout of the call
     * @return A service interface
     */
    public static Retrofit createServiceWithTimeout(Context context, int timeoutSeconds) {
            Gson gson = new GsonBuilder().create();
                Retrofit.Builder builder =
                        new Retrofit.Builder()
                                        .baseUrl(gatewayUrl())
                                        .addConverterFactory(GsonConverterFactory.create(gson))
                                        .callbackExecutor(ContextCompat.getMainExecutor(context));
                        builder.client(buildHttpClient(context, true, timeoutSeconds));
            return builder.build();
    }

    /**
     * Creates a new service instance with default timeout
     *
     * @param context Application context
     * @return A service interface
     */
    public static Retrofit createDefaultService(Context context) {
        // This returns the fmcgws/ client, not the root-URL client built by createService.
        return createFmcgService(context);
    }

    /**
     * Creates a new service instance with custom baseUrl, gson and timeout. Note: Will have
     * auth interceptor, connectivity interceptor and retry interceptor automatically added
     *
     * @param context Application context
     * @param isBase true - the gateway's root baseUrl,
     *     <p>false - the gateway's 'fmcgws/' baseUrl;
     * @param timeoutSeconds Timeout of the call
     * @return A service interface
     */
        public static Retrofit createServiceFor(Context context, boolean isBase, int timeoutSeconds) {
                        // isBase picks both the URL and the naming: IDENTITY keeps Java field
                        // names for the root, UPPER_CAMEL_CASE applies for fmcgws/.
                        String baseUrl = isBase
                                        ? gatewayUrl()
                                        : gatewayUrl() + "fmcgws/";

                                Gson gson = new GsonBuilder()
                                                .setFieldNamingPolicy(isBase
                                                        ? FieldNamingPolicy.IDENTITY
                                                        : FieldNamingPolicy.UPPER_CAMEL_CASE)
                                                .create();


            // RetryInterceptor(5, 15000L) allows up to 6 attempts with 15 s pauses between them.
            // That adds up to 75 s of sleeping on top of each attempt's own wait. Logging sits
            // after retry, so each attempt is logged separately.
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                            .addInterceptor(new AuthInterceptor(context))
                            .addInterceptor(new ConnectivityInterceptor(
                                                Observable.wrap(NetworkMonitor.get(context))))
                                .addInterceptor(new RetryInterceptor(5, 15000L));
        if (loggingEnabled) {
                        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(ApiClients::logDebug);
                        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                        okBuilder.addInterceptor(logging);
}

        Retrofit.Builder retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .callbackExecutor(ContextCompat.getMainExecutor(context))
                        .client(okBuilder.build());

        return retrofit.build();
}

    /**
     * Interceptor which appends authentication headers to the http request
     */
    static class AuthInterceptor implements Interceptor {

        private Context context;

        public AuthInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder b = request.newBuilder();

            // Add authentication header
            String token = TokenPrefs.getAccessToken(context);
            if (token != null) {
                b = b.addHeader("Authorization", AuthHeader.getValue(context));
            }

            // Add some additional data
            b =
                    b.addHeader("client_type", "MOBILE")
                            .addHeader("client_uuid", DeviceUtils.getClientUuid(context))
                            .addHeader("os", "Android")
                            .addHeader("os_version", DeviceUtils.getOsVersion())
                            .addHeader("app_version", AppInfo.getAppVersion(context))
                            .addHeader("device_info", DeviceUtils.getDeviceName())
                            .addHeader("battery_status", DeviceUtils.getBatteryStatus(context))
                            .addHeader("gps_enabled", Boolean.toString(DeviceUtils.isGpsEnabled(context)))
                            .addHeader("user_info", UserPrefs.describeUser(context));
            return chain.proceed(b.build());
        }
    }

    /**
     * Interceptor that fails immediately if the network is not currently available.
     */
    static class ConnectivityInterceptor implements Interceptor {
        /**
         * This stays false until the first value is delivered to setNetworkActive, so requests
         * made before then throw NoConnectivityException.
         */
        private volatile boolean networkActive;

        public ConnectivityInterceptor(Observable<Boolean> networkActive) {
            networkActive.subscribe(this::setNetworkActive, ConnectivityInterceptor::logNetworkError);
        }

        private void setNetworkActive(Boolean bool) {
            this.networkActive = bool;
        }

        private static void logNetworkError(Throwable throwable) {
            Log.e(LOG_TAG, "NetworkActive error " + throwable.getMessage());
        }

        // Intercept request and fail immediately if the network is not currently available.
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            if (!networkActive) {
                throw new NoConnectivityException();
            }
            return chain.proceed(chain.request());
        }
    }

        public static class RetryInterceptor implements Interceptor {
            private int maxRetries;
                        private long retryDelayMillis;

            public RetryInterceptor(int maxRetries, long retryDelayMillis) {
                                this.maxRetries = maxRetries;
                                this.retryDelayMillis = retryDelayMillis;
            }

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                                Request request = chain.request();
                                IOException lastException = null;
                                boolean idempotent = !"POST".equals(request.method())
                                        && !"PATCH".equals(request.method());

                                // i runs from 0 to maxRetries inclusive. maxRetries = 5 therefore
                                // gives 6 attempts and at most 5 sleeps.
                                for (int i = 0; i <= maxRetries; i++) {
                                    try {
                                                        Response response = chain.proceed(request);
                                                        // The response is returned when isSuccessful() is true, when it is
                                                        // not a server error, when the request is not idempotent, or on the
                                                        // final attempt. Otherwise it is closed and the loop tries again.
                                                        if (response.isSuccessful() || response.code() < 500
                                                                || !idempotent || i == maxRetries) {
                                return response;
                }
                                                        response.close();
                } catch (IOException e) {
                        lastException = e;
}

                // No sleep follows the final attempt.
                if (i < maxRetries) {
                    try {
                                            Thread.sleep(retryDelayMillis);
                    } catch (InterruptedException ie) {
                        // The interrupt flag is restored before wrapping in IOException, so
                        // callers can still see the interruption.
                        Thread.currentThread().interrupt();
                        throw new IOException("Retry interrupted", ie);
                                        }
                                }
                }

                            // lastException holds the latest IOException from any attempt. A
                            // response from the final attempt is returned to the caller, so the
                            // generic IOException is only a fallback.
                            if (lastException != null) {
                                throw lastException;
                            } else {
                                throw new IOException("Failed to complete request after " + maxRetries + " retries");
                                    }
                    }
        }
}
