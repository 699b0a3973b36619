/*
 * Shows a non-cancelable dialog that hosts an ad loaded through AdLoadHelper, first as a splash or
 * loading screen, then as the ad layout once the ad is shown. showSplash must run first, because
 * it creates the dialog and helper that the other methods reach through lateinit fields. When the
 * ad shows, a 6-second countdown runs on the close label, and only after it ends does a tap on the
 * close area dismiss the dialog. Every dismissal, whether from that tap, the ad closing or the ad
 * failing, cancels the timer and destroys the helper.
 */
package com.mibenia.lorveno.helper

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.AdLoadHelper
import com.mibenia.lorveno.R
import com.mibenia.lorveno.listener.AdLoadListener
import com.mibenia.lorveno.utils.AdCountDownTimer
import adinfo.AdLoadInfo
import kotlin.math.ceil

class SplashDialogHelper {
    private lateinit var dialog: Dialog
    private lateinit var adLoadHelper: AdLoadHelper
    /**
     * Set true only when the countdown finishes; until then onCloseTimeClick ignores taps.
     */
    private var canClose = false
    /**
     * Set true in onAdFailed before dismissal, so a caller can still read it after the dialog has
     * closed.
     */
    var adLoadFailed = false

    // 广告展示后的关闭倒计时：共6秒，每100毫秒回调一次
    private val adsCountDownTimer = AdCountDownTimer(6000, 100)

    private fun onCloseTimeClick(view: View) {
        if (canClose) {
            dismissDialog()
        }
    }

    /**
     * Needs showSplash to have run first, since adLoadHelper is lateinit.
     */
    private fun releaseAdHelper() {
        adsCountDownTimer.cancel()
        adLoadHelper.destroy()
    }

    private fun setFullScreen() {
        // Any exception is swallowed, so a failure leaves the window at its previous size and
        // flags.
        try {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            dialog.window?.attributes!!.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes!!.height = WindowManager.LayoutParams.MATCH_PARENT
            // Reassigning the attributes is what applies the changed width and height to the
            // window.
            dialog.window?.attributes = dialog.window?.attributes
        } catch (e: Exception) {

        }
    }

    /**
     * Called from onAdShow; it switches to the ad layout and goes full screen even when the dialog
     * was opened without isSplash.
     */
    fun showAdContent() {
        dialog.findViewById<View>(R.id.splash_holder).visibility = View.GONE
        dialog.findViewById<View>(R.id.ll_loading).visibility = View.GONE
        dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.GONE
        dialog.findViewById<View>(R.id.tv_close).visibility = View.VISIBLE

        dialog.findViewById<View>(R.id.fl_ad_container).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.rl_content).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.rl_content).setBackgroundColor(Color.WHITE)
        setFullScreen()
    }

    @SuppressLint("SetTextI18n")
    fun showSplash(context: Context, adLoadInfo: AdLoadInfo, isSplash: Boolean = false): Dialog {
        dialog = Dialog(context, R.style.LorveNo_SplashDialogStyle)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.lorveno_splash_layout_2)
        val params = dialog.window?.attributes
        params?.gravity = Gravity.CENTER
        dialog.window?.attributes = params
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        adLoadInfo.setAdContainer(dialog.findViewById<ViewGroup>(R.id.splash_container))
        dialog.findViewById<TextView>(R.id.tv_close).visibility = View.GONE
        // isSplash picks a full-screen splash with a loading indicator and logs an analytics
        // event; otherwise only the cv_load_ad card is shown over a transparent background.
        if (isSplash) {
            setFullScreen()
            dialog.findViewById<View>(R.id.rl_content).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.splash_holder).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.GONE
            dialog.findViewById<View>(R.id.ll_loading).visibility = View.VISIBLE
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("ad_id", adLoadInfo.getAdId())
            // Concatenating with an empty string turns the ad code into text whatever its type.
            bundle.putString("adCode", "" + adLoadInfo.getAdCode())
            bundle.putString("ad_user_id", AdConfigManager.getAdvertisingId())
            firebaseAnalytics.logEvent("is_background_ad_can_load", bundle)
        } else {
            dialog.findViewById<View>(R.id.rl_content).visibility = View.GONE
            dialog.findViewById<View>(R.id.splash_holder).visibility = View.GONE
            dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.ll_loading).visibility = View.GONE
            dialog.findViewById<View>(R.id.rl_content).setBackgroundColor(Color.TRANSPARENT)
        }
        adsCountDownTimer.setOnCountDownListener { millisUntilFinished, isFinished ->
            if (isFinished){
                // 倒计时结束
                adsCountDownTimer.cancel()
                val adCloseRes = context.getString(R.string.lorveno_hint_ad_close)
                dialog.findViewById<TextView>(R.id.tv_close).text = adCloseRes
                canClose = true
            }else {
                // 更新倒计时时间
                val countdownSeconds = ceil(millisUntilFinished / 1000f).toInt()
                dialog.findViewById<TextView>(R.id.tv_close).text =
                    context.getString(R.string.lorveno_splash_ad_countdown) + "(" + countdownSeconds + ")"
            }
        }
        // Taps made before the countdown ends do nothing, because canClose is still false.
        dialog.findViewById<View>(R.id.ll_close_time).setOnClickListener { view -> onCloseTimeClick(view) }

        adLoadHelper = AdLoadHelper(context)
        // The listener drives the dialog: showing the ad switches the layout and starts the
        // countdown, while closing or failing dismisses the dialog. Loading is a no-op.
        adLoadHelper.loadAd(adLoadInfo, object : AdLoadListener {
            override fun onAdClose() {
                dismissDialog()
            }

            override fun onAdLoaded() {
            }

            override fun onAdFailed() {
                adLoadFailed = true
                dismissDialog()
            }

            override fun onAdShow() {
                showAdContent()
                adsCountDownTimer.start()
            }
        })
        dialog.show()
        return dialog
    }

    fun dismissDialog() {
        // Dismiss errors are ignored so that the timer and helper are still released.
        try {
            dialog.dismiss()
        } catch (e: Exception) {

        }
        releaseAdHelper()
    }
}
