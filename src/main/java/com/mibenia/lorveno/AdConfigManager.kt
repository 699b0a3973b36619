package com.mibenia.lorveno

import android.app.Application
import android.content.Context
import com.core.base.utils.SharedPreferenceUtil
import com.google.gson.Gson
import com.mibenia.lorveno.bean.AdConfigData
import java.util.UUID

/**
 * Ad config: kept in memory and saved as JSON in preferences. Answers the unit id, load type and
 * show limit of a (company, placement code).
 */
object AdConfigManager {

    enum class AdCompany { FACEBOOK, GOOGLE, TT, IS }

    private const val KEY_AD_CONFIG = "lorveno_ad_config"
    private const val KEY_AD_USER_ID = "lorveno_ad_user_id"

    // Google's public test units, per load type
    private val googleTestUnitIds = mapOf(
        AdLoadHelper.AdLoadType.GOOGLE_BANNER to "ca-app-pub-3940256099942544/6300978111",
        AdLoadHelper.AdLoadType.GOOGLE_NATIVE_BANNER to "ca-app-pub-3940256099942544/2247696110",
        AdLoadHelper.AdLoadType.GOOGLE_INTERSTITIAL to "ca-app-pub-3940256099942544/1033173712",
        AdLoadHelper.AdLoadType.GOOGLE_REWARDED to "ca-app-pub-3940256099942544/5224354917"
    )

    private var adConfig: AdConfigData? = null
    private var useTestAds = false
    private var advertisingId: String? = null

    fun initAds(application: Application) {
        // an id made once on this device and kept, sent with every ad event
        var id = SharedPreferenceUtil.get(application, KEY_AD_USER_ID, "") as String
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            SharedPreferenceUtil.put(application, KEY_AD_USER_ID, id)
        }
        advertisingId = id
    }

    /**
     * Reads the saved config into memory. Null when none is saved or it cannot be parsed.
     */
    fun loadConfigFromPrefs(context: Context): AdConfigData? {
        val json = SharedPreferenceUtil.get(context, KEY_AD_CONFIG, "") as String
        if (json.isEmpty()) return null
        val config = try {
            Gson().fromJson(json, AdConfigData::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        adConfig = config
        return config
    }

    fun saveConfig(context: Context, config: AdConfigData) {
        adConfig = config
        SharedPreferenceUtil.put(context, KEY_AD_CONFIG, Gson().toJson(config))
    }

    /** the config in memory; null until loaded or saved in this process */
    fun getAdConfig(): AdConfigData? = adConfig

    fun setUseTestAds(useTestAds: Boolean) {
        this.useTestAds = useTestAds
    }

    /**
     * Unit id of the placement, or "" when this company has no usable placement for the code.
     */
    fun getAdUnitId(company: AdCompany, code: String): String {
        val placement = findPlacement(company, code) ?: return ""
        if (useTestAds && company == AdCompany.GOOGLE) {
            googleTestUnitIds[placement.loadType]?.let { return it }
        }
        return placement.adId ?: ""
    }

    fun getAdLoadType(company: AdCompany, code: String): AdLoadHelper.AdLoadType? {
        return findPlacement(company, code)?.loadType
    }

    fun getShowLimit(company: AdCompany, code: String): AdConfigData.ShowLimit? {
        return findPlacement(company, code)?.showLimit
    }

    fun getAdvertisingId(): String? = advertisingId

    // a placement counts only with a load type of its own company
    private fun findPlacement(company: AdCompany, code: String): AdConfigData.Placement? {
        return adConfig?.placements?.firstOrNull {
            it.company == company && it.code == code && it.loadType?.company == company && !it.adId.isNullOrEmpty()
        }
    }
}
