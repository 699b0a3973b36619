/*
 * Shows one ad for a pair of ad codes. It prefers the Facebook unit, uses Google only when no
 * Facebook unit id is configured, and calls onNext directly when neither exists. showAdWithStyle
 * resolves unit ids and load types through AdConfigManager and fills an AdLoadInfo. It then either
 * hands a Facebook native ad to one of two splash dialog classes chosen by nativeStyle, or loads
 * the ad through AdLoadHelper with a listener. The flow ends in those listeners and dismiss
 * handlers, which invoke onNext. Each showAdWithStyle call replaces adLoadHelper, so destroy only
 * releases the most recent one.
 */
package com.mibenia.lorveno.helper

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.TextView
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.AdConfigManager.AdCompany
import com.mibenia.lorveno.AdLoadHelper
import com.mibenia.lorveno.AdLoadHelper.AdLoadType
import com.mibenia.lorveno.R
import com.mibenia.lorveno.listener.AdLoadListener
import adinfo.AdLoadInfo

/**
 * 广告显示Helper：优先加载 Facebook 广告，没有 Facebook 广告单元时加载 Google 广告
 *
 * 【重要】已废弃 - 请使用 AdLoadManager 替代
 */
@Deprecated(message = "replace with AdLoadManager")
class AdDisplayHelper {

    /**
     * Assigned anew on every showAdWithStyle call; lateinit, so destroy must check isInitialized
     * before touching it.
     */
    private lateinit var adLoadHelper: AdLoadHelper

    /**
     * 显示带加载对话框的广告
     */
    fun showAd(
        context: Context,
        facebookCode: String,
        googleCode: String,
        needLoadingDialog: Boolean,
        onNext: (() -> Unit)? = null
    ) {
        // Style 0 selects SplashAdDialog when the Facebook unit turns out to be native.
        showAdWithStyle(context, facebookCode, googleCode, needLoadingDialog, 0, onNext)
    }

    /**
     * 显示广告（支持指定原生广告样式）
     * @param nativeStyle 原生广告样式
     */
    fun showAdWithStyle(
        context: Context,
        facebookCode: String,
        googleCode: String,
        needLoadingDialog: Boolean,
        nativeStyle: Int,
        onNext: (() -> Unit)? = null
    ) {
        // Stays null unless a hint dialog is shown, which is why the listeners dismiss it with a
        // safe call.
        var dialog: Dialog? = null

        adLoadHelper = AdLoadHelper(context)


        val fbAdUnitId = AdConfigManager.getAdUnitId(
            AdCompany.FACEBOOK,
            facebookCode
        )

        val googleAdUnitId = AdConfigManager.getAdUnitId(
            AdCompany.GOOGLE,
            googleCode
        )
        // 检查是否有可用的广告单元ID
        val hasFbAdUnit = !TextUtils.isEmpty(fbAdUnitId)
        // A null or empty id counts as no unit, since TextUtils.isEmpty treats both as empty.
        val hasGoogleAdUnit = !TextUtils.isEmpty(googleAdUnitId)

        // Facebook wins whenever its id is present, even if Google also has one; a failed Facebook
        // load leads to onNext, not to a Google attempt.
        if (hasFbAdUnit) {
            val adLoadType = AdConfigManager.getAdLoadType(AdCompany.FACEBOOK, facebookCode)
            val fbAdInfo = AdLoadInfo()

            fbAdInfo.setAdId(fbAdUnitId)
            fbAdInfo.setAdLoadType(adLoadType)
            fbAdInfo.setAdCode(facebookCode)
            fbAdInfo.setCheckBackInterval(true)
            fbAdInfo.setAdCompany(AdCompany.FACEBOOK)
            // Native Facebook ads go to a splash dialog instead of AdLoadHelper, and no hint
            // dialog is created on this path.
            if (adLoadType == AdLoadType.FACEBOOK_NATIVE) {
                // 直接设置Facebook原生广告样式
                fbAdInfo.setNativeStyle(nativeStyle)

                // Only styles 0 and 1 open a dialog; nativeStyle 2, for example, matches neither
                // branch, so nothing is shown and no dismiss listener is registered.
                when (nativeStyle) {
                    0 -> {
                        val splashAdDialog = SplashAdDialog()
                        splashAdDialog.showSplash(context, fbAdInfo, !needLoadingDialog)
                            .setOnDismissListener { onNativeAdDismissed(onNext, it) }

                    }

                    1 -> {
                        val splashDialogHelper = SplashDialogHelper()
                        splashDialogHelper.showSplash(context, fbAdInfo, !needLoadingDialog)
                            .setOnDismissListener { onNativeAdDismissedAlt(onNext, it) }
                    }
                }
            }else {
                    // 非原生广告
                    // 显示加载提示弹窗
                    if (needLoadingDialog) {
                        // Shown before the load starts so it is visible while waiting; the
                        // listener dismisses it on show, fail or close.
                        dialog = showHintDialog(context)
                    }

                    adLoadHelper.loadFacebookAd(
                        fbAdInfo,
                        FacebookAdListener(dialog, onNext)
                    )
                }


        } else if (hasGoogleAdUnit) {
            // 没有FB广告单元，直接加载Google广告
            if (needLoadingDialog) {
                dialog = showHintDialog(context)
            }

            // The Google path sets no native style, so nativeStyle has no effect here.
            val adLoadType = AdConfigManager.getAdLoadType(AdCompany.GOOGLE, googleCode)

            val googleAdInfo = AdLoadInfo()
            googleAdInfo.setAdId(googleAdUnitId)

            googleAdInfo.setAdLoadType(adLoadType)
            googleAdInfo.setAdCode(googleCode)
            googleAdInfo.setCheckBackInterval(true)
            googleAdInfo.setAdCompany(AdCompany.GOOGLE)

            adLoadHelper.loadGoogleAd(
                googleAdInfo,
                GoogleAdListener(dialog, onNext)
            )
        } else {
            // 两个平台都没有广告单元ID
            onNext?.invoke()
        }


    }

