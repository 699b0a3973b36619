/*
 * Main screen that holds five tab pages in a ViewPager switched by a bottom navigation bar. It
 * loads the app config from the network and applies the update notice and ad settings. A cached
 * forced-update notice is restored before that request. It also registers the Firebase messaging
 * token and opens songs from /musicplay deep links, both at start and through onNewIntent. Song
 * clicks posted on the bus as on_karaoke_click open MusicPlayActivity with an ad.
 */
package com.drasavo.karaoke.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LiveData
import com.core.base.ui.view.BottomNavigationView
import com.core.base.utils.SharedPreferenceUtil
import com.drasavo.karaoke.App
import com.drasavo.karaoke.BuildConfig
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.AppConfigInfo
import com.drasavo.karaoke.bean.KaraokeEventInfo
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.base.XBaseActivity
import com.drasavo.karaoke.ui.fragment.RecommendFragment
import com.drasavo.karaoke.ui.fragment.SearchFragment
import com.drasavo.karaoke.ui.fragment.SettingFragment
import com.drasavo.karaoke.ui.fragment.SingerListFragment
import com.drasavo.karaoke.ui.fragment.WorkFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.bellavio.AdInitializer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.background.ActivityTracker
import app.databinding.MainActivityBinding
import app.flags.FeatureFlags
import app.limit.ClickLimiter
import app.util.AppDialogs
import app.util.OverlayPermission

