/*
 * Decides how the app starts. If no ad config is stored in prefs, it fetches the app config first;
 * otherwise it goes straight to the splash ad, whose completion block opens MainActivity. A
 * fetched ad config is saved, sets ActivityTracker's show interval, and initializes the ad SDK the
 * first time. Failed fetches are retried every 4 seconds. Separately, initData forwards a "scheme"
 * extra as a view intent limited to this package.
 */
package com.drasavo.karaoke.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import app.databinding.ActivitySplashBinding
import com.bellavio.AdInitializer
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.AppConfigInfo
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.base.XBaseActivity
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.background.ActivityTracker
import com.mibenia.lorveno.helper.AdLoadManager

class SplashActivity : XBaseActivity<ActivitySplashBinding>() {

    private val adHelper = AdLoadManager()
    private var retryCount = 0
    /**
     * Pending retries posted here are cleared in onDestroy.
     */
    private val handler = Handler()

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // A stored config skips the network request entirely.
        if (AdConfigManager.loadConfigFromPrefs(application) == null) {
            loadAppConfig()
        } else {
            showSplashAd()
        }
    }

    override fun getLayoutId() = R.layout.activity_splash

    override fun initData() {
        handleScheme()
    }

    /**
     * Back is ignored, so the user cannot leave the splash screen before it finishes.
     */
    override fun onBackPressed() {}

    /**
     * 展示开屏广告
     */
    private fun showSplashAd() {
        adHelper.loadAdsInOrder(
            this@SplashActivity,
            "P10",
            "P10",
            "P10",
            "P10",
            false,
            6000L,
            1,
            null,
            true
        ) { goToMain() }
    }

    private fun retryLoadConfig() {
        loadAppConfig()
    }

    private fun handleScheme() {
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            val scheme = extras?.getString("scheme")
            // setPackage limits resolution of the URI to activities in this app.
            if (!TextUtils.isEmpty(scheme)) {
                val intent = Intent()
                intent.setData(Uri.parse(scheme))
                intent.setPackage(packageName)
                startActivity(intent)
            }
        }
    }

    private fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun loadAppConfig() {
        netViewModel.loadAppConfig().observe(this) { this.handleConfigResult(it) }
    }

    private fun handleConfigResult(resource: Resource<AppConfigInfo>) {
        if (resource.code == Resource.SUCCESS) {
            if (resource.data != null) {
                // This is read before saveConfig, so it reflects whether any config existed before
                // this response, which ensures AdInitializer runs only once.
                val isFirst: Boolean = AdConfigManager.getAdConfig() == null
                val adConfig = resource.data.adConfig

                if (adConfig != null) {
                    AdConfigManager.saveConfig(this, adConfig)
                    ActivityTracker.setShowInterval(adConfig.kaipinAdShowInterval)
                    if (isFirst) AdInitializer.init(application)
                }
                // Runs whether or not the response held an adConfig.
                showSplashAd()
            }
        } else {
            // Worked trace: failures 1 through 10 each schedule another request 4 seconds later.
            // The 11th consecutive failure goes straight to MainActivity, so at most 11 requests
            // are made.
            retryCount++
            if (retryCount <= 10) { // 最多连续尝试10次
                handler.postDelayed({ this.retryLoadConfig() }, 4000)
            } else goToMain()
        }
    }

    override fun finish() {
        super.finish()
        // Every finish, including the one after goToMain, fades out instead of using the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDestroy() {
        // Drops queued retries so no config request starts after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        adHelper.destroy()
        super.onDestroy()
    }
}
