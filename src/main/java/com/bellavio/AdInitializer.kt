/*
 * Sets up ads once at application start. It initializes the polling config, reads the saved config
 * to set up click limiting, and sets the test-ads flag. It then registers an ActivityTracker
 * callback that loads ads in sequence on whatever activity is current, and finally initializes
 * TTAdSdk when the master switch is on. testMode and isAdEnabled are fixed values, so behaviour
 * varies only through what AdConfigManager stores.
 */
package com.bellavio

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.background.ActivityTracker
import com.mibenia.lorveno.helper.AdLoadManager
import app.limit.ClickLimiter

/**
 * 广告组件初始化
 */
object AdInitializer {

    // 广告轮询规则测试模式
    private val testMode = false

    // 广告总开关
    private val isAdEnabled = true

    /**
     * Every slot group uses the same four codes, so each Primary constant is "P10" and the tracker
     * callback passes that one code for all four slots.
     */
    const val adSlotOnePrimary = "P10"
    const val adSlotOneSecondary = "P20"
    const val adSlotOneTertiary = "P50"
    const val adSlotOneQuaternary = "P60"

    const val adSlotTwoPrimary = "P10"
    const val adSlotTwoSecondary = "P20"
    const val adSlotTwoTertiary = "P50"
    const val adSlotTwoQuaternary = "P60"

    const val adSlotThreePrimary = "P10"
    const val adSlotThreeSecondary = "P20"
    const val adSlotThreeTertiary = "P50"
    const val adSlotThreeQuaternary = "P60"

    const val adSlotFourPrimary = "P10"
    const val adSlotFourSecondary = "P20"
    const val adSlotFourTertiary = "P50"
    const val adSlotFourQuaternary = "P60"


    fun isTestMode(): Boolean {
        return testMode
    }

    fun init(application: Application) {
        // 初始化广告轮询配置
        AdConfigManager.initAds(application)

        // 初始化广告点击限制
        AdConfigManager.loadConfigFromPrefs(application)?.let {
            // Limiting is switched on only when adClickLimit is above 0: a limit of 3 enables it
            // with 3, while 0 passes false. If no config was saved, the let block is skipped and
            // ClickLimiter is not initialized.
            ClickLimiter.init(application, it.adClickLimit > 0, it.adClickLimit)
        }

        // 设置是否使用测试广告环境
        AdConfigManager.setUseTestAds(testMode)

        // 监听应用是否切换到后台，回调时在当前页面按顺序加载广告
        ActivityTracker.register(application) {
            // A fresh manager is created on each callback and destroyed in the completion lambda,
            // so instances do not pile up across callbacks. With no current activity, nothing is
            // loaded.
            val adLoadManager = AdLoadManager()
            val currentActivity = ActivityTracker.currentActivity()
            if (currentActivity != null) {
                adLoadManager.loadAdsInOrder(
                    currentActivity,
                    adSlotOnePrimary,
                    adSlotTwoPrimary,
                    adSlotThreePrimary,
                    adSlotFourPrimary,
                    true,
                    6000L,
                    1,
                    null,
                    true
                ) {
                    adLoadManager.destroy()
                }
            }
        }

        if (isAdEnabled) {
            TTAdSdk.init(
                application,
                TTAdConfig.Builder()
                    .appId("YOUR_PANGLE_APP_ID")
                    .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,使用TextureView在surfaceView因为一些原因不能使用时可以替代,否则请勿轻易使用
                    .appName("卡拉OK-JA") //应用的名称,可以设置为null,不设置会默认抓取应用名称
                    .titleBarTheme(1) //落地页主题
                    .allowShowPageWhenScreenLock(true) //是否允许sdk展示的时候弹出锁屏页面,如视频激励广告,插屏广告的视频详情页,默认false不开启
                    .debug(false) //测试阶段打开,可以通过日志排查问题,上线时去除该调用
                    .supportMultiProcess(false) //是否支持多进程
                    .coppa(0) // 是否是儿童
                    .setGDPR(0) // gdpr 0 or 1
                    .build()
            )
        }

    }
}