class MainActivity : XBaseActivity<MainActivityBinding>() {
    /**
     * The order of this list is the tab order, because the bottom bar's position is used directly
     * as the page index.
     */
    private val fragments = ArrayList<Fragment>()
    private var songLiveData: LiveData<Resource<SongInfo>>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        fragments.add(RecommendFragment.newInstance(1))
        // With the flag on, the second page is the singer list and the recommend tab gets a
        // different label; otherwise the second page is another RecommendFragment built with 2.
        if (FeatureFlags.isEnabled()) {
            fragments.add(SingerListFragment.newInstance())
            viewDataBinding.bcRecommend.setText(resources.getString(R.string.home_tab_jingxuan))
        } else {
            fragments.add(RecommendFragment.newInstance(2))
        }
        fragments.add(SearchFragment.newInstance())
        fragments.add(WorkFragment.newInstance())
        fragments.add(SettingFragment.newInstance())
        viewDataBinding.viewPager.adapter = MainPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps every page alive while the user switches tabs.
        viewDataBinding.viewPager.offscreenPageLimit = fragments.size
        viewDataBinding.viewPager.currentItem = 0
        viewDataBinding.bottomNavigationView.setOnTabSelectorListener(object :
            BottomNavigationView.OnTabSelectorListener {
            override fun onTabSelected(position: Int) {
                // Passing false switches pages without the smooth-scroll animation.
                viewDataBinding.viewPager.setCurrentItem(position, false)
            }
        })
    }

    override fun initData() {
        loadAppConfig()
        // The observer is tied to this activity's lifecycle, so events stop being handled once the
        // activity is destroyed.
        LiveEventBus.get("on_karaoke_click", KaraokeEventInfo::class.java).observe(this, {
            MusicPlayActivity.launchWithAd(this, it.songInfoList, it.position)
        })
    }

    private fun loadAppConfig() {
        //先读取本地缓存的强制更新notice
        val oldNoticeJson =
            (SharedPreferenceUtil.get(this, "app_info_update", "") as String?)?.ifEmpty { null }
        // ifEmpty turns a missing or empty cache entry into null, which skips parsing.
        oldNoticeJson?.let {
            val notice = Gson().fromJson(it, AppConfigInfo.Notice::class.java)
            // The cached notice applies only when forced and stamped with VERSION_NAME, the value written
            // before it is saved below.
            if (notice.isFocre == 1 && notice.lastVersion == BuildConfig.VERSION_NAME) {
                App.notice = notice
            }
        }

        // Only a SUCCESS reply is acted on; any other code leaves the notice and the ad settings
        // as they are.
        netViewModel.loadAppConfig().observe(this, { result ->
            if (result.code == Resource.SUCCESS) {
                // 处理 App 升级通知
                result.data?.notice?.let { notice ->
                    if (notice.isFocre == 1) {
                        App.notice = notice
                    }
                    // Every notice is stamped and cached, forced or not, but on the next start
                    // only a forced one is restored.
                    notice.lastVersion = BuildConfig.VERSION_NAME
                    SharedPreferenceUtil.put(this, "app_info_update", Gson().toJson(notice))
                    // The update dialog is shown for each notice in a successful reply.
                    AppDialogs.showUpdateDialog(this, notice)
                }

                // 处理广告配置
                if (result.data != null) {
                    // 检查是否是首次拉取配置
                    val isFirstFetch = AdConfigManager.getAdConfig() == null

                    // isFirstFetch is read before saveConfig runs, so it tells whether a config
                    // was stored before this reply.
                    result.data.adConfig?.let { adConfig ->
                        // 保存广告配置
                        AdConfigManager.saveConfig(this, adConfig)

                        // 配置开屏广告展示间隔
                        ActivityTracker.setShowInterval(adConfig.kaipinAdShowInterval)

                        // 配置点击限制
                        ClickLimiter.init(
                            application,
                            adConfig.adClickLimit > 0,
                            adConfig.adClickLimit
                        )

                        // 如果是首次拉取，初始化 SDK
                        if (isFirstFetch) {
                            // The ad SDK is initialised only when no config was stored before and
                            // this reply carries adConfig.
                            AdInitializer.init(application)
                        }
                    }
                }
            }
        })

        // 获取 FCM token 并上报
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                // A failed token fetch is dropped without a retry.
                return@OnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            if (token != null) {
                registerToken(token)
            }
        })

        // 处理 musicplay deep link
        handleIntent(intent)
    }

    private fun registerToken(token: String) {
        // The empty observer subscribes the request to this activity's lifecycle; its reply is not
        // used.
        netViewModel.submitFirebaseToken(token).observe(this, { })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Deep links that arrive while the activity already exists go through the same handling as
        // the launch intent.
        handleIntent(intent)
    }

    /**
     * Example: path /musicplay with songId=42 and title=X builds a SongInfo with id 42 and shows
     * it in the floating player. With no songId but id=7, the song is fetched through observeSong.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.data == null) return
        val uri: Uri = intent.data ?: return
        // Any other path is ignored.
        if (uri.path != "/musicplay") return
        val id = uri.getQueryParameter("id")
        val videoId = uri.getQueryParameter("videoId")
        val songId = uri.getQueryParameter("songId")
        val cover = uri.getQueryParameter("cover")
        val title = uri.getQueryParameter("title")
        val singerName = uri.getQueryParameter("singerName")
        // An empty songId with an empty id returns without doing anything.
        if (TextUtils.isEmpty(songId)) {
            if (!TextUtils.isEmpty(id)) {
                // songId 为空时按 id 请求歌曲信息
                observeSong(id!!)
                FirebaseAnalytics.getInstance(this).logEvent("scheme_share_open_play", Bundle().apply {
                    putString("videoId", videoId)
                    putString("title", title)
                })
            }
            return
        }
        // A songId that is not a number (or too large for a Long) opens nothing.
        val songInfo = SongInfo(
            songId!!.toLongOrNull() ?: return,
            title,
            singerName,
            0,
            cover,
            "",
            videoId,
            "",
            0L,
            0.0,
            false
        )
        // The player is shown only when the overlay check returns true and App.floatingService is
        // set.
        if (OverlayPermission.ensureOverlayPermission(this)) {
            App.floatingService?.showPlayer(mutableListOf(songInfo), 0, singerName)
        }
        // This event is logged even when the overlay check fails.
        FirebaseAnalytics.getInstance(this).logEvent("scheme_open_play", Bundle().apply {
            putString("videoId", videoId)
            putString("title", title)
        })
    }

    private fun observeSong(songId: String) {
        songLiveData = netViewModel.loadSongInfo(songId)
        songLiveData?.observe(this, { resource ->
            if (resource.code == Resource.SUCCESS && resource.data != null) {
                // The player is shown 1000 ms later; the overlay permission is checked when that
                // delay ends.
                viewDataBinding.viewPager.postDelayed({
                    if (OverlayPermission.ensureOverlayPermission(this)) {
                        App.floatingService?.showPlayer(listOf(resource.data), 0, resource.data.singerName)
                    }
                }, 1000)
            }
        })
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
     * resumed state.
     */
    inner class MainPagerAdapter(manager: FragmentManager, fragments: List<Fragment>) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragments: List<Fragment>

        init {
            this.fragments = fragments
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Because the super call is left out, a page's fragment is never detached once it has been
         * added.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }
    }
}
