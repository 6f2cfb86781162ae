package app.network2

import headers.HeaderProvider
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(val errorMapper: ApiErrorMapper) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // User auth headers only go to the app's own hosts, never to login calls or tagged requests
        val shouldSkipAuth = (originalRequest.tag(Any::class.java) as? String) == "SKIP_REQUEST_AUTH" ||
                originalRequest.url.encodedPath.contains("login") ||
                !isOwnHost(originalRequest.url.host)

        val authType = if (shouldSkipAuth) {
            HeaderProvider.AuthType.NoAuth
        } else {
            HeaderProvider.AuthType.UserAuth
        }

        val builder = originalRequest.newBuilder()
        builder.method(originalRequest.method, originalRequest.body)
        errorMapper.headersProvider.getAllHeaders(authType).forEach { (key, value) ->
            // A header the call sets itself (the sign-in's Basic Authorization) is kept as it is.
            if (originalRequest.header(key) == null) {
                builder.addHeader(key, value)
            }
        }
        return chain.proceed(builder.build())
    }

    private fun isOwnHost(host: String): Boolean {
        // getBaseURL is already the host of the API's base URL.
        val baseHost = errorMapper.networkParameters.getBaseURL()
        return host == baseHost || host.endsWith(".$baseHost")
    }
}
