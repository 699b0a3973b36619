/*
 * Picks one of four ad networks (Facebook, Google, TT, IS) for a request and loads it through an
 * AdLoadHelper. The network is the first one whose code gives a non-empty unit id from
 * AdConfigManager. Each loader fills an AdLoadInfo and turns the helper's AdLoadListener callbacks
 * into AdNextInfo states (LOADED, CLOSE, ERROR) for the caller's onNext. One dialog field is
 * shared by every load: a loader shows it before the request and hides it on show, close or
 * failure. loadAdsWithReserve runs the ordered chain and a second reserve load at the same time,
 * and two local flags decide which callback ends the sequence. Every helper created is kept so
 * that destroy can release them together.
 */
package com.mibenia.lorveno.helper

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.AdLoadHelper
import com.mibenia.lorveno.R
import com.mibenia.lorveno.bean.AdNextInfo
import com.mibenia.lorveno.listener.AdLoadListener
import adinfo.AdLoadInfo

/**
 * Keeps state across calls, so loads started from the same instance share one loading dialog and
 * one helper list.
 */
class AdLoadManager {

    /**
     * Grows by one helper for each loadAdsInOrder call, and by two for each loadAdsWithReserve
     * call (its own helper plus the one made by the nested loadAdsInOrder). It is emptied only by
     * destroy.
     */
    private val adLoadHelperList = mutableListOf<AdLoadHelper>()
    /**
     * Holds the last dialog that showLoadingDialog created. dismissDialog hides it but does not
     * null the field, so a later dismiss acts on the same dialog again.
     */
    private var dialog: Dialog? = null

