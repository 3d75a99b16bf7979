package com.dorvevio.hrms.RestAdapter;

import com.dorvevio.hrms.Model.ErrorResponse;
import com.squareup.okhttp.OkHttpClient;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

/**
 * Holds one shared OkHttpClient and one retrofit adapter for baseUrl. addRequestInterceptor
 * replaces the adapter, so getRestAdapter returns whichever adapter was built last in the process.
 */
public class RestAdapter {


    private static final String baseUrl = "https://api.hrms-portal.example/erpwebapi";

    private static volatile RestAdapter instance;
    private static OkHttpClient okHttpClient;
    private static retrofit.RestAdapter RestAdapter;

    // An error body that does not read as an ErrorResponse (an HTML error page, say) reaches the
    // callbacks without its response, so their getBodyAs gives null instead of throwing.
    private static final ErrorHandler errorHandler = new ErrorHandler() {
        @Override
        public Throwable handleError(RetrofitError cause) {
            try {
                cause.getBodyAs(ErrorResponse.class);
                return cause;
            } catch (RuntimeException e) {
                return e;
            }
        }
    };

    private RestAdapter() {
    }

    /**
     * The adapter and client are built once, under the class lock, the first time any public
     * method runs.
     */
    private static RestAdapter getInstance() {
        if (instance == null) {
            synchronized (RestAdapter.class) {
                if (instance == null) {
                    instance = new RestAdapter();
                    // The client has to exist first, because createRestAdapter wraps okHttpClient.
                    initOkHttpClient();  // Initialize OkHttpClient
                    createRestAdapter(); // Create RestAdapter
                }
            }
        }
        return instance;
    }

    // Initialize OkHttpClient
    private static void initOkHttpClient() {
        okHttpClient = new OkHttpClient();
    }

    // Create RestAdapter with the base URL and default configurations
    private static void createRestAdapter() {
        RestAdapter = new retrofit.RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(baseUrl)
                .setErrorHandler(errorHandler)
                .setLogLevel(retrofit.RestAdapter.LogLevel.BASIC)
                .build();
    }

    // Provide access to the RestAdapter instance
    public static retrofit.RestAdapter getRestAdapter() {
        getInstance(); // Ensure initialization happens once
        return RestAdapter;
    }

    // Optionally, allow the request interceptor to be added
    public static retrofit.RestAdapter addRequestInterceptor(String cookieValue, String servertoken) {
        getInstance(); // The shared client must exist before it is wrapped
        // This replaces the shared adapter, so every later getRestAdapter caller also sends these
        // headers.
        RestAdapter = new retrofit.RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(baseUrl)
                .setRequestInterceptor(getRequestInterceptor(cookieValue, servertoken))
                .setErrorHandler(errorHandler)
                .setLogLevel(retrofit.RestAdapter.LogLevel.BASIC)
                .build();
        return RestAdapter;
    }

    // Request interceptor to add headers
    private static RequestInterceptor getRequestInterceptor(final String cookieValue, final String servertoken) {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {
                // The values are captured when the adapter is built. Each request through it
                // carries both headers.
                requestFacade.addHeader("x-api-key", cookieValue);
                requestFacade.addHeader("x-server-key", servertoken);
            }
        };
    }
}
