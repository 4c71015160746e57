package util;

import com.callara.displaysdk.util.SASNetworkUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor delegating each request to {@link SASNetworkUtils}.
 */
public final class NetworkInterceptor implements Interceptor {

    /**
     * Creates a Network Interceptor
     */
    public NetworkInterceptor() {
    }

    /**
     * Every request goes through SASNetworkUtils.a. Whatever it returns or throws becomes this
     * chain step's outcome.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        return SASNetworkUtils.a(chain);
    }
}
