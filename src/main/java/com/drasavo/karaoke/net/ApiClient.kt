/*
 * Builds the Retrofit ApiService for the base URL in the karaoke.api.base system property, falling
 * back to a fixed default. RetrofitHelper receives a map of fixed system type, app code, build
 * version name and the default locale's country.
 */
package com.drasavo.karaoke.net

import app.network.RetrofitHelper
import com.drasavo.karaoke.BuildConfig
import java.util.Locale

object ApiClient {

    val BASE_URL: String get() = System.getProperty("karaoke.api.base", "http://api.backend.example/")

    fun getApi(): ApiService {
        // createService is called again on every getApi call.
        return RetrofitHelper.createService(BASE_URL, mapOf(
                "sysType" to "1",
                "appCode" to "1015",
                "version" to BuildConfig.VERSION_NAME,
                "regionCode" to Locale.getDefault().country
        ), ApiService::class.java)
    }
}
