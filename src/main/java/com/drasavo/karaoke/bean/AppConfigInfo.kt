/*
 * Holds application configuration: the ad channel, app download and version details, an update
 * notice and ad settings, each nullable so that any section may be absent.
 */
package com.drasavo.karaoke.bean

import com.mibenia.lorveno.bean.AdConfigData

/**
 *
 *@describe 应用相关配置信息
 *
 */
data class AppConfigInfo(val adInfo: AdInfo?, val appInfo: AppInfo?, val notice: Notice?, val adConfig: AdConfigData?) {

    data class AdInfo(
            val channel: String?
    )

    data class AppInfo(
            val downloadUrl: String?,
            val intro: String?,
            val version: String?
    )

    data class Notice(
            val desc: String?,
            val `package`: String?,
            val title: String?,
            val isFocre: Int?,
            var lastVersion: String?
    )


}