    /**
     * load ads in order
     */
    fun loadAdsInOrder(
        context: Context,
        facebookCode: String,
        googleCode: String,
        ttCode: String,
        isCode: String,
        needLoadingDialog: Boolean,
        loadingTime: Long,
        nativeStyle: Int,
        adContainer: ViewGroup?,
        isLoadedShowImmediately: Boolean = true,
        onNext: ((AdNextInfo) -> Unit)? = null
    ) {
        // Each call gets a fresh helper, which is registered at once so destroy can reach it even
        // if the load never reports back.
        val adLoadHelper = AdLoadHelper(context).also { adLoadHelperList.add(it) }
        val facebookId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.FACEBOOK, facebookCode)
        val googleId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.GOOGLE, googleCode)
        val ttId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.TT, ttCode)
        val isId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.IS, isCode)
        // Priority is Facebook, then Google, then TT, then IS, and only the first non-empty id is
        // loaded. For example, with an empty Facebook id and a non-empty Google id, only Google is
        // requested, and a Google failure reaches onNext as ERROR without TT or IS being tried.
        if (!TextUtils.isEmpty(facebookId)) {
            loadFacebookAd(
                adLoadHelper,
                facebookCode,
                facebookId,
                adContainer,
                loadingTime,
                nativeStyle,
                context,
                needLoadingDialog,
                onNext,
                isLoadedShowImmediately
            )
        } else if (!TextUtils.isEmpty(googleId)) {
            loadGoogleAd(adLoadHelper, needLoadingDialog, context, googleCode, googleId, adContainer, loadingTime, onNext, isLoadedShowImmediately)
        } else if (!TextUtils.isEmpty(ttId)) {
            loadTtAd(adLoadHelper, needLoadingDialog, context, ttCode, ttId, adContainer, loadingTime, onNext, isLoadedShowImmediately)
        } else if (!TextUtils.isEmpty(isId)) {
            loadIsAd(adLoadHelper, needLoadingDialog, context, isCode, isId, adContainer, loadingTime, onNext, isLoadedShowImmediately)
        } else {
            // With all four ids empty, NOAD is delivered at once with a null AdLoadInfo, and no
            // loading dialog is shown.
            onNext?.invoke(AdNextInfo(null, AdNextInfo.NextState.NOAD))
        }
    }

    /**
     * @param reserveAdCompany 提供一个预加载的广告位，如果前面失败，自动启动预备广告
     */
    fun loadAdsWithReserve(
        context: Context,
        facebookCode: String,
        googleCode: String,
        ttCode: String,
        isCode: String,
        needLoadingDialog: Boolean,
        loadingTime: Long,
        nativeStyle: Int,
        adContainer: ViewGroup?,
        reserveAdCompany: AdConfigManager.AdCompany,
        onNext: ((AdNextInfo) -> Unit)? = null
    ) {
        // This helper carries only the reserve ad, separate from the one the nested loadAdsInOrder
        // creates, so showAd on it shows the reserve and never the primary ad.
        val adLoadHelper = AdLoadHelper(context).also { adLoadHelperList.add(it) }
        // isReserveAdCanShow becomes true when the primary chain reports ERROR. isReserveAdLoadEnd
        // becomes true when the reserve reports any state. Whichever of these two events comes
        // second is the one that finishes the sequence.
        var isReserveAdCanShow = false
        var isReserveAdLoadEnd = false
        val facebookId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.FACEBOOK, facebookCode)
        val googleId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.GOOGLE, googleCode)
        val ttId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.TT, ttCode)
        val isId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.IS, isCode)
        // The nested loadAdsInOrder gets the same flag, so Google, TT and IS loaders call
        // showLoadingDialog again, which dismisses this dialog and replaces it.
        if (needLoadingDialog) {
            showLoadingDialog(context)
        }
        // Passing true for isLoadedShowImmediately means the primary chain never reports LOADED;
        // it reports only CLOSE, ERROR or NOAD.
        loadAdsInOrder(context, facebookCode, googleCode, ttCode, isCode, needLoadingDialog, loadingTime,
            nativeStyle, adContainer, true
        ) {
            // The primary failed, so the reserve may be shown now. If showAd returns false and the
            // reserve has already finished, the caller gets CLOSE here. If the reserve has not
            // finished, its own callback settles the outcome later.
            if (it.onNextState == AdNextInfo.NextState.ERROR) {
                isReserveAdCanShow = true
                if (!adLoadHelper.showAd(adContainer)) {
                    if (isReserveAdLoadEnd) {
                        dismissDialog()
                        onNext?.invoke(AdNextInfo(null, AdNextInfo.NextState.CLOSE))
                    }
                }
            } else {
                // Every non-ERROR state, NOAD included, ends the sequence as CLOSE, and the
                // reserve is left unshown.
                dismissDialog()
                onNext?.invoke(AdNextInfo(null, AdNextInfo.NextState.CLOSE))
            }
        }
        // The reserve loads with no dialog of its own and with isLoadedShowImmediately false, so
        // it reports LOADED and waits. Order A: primary ERROR, showAd false, reserve not ended, so
        // nothing happens; then reserve LOADED dismisses the dialog and shows the ad, and its
        // later CLOSE reaches the caller. Order B: reserve LOADED only sets the flag, and the
        // later primary ERROR calls showAd on the ready reserve.
        when (reserveAdCompany) {
            AdConfigManager.AdCompany.FACEBOOK -> {
                loadFacebookAd(adLoadHelper, facebookCode, facebookId, adContainer, loadingTime,
                    nativeStyle, context, false, {
                        isReserveAdLoadEnd = true
                        if (isReserveAdCanShow) {
                            dismissDialog()
                        }
                        if (isReserveAdCanShow && it.onNextState == AdNextInfo.NextState.LOADED) {
                            adLoadHelper.showAd(adContainer)
                        }
                        if (isReserveAdCanShow && (it.onNextState == AdNextInfo.NextState.CLOSE || it.onNextState == AdNextInfo.NextState.ERROR)) {
                            onNext?.invoke(AdNextInfo(null, AdNextInfo.NextState.CLOSE))
                        }
                    }, false)
            }
            AdConfigManager.AdCompany.GOOGLE -> {
                loadGoogleAd(adLoadHelper, false, context, googleCode, googleId, adContainer, loadingTime, {
                    isReserveAdLoadEnd = true
                    if (isReserveAdCanShow) {
                        dismissDialog()
                    }
                    if (isReserveAdCanShow && it.onNextState == AdNextInfo.NextState.LOADED) {
                        adLoadHelper.showAd(adContainer)
                    }
                    if (isReserveAdCanShow && (it.onNextState == AdNextInfo.NextState.CLOSE || it.onNextState == AdNextInfo.NextState.ERROR)) {
                        onNext?.invoke(AdNextInfo(null, AdNextInfo.NextState.CLOSE))
                    }
                }, false)
            }
            AdConfigManager.AdCompany.TT -> {
                loadTtAd(adLoadHelper, false, context, ttCode, ttId, adContainer, loadingTime, {
                    isReserveAdLoadEnd = true
                    if (isReserveAdCanShow) {
                        dismissDialog()
                    }
                    if (isReserveAdCanShow && it.onNextState == AdNextInfo.NextState.LOADED) {
                        adLoadHelper.showAd(adContainer)
                    }
                    if (isReserveAdCanShow && (it.onNextState == AdNextInfo.NextState.CLOSE || it.onNextState == AdNextInfo.NextState.ERROR)) {
                        onNext?.invoke(AdNextInfo(null, AdNextInfo.NextState.CLOSE))
                    }
                }, false)
            }
            AdConfigManager.AdCompany.IS -> {
                loadIsAd(adLoadHelper, false, context, isCode, isId, adContainer, loadingTime, {
                    isReserveAdLoadEnd = true
                    if (isReserveAdCanShow) {
                        dismissDialog()
                    }
                    if (isReserveAdCanShow && it.onNextState == AdNextInfo.NextState.LOADED) {
                        adLoadHelper.showAd(adContainer)
                    }
                    if (isReserveAdCanShow && (it.onNextState == AdNextInfo.NextState.CLOSE || it.onNextState == AdNextInfo.NextState.ERROR)) {
                        onNext?.invoke(AdNextInfo(null, AdNextInfo.NextState.CLOSE))
                    }
                }, false)
            }
            else -> {
            }
        }
    }

    /**
     * Native Facebook types go through a splash dialog that reports only when it is dismissed. All
     * other Facebook types go through the helper and its listener, the same way as the other three
     * networks.
     */
    private fun loadFacebookAd(
        adLoadHelper: AdLoadHelper,
        facebookCode: String,
        facebookId: String,
        adContainer: ViewGroup?,
        loadingTime: Long,
        nativeStyle: Int,
        context: Context,
        needLoadingDialog: Boolean,
        onNext: ((AdNextInfo) -> Unit)?,
        isLoadedShowImmediately: Boolean = true
    ) {
        val facebookLoadType = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.FACEBOOK, facebookCode)
        val adLoadInfo = AdLoadInfo().apply {
            adId = facebookId
            adLoadType = facebookLoadType
            adCode = facebookCode
            this.isLoadedShowImmediately = isLoadedShowImmediately
            this.adContainer = adContainer
            adCompany = AdConfigManager.AdCompany.FACEBOOK
            this.loadingTime = loadingTime
        }
        // Compares the load type by identity, not equals, before choosing the splash path.
        if (facebookLoadType === AdLoadHelper.AdLoadType.FACEBOOK_NATIVE) {
            // The splash dialog takes over the screen, so any loading dialog is hidden first. The
            // negated needLoadingDialog flag is passed on to showSplash.
            dismissDialog()
            adLoadInfo.nativeStyle = nativeStyle
            if (nativeStyle == 0) {
                val splashAdDialog = SplashAdDialog()
                splashAdDialog.showSplash(context, adLoadInfo, !needLoadingDialog)
                    .setOnDismissListener {
                        // The splash dialog reports through its dismiss listener. Its
                        // adLoadFailed flag decides between ERROR and CLOSE.
                        onStyleOneDialogDismissed(splashAdDialog, onNext, adLoadInfo, it)
                    }
            } else if (nativeStyle == 1) {
                val splashDialogHelper = SplashDialogHelper()
                splashDialogHelper.showSplash(context, adLoadInfo, !needLoadingDialog)
                    .setOnDismissListener {
                        onStyleTwoDialogDismissed(splashDialogHelper, onNext, adLoadInfo, it)
                    }
            }
        } else {
            // Unlike the Google, TT and IS loaders, this one shows the dialog only on the
            // non-native path, after the AdLoadInfo is built.
            if (needLoadingDialog) {
                showLoadingDialog(context)
            }
            adLoadHelper.loadFacebookAd(adLoadInfo, object : AdLoadListener {
                // LOADED is forwarded only when the caller wants to show the ad itself. With
                // immediate showing, the caller next hears CLOSE or ERROR.
                override fun onAdLoaded() {
                    if (!isLoadedShowImmediately) {
                        onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.LOADED))
                    }
                }

                // Showing the ad only hides the loading dialog; onNext is not called until the ad
                // closes.
                override fun onAdShow() {
                    if (needLoadingDialog) {
                        dismissDialog()
                    }
                }

                override fun onAdClose() {
                    if (needLoadingDialog) {
                        dismissDialog()
                    }
                    onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
                }

                override fun onAdFailed() {
                    if (needLoadingDialog) {
                        dismissDialog()
                    }
                    onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
                }
            })
        }
    }

    /**
     * Maps the splash dialog's adLoadFailed flag, read at dismiss time, to ERROR when set and
     * CLOSE otherwise.
     */
    private fun onStyleOneDialogDismissed(
        splashAdDialog: SplashAdDialog,
        onNext: ((AdNextInfo) -> Unit)?,
        adLoadInfo: AdLoadInfo,
        it: DialogInterface
    ) {
        if (splashAdDialog.adLoadFailed) {
            onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
        } else {
            onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
        }
    }

    /**
     * Same mapping as style one, but reads the flag from SplashDialogHelper for nativeStyle 1.
     */
    private fun onStyleTwoDialogDismissed(
        splashDialogHelper: SplashDialogHelper,
        onNext: ((AdNextInfo) -> Unit)?,
        adLoadInfo: AdLoadInfo,
        it: DialogInterface
    ) {
        if (splashDialogHelper.adLoadFailed) {
            onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
        } else {
            onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
        }
    }

    /**
     * Shows the loading dialog before building the request, so it is visible during the whole
     * Google load, and hides it on show, close or failure.
     */
    private fun loadGoogleAd(
        adLoadHelper: AdLoadHelper,
        needLoadingDialog: Boolean,
        context: Context,
        googleCode: String,
        googleId: String,
        adContainer: ViewGroup?,
        loadingTime: Long,
        onNext: ((AdNextInfo) -> Unit)?,
        isLoadedShowImmediately: Boolean = true
    ) {
        if (needLoadingDialog) {
            showLoadingDialog(context)
        }
        val googleLoadType = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.GOOGLE, googleCode)
        val adLoadInfo = AdLoadInfo().apply {
            adId = googleId
            adLoadType = googleLoadType
            adCode = googleCode
            this.isLoadedShowImmediately = isLoadedShowImmediately
            this.adContainer = adContainer
            adCompany = AdConfigManager.AdCompany.GOOGLE
            this.loadingTime = loadingTime
        }
        // The listener works like the Facebook one: LOADED only when not showing at once, and
        // close or failure turned into CLOSE or ERROR with this request's AdLoadInfo.
        adLoadHelper.loadGoogleAd(
            adLoadInfo,
            object : AdLoadListener {
                override fun onAdLoaded() {
                    if (!isLoadedShowImmediately) {
                        onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.LOADED))
                    }
                }

                override fun onAdShow() {
                    if (needLoadingDialog) {
                        dismissDialog()
                    }
                }

                override fun onAdClose() {
                    if (needLoadingDialog) {
                        dismissDialog()
                    }
                    onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
                }

                override fun onAdFailed() {
                    if (needLoadingDialog) {
                        dismissDialog()
                    }
                    onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
                }
            })
    }

    /**
     * Same flow as loadGoogleAd but tags the request with the TT company and load type, and passes
     * it to the helper's TT loader.
     */
    private fun loadTtAd(
        adLoadHelper: AdLoadHelper,
        needLoadingDialog: Boolean,
        context: Context,
        ttCode: String,
        ttId: String,
        adContainer: ViewGroup?,
        loadingTime: Long,
        onNext: ((AdNextInfo) -> Unit)?,
        isLoadedShowImmediately: Boolean = true
    ) {
        if (needLoadingDialog) {
            showLoadingDialog(context)
        }
        val ttLoadType = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.TT, ttCode)
        val adLoadInfo = AdLoadInfo().apply {
            adId = ttId
            adLoadType = ttLoadType
            adCode = ttCode
            this.isLoadedShowImmediately = isLoadedShowImmediately
            this.adContainer = adContainer
            adCompany = AdConfigManager.AdCompany.TT
            this.loadingTime = loadingTime
        }
        adLoadHelper.loadTtAd(adLoadInfo, object : AdLoadListener {
            override fun onAdLoaded() {
                if (!isLoadedShowImmediately) {
                    onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.LOADED))
                }
            }

            override fun onAdShow() {
                if (needLoadingDialog) {
                    dismissDialog()
                }
            }

            override fun onAdClose() {
                if (needLoadingDialog) {
                    dismissDialog()
                }
                onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
            }

            override fun onAdFailed() {
                if (needLoadingDialog) {
                    dismissDialog()
                }
                onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
            }
        })
    }

    /**
     * Same flow as loadGoogleAd for the IS company. The load type comes from AdConfigManager for
     * the IS code.
     */
    private fun loadIsAd(
        adLoadHelper: AdLoadHelper,
        needLoadingDialog: Boolean,
        context: Context,
        isCode: String,
        isId: String,
        adContainer: ViewGroup?,
        loadingTime: Long,
        onNext: ((AdNextInfo) -> Unit)?,
        isLoadedShowImmediately: Boolean = true
    ) {
        if (needLoadingDialog) {
            showLoadingDialog(context)
        }
        val isLoadType = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.IS, isCode)
        val adLoadInfo = AdLoadInfo().apply {
            adId = isId
            adLoadType = isLoadType
            adCode = isCode
            this.isLoadedShowImmediately = isLoadedShowImmediately
            this.adContainer = adContainer
            adCompany = AdConfigManager.AdCompany.IS
            this.loadingTime = loadingTime
        }
        // The helper's method for this network is named loadIs; its listener maps callbacks
        // exactly as the other loaders do.
        adLoadHelper.loadIs(adLoadInfo, object : AdLoadListener {
            override fun onAdLoaded() {
                if (!isLoadedShowImmediately) {
                    onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.LOADED))
                }
            }

            override fun onAdShow() {
                if (needLoadingDialog) {
                    dismissDialog()
                }
            }

            override fun onAdClose() {
                if (needLoadingDialog) {
                    dismissDialog()
                }
                onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.CLOSE))
            }

            override fun onAdFailed() {
                if (needLoadingDialog) {
                    dismissDialog()
                }
                onNext?.invoke(AdNextInfo(adLoadInfo, AdNextInfo.NextState.ERROR))
            }
        })
    }

    /**
     * Any exception from dismiss is dropped, so the listener callbacks that call this still go on
     * to invoke onNext.
     */
    private fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    private fun showLoadingDialog(context: Context) {
        // Dismissing first keeps at most one loading dialog from this manager on screen before the
        // field is overwritten.
        dismissDialog()
        dialog = Dialog(context, R.style.LorveNo_CommonDialogStyle)
        dialog!!.setContentView(R.layout.lorveno_dialog_ad_show_hint)
        val tvContent = dialog?.findViewById<TextView>(R.id.tv_content)
        tvContent?.text = context.getString(R.string.lorveno_hint_ad_show)
        // With no cancel by back key or outside touch, only dismissDialog, reached from a listener
        // callback or a new showLoadingDialog, removes this dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    /**
     * Releases every helper held in adLoadHelperList, which holds each helper the load methods
     * created, and empties the list.
     */
    fun destroy() {
        for (adLoadHelper in adLoadHelperList) {
            adLoadHelper.destroy()
        }
        // Clearing after destroying lets the manager be used again; later calls add new helpers to
        // the empty list.
        adLoadHelperList.clear()
    }
}
