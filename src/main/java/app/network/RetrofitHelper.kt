/*
 * Builds Retrofit service proxies on an OkHttp client with 30-second connect, read and write
 * timeouts, any interceptors the caller passes, an interceptor that appends fixed query parameters
 * to every request, and, when the debug flag is on, body-level logging routed through logLine.
 * createService is the entry point, and each call builds a new client and Retrofit instance. The
 * debug flag is read only at build time, so setDebugEnabled must run before createService for
 * logging to apply to that service.
 */
package app.network

import com.orhanobut.logger.Logger
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {

    private const val TAG = "RetrofitHelper"

    /**
     * Read only inside buildRetrofit, so changing it has no effect on services that were already
     * created.
     */
    private var debugEnabled = false

    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    private const val CONNECT_TIMEOUT: Long = 30
    private const val READ_TIMEOUT: Long = 30
    private const val WRITE_TIMEOUT: Long = 30


    fun <T> createService(url: String, map: Map<String, String>?, service: Class<T>, vararg interceptor: Interceptor): T {
        return buildRetrofit(url, map, *interceptor).create(service)
    }


    private fun buildRetrofit(url: String, map: Map<String, String>? = null, vararg interceptors: Interceptor): Retrofit {
        val builder = OkHttpClient().newBuilder().apply {
            connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
        }

        // Caller interceptors are added first, so they see the request before the query parameters
        // are appended, and the logger, added last, sees the final URL.
        interceptors.forEach { builder.addInterceptor(it) }

        builder.addInterceptor(QueryParamInterceptor(map = map))

        if (isDebugEnabled()) {
            val logInterceptor = HttpLoggingInterceptor {
                logLine(it)
            }
            logInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(logInterceptor)
        }

        return Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    /**
     * With a null map the URL is rebuilt unchanged. addQueryParameter appends rather than
     * replaces, so a key already in the URL appears twice: a URL with ?page=1 and a map entry
     * page=2 gives ?page=1&page=2.
     */
    class QueryParamInterceptor(private val map: Map<String, String>?) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val original = chain.request()
            val originalHttpUrl = original.url()
            val url = originalHttpUrl.newBuilder().apply {
                map?.forEach { (key, value) ->
                    addQueryParameter(key, value)
                }
            }.build()

            val requestBuilder = original.newBuilder()
                    .url(url)

            val request = requestBuilder.build()

            return chain.proceed(request)
        }

    }


    // Header and empty lines are skipped; among them, lines starting with "{" go to Logger.json
    private fun logLine(message: String) {
        // The checks are case-sensitive prefix matches, and every line that matches none of them,
        // such as request lines and unlisted headers, goes to Logger.d.
        when {
            message.startsWith("Content")
                    || message.startsWith("Empty")
                    || message.startsWith("Transfer")
                    || message.startsWith("Date")
                    || message.startsWith("Server")
                    || message.startsWith("{")
                    || message.startsWith("Set-Cookie")
                    || message.startsWith("Vary")
                    || message.startsWith("Keep-Alive")
                    || message.startsWith("KConnection")
                    || message.isEmpty() -> if (message.startsWith("{")) Logger.json(message)
            else -> Logger.d(message)
        }
    }

}
