/*
 * Searches songs by keyword, lists the results and plays a tapped song in a floating player after
 * an ad step. A search starts from either the keyboard's search action or the search icon.
 * submitSearch rejects empty input, hides the keyboard and calls search, which shows progress
 * until the view model's result arrives. A global layout listener watches the keyboard and hides
 * or closes the floating player to match. onDestroyView removes that listener and releases the ad
 * manager.
 */
package com.drasavo.karaoke.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseNetFragment
import app.databinding.FragmentSearchBinding
import app.extensions.showToast
import app.util.AppDialogs
import app.util.OverlayPermission
import com.drasavo.karaoke.App
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.adapter.SongListRvAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.helper.AdLoadManager

class SearchFragment: BaseNetFragment<FragmentSearchBinding>() {
    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    private var adapter = SongListRvAdapter(ArrayList())
    private val adHelper = AdLoadManager()
    /**
     * Kept so that onDestroyView can remove the exact listener registered in
     * registerLayoutListener.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)
    }

    private fun registerLayoutListener() {
        // This runs on every layout pass. The keyboard counts as open when the area below the
        // visible frame exceeds a third of the root height. With a root of 2400px and a visible
        // bottom of 1500px, 900 > 800, so the player is hidden. It sits on the window's observer
        // until onDestroyView removes it.
        binding.searchEditText.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            //获取当前窗口的可见区域
            requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
            //获取当前窗口的屏幕高度
            val screenHeight = requireActivity().window.decorView.rootView.height
            //计算键盘高度。键盘高度等于全屏高度剪去当前可见区域高度。由于软输入法占用了全屏的空间，所以会heightDifference大于0
            //如果大于全屏高度的1/3，则说明键盘处于显示状态
            val heightDifference = screenHeight - rect.bottom
            if(heightDifference > screenHeight / 3){//显示键盘
                App.floatingService?.hidePlayer()
            }else {
                App.floatingService?.closePlayer()
            }
        }.also { layoutListener = it })
    }

    /**
     * Clears the old results and shows progress first. Whatever code comes back, the progress view
     * goes away and the empty view is set. Only a success fills the list, so a failed search shows
     * the empty layout.
     */
    private fun search(keyword: String?) {
        binding.loadingProgress.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        adapter.setList(ArrayList())
        netViewModel.searchSongs(keyword).observe(this) {
            binding.loadingProgress.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            adapter.setEmptyView(R.layout.layout_search_empty)
            if (it.code == Resource.SUCCESS) {
                adapter.setList(it.data)
            }
        }
    }

    /**
     * Trims first, so input made only of spaces counts as empty: it shows a toast and returns true
     * without searching. Otherwise it hides the keyboard, searches and returns false.
     */
    private fun submitSearch(): Boolean {
        val word = binding.searchEditText.text.toString().trim()
        if (TextUtils.isEmpty(word)) {
            context?.showToast(getString(R.string.search_empty_word))
            return true
        }
        hideKeyboard()
        search(word)
        return false
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        binding.loadingProgress.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.searchEditText.requestFocus()
        binding.searchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed, and it returns true even when the word was
                // empty. Other actions go to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch()
                    return true
                }
                return false
            }
        })
        binding.searchIcon.setOnClickListener {
            submitSearch()
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cl_item -> {
                    // The ad sequence runs first. The player opens only from its completion
                    // callback, and only if overlay permission is in place.
                    val info = adapter.data[position]
                    if (info is SongInfo) {
                        adHelper.loadAdsInOrder(
                            requireContext(), "P20", "P20",
                            "P20", "P20",
                            true, 6000L, 1, null, true
                        ) { _ ->
                            if (OverlayPermission.ensureOverlayPermission(requireContext())) {
                                // this@SearchFragment is needed because the lambda's adapter
                                // parameter shadows the field. The player gets the full result
                                // list and starts at the tapped position.
                                App.floatingService?.showPlayer(this@SearchFragment.adapter.data as List<SongInfo>, position, "")
                            }
                        }
                    }
                }
                // Shares the share_content string, the song's toString in corner brackets and a
                // link carrying the song's videoId and songId, then logs a share click event.
                R.id.iv_share -> {
                    val info = adapter.data[position] as SongInfo
                    AppDialogs.shareText(
                        requireContext(),
                        requireContext().getString(R.string.share_content) + "「" + info.toString() + "」" + "\n" + String.format(
                            "http://share-host.example/share/%s.html?appCode=%s&videoId=%s&songId=%s&sysType=1",
                            1015,
                            1015,
                            info.videoId,
                            info.songId
                        )
                    )
                    FirebaseAnalytics.getInstance(requireContext())
                        .logEvent("btn_music_play_share_click", null)
                }
                else -> {}
            }
        }

        registerLayoutListener()
    }
    /**
     * Removes the listener held in layoutListener and releases the ad manager before the view is
     * torn down.
     */
    override fun onDestroyView() {
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        adHelper.destroy()
        super.onDestroyView()
    }
    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }
}