    /**
     * Facebook广告监听器
     */
    class FacebookAdListener(
        private val dialog: Dialog?,
        private val onNext: (() -> Unit)?
    ) : AdLoadListener {
        /**
         * Loading alone does nothing; the hint stays until onAdShow, onAdFailed or onAdClose.
         */
        override fun onAdLoaded() {}

        override fun onAdFailed() {
            dialog?.dismiss()
            onNext?.invoke()
        }

        override fun onAdClose() {
            dialog?.dismiss()
            onNext?.invoke()
        }

        /**
         * Showing only removes the hint; onNext waits for onAdClose so the next step runs after
         * the ad is closed.
         */
        override fun onAdShow() {
            dialog?.dismiss()
        }
    }

    /**
     * Google广告监听器
     */
    class GoogleAdListener(
        private val dialog: Dialog?,
        private val onNext: (() -> Unit)?
    ) : AdLoadListener {
        /**
         * Same behaviour as FacebookAdListener, kept as a separate type for the Google path.
         */
        override fun onAdLoaded() {}

        override fun onAdFailed() {
            dialog?.dismiss()
            onNext?.invoke()
        }

        override fun onAdClose() {
            dialog?.dismiss()
            onNext?.invoke()
        }

        override fun onAdShow() {
            dialog?.dismiss()
        }
    }

    /**
     * 原生广告弹窗关闭处理
     */
    private fun onNativeAdDismissed(onNext: (() -> Unit)?, dialog: DialogInterface) {
        // The DialogInterface is unused; any dismissal of the splash dialog, whatever caused it,
        // continues to onNext.
        onNext?.invoke()
    }

    private fun onNativeAdDismissedAlt(onNext: (() -> Unit)?, dialog: DialogInterface) {
        onNext?.invoke()
    }

    /**
     * 显示加载提示弹窗
     */
    private fun showHintDialog(context: Context): Dialog {
        val dialog = Dialog(context, R.style.LorveNo_CommonDialogStyle)
        dialog.setContentView(R.layout.lorveno_dialog_ad_show_hint)

        val tvContent = dialog.findViewById<TextView>(R.id.tv_content)
        tvContent.text = context.getString(R.string.lorveno_hint_ad_show)

        // Not cancelable, so back presses and outside taps cannot hide the hint before a listener
        // does.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
        return dialog
    }

    fun destroy() {
        // Guards against destroy being called before any showAdWithStyle call, when accessing the
        // lateinit property would throw.
        if (::adLoadHelper.isInitialized) {
            adLoadHelper.destroy()
        }
    }
}
