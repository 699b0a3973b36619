/*
 * Shows a non-cancelable dialog that hosts an ad loaded by AdLoadHelper into the layout's splash
 * container, with one of two layouts chosen by isSplash. When the ad is shown, the dialog switches
 * to the ad layout and starts a countdown; the close label counts down and then becomes a skip
 * button. Ad failure, ad close, the countdown's end and a skip click all end in dismissDialog,
 * which dismisses the dialog, cancels the timer and destroys the helper. showSplash must run
 * first, because it sets dialog and adLoadHelper, which every other method uses.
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
import kotlin.math.ceil
import adinfo.AdLoadInfo

class SplashAdDialog {

    private lateinit var dialog: Dialog
    /**
     * The timer is built with a total of 10 * 1000 and a step of 100, and the listener below
     * treats leftTime as milliseconds.
     */
    private val adsCountDownTimer = AdCountDownTimer(10 * 1000L, 100L)
    private lateinit var adLoadHelper: AdLoadHelper
    /**
     * Set to true only in onAdFailed and never reset, so after a failure it stays true for the
     * rest of this instance's life.
     */
    var adLoadFailed = false

    @SuppressLint("SetTextI18n")
    fun showSplash(context: Context, adLoadInfo: AdLoadInfo, isSplash: Boolean = false): Dialog{
        dialog = Dialog(context, R.style.LorveNo_SplashDialogStyle)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.setContentView(R.layout.lorveno_splash_layout_1)
        val window = dialog.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.CENTER
        dialog.window?.attributes = attributes
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.show()
        val adContainer: ViewGroup = dialog.findViewById(R.id.splash_container)
        // The container is handed over before loadAd runs, so the loaded ad has a place to render.
        adLoadInfo.setAdContainer(adContainer)
        // With isSplash, the full-window loading view is shown and an analytics event is logged
        // with the ad id, ad code and advertising id. Without it, only the compact load card is
        // shown over a transparent background.
        if (isSplash) {
            expandWindow()
            dialog.findViewById<View>(R.id.rl_content).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.splash_holder).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.GONE
            dialog.findViewById<View>(R.id.ll_loading).visibility = View.VISIBLE

            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("ad_id", adLoadInfo.getAdId())
            bundle.putString("adCode", "${adLoadInfo.getAdCode()}")
            bundle.putString("ad_user_id", AdConfigManager.getAdvertisingId())
            firebaseAnalytics.logEvent("is_background_ad_can_load", bundle)
        } else {
            dialog.findViewById<View>(R.id.rl_content).visibility = View.GONE
            dialog.findViewById<View>(R.id.splash_holder).visibility = View.GONE
            dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.ll_loading).visibility = View.GONE

            dialog.findViewById<View>(R.id.rl_content).setBackgroundColor(Color.TRANSPARENT)
        }
        // Shared by the timer listener and the click listener.
        var canSkip = false
        adsCountDownTimer.setOnCountDownListener { leftTime, isFinished ->
            if (isFinished) {
                adsCountDownTimer.cancel()
                dismissDialog()
            } else {
                // the last five seconds of the countdown allow skipping
                if(leftTime > 5 * 1000L){
                    // Only the first five seconds are counted. For leftTime 9300, (9300 - 5000) /
                    // 1000f = 4.3 and ceil gives 5. For leftTime 5001 the result is 0.001, which
                    // rounds up to 1, so the label shows 5 down to 1.
                    val countDown = (ceil(((leftTime - 5 * 1000) / 1000f).toDouble()).toInt())
                    dialog.findViewById<TextView>(R.id.tv_close).text = context.getString(R.string.lorveno_splash_ad_countdown) + "($countDown)"
                }else{
                    canSkip = true
                    dialog.findViewById<TextView>(R.id.tv_close).text = context.getString(R.string.lorveno_into_home)
                }
            }
        }
        dialog.findViewById<TextView>(R.id.tv_close).setOnClickListener {
            // Taps during the first five seconds are ignored.
            if (!canSkip) return@setOnClickListener
            dismissDialog()
        }
        adLoadHelper = AdLoadHelper(context)
        adLoadHelper.loadAd(adLoadInfo, object : AdLoadListener {
            // Nothing happens on load alone, so the countdown measures how long the ad is on
            // screen, not how long it took to load.
            override fun onAdLoaded() {

            }

            override fun onAdFailed() {
                adLoadFailed = true
                dismissDialog()
            }

            override fun onAdClose() {
                dismissDialog()
            }
            override fun onAdShow() {
                showAdLayout()
                adsCountDownTimer.start()
            }

        })
        return dialog
    }

    /**
     * Hides the loading views, reveals the close label and the ad container on a white background,
     * and then makes the window fill the screen.
     */
    private fun showAdLayout() {
        dialog.findViewById<View>(R.id.ll_loading).visibility = View.GONE
        dialog.findViewById<View>(R.id.cv_load_ad).visibility = View.GONE
        dialog.findViewById<View>(R.id.tv_close).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.fl_ad_container).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.rl_content).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.rl_content).setBackgroundColor(Color.WHITE)
        expandWindow()
    }

    private fun releaseResources() {
        adsCountDownTimer.cancel()
        // Only reached from ad callbacks, the countdown's end or a skip click, all of which come
        // after adLoadHelper is set in showSplash.
        adLoadHelper.destroy()
    }

    private fun dismissDialog(){
        // An exception from dismiss is swallowed, so releaseResources still runs after it.
        try {
            dialog.dismiss()
        } catch (_: Exception) {

        }
        releaseResources()
    }

    /**
     * Adds the fullscreen flag and sets width and height to MATCH_PARENT. Assigning the attributes
     * back to the window is what applies the new size.
     */
    private fun expandWindow(){
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val attributes = dialog.window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = attributes
    }

}
