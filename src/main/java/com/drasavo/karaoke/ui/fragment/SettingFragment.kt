/*
 * Shows a settings page whose rows open either CollectActivity or one of four policy pages, each
 * through a click handler set in initView. Nothing is loaded, so initData stays empty.
 */
package com.drasavo.karaoke.ui.fragment

import android.os.Bundle
import android.view.View
import app.base.BaseNetFragment
import app.databinding.FragmentSettingBinding
import app.util.PolicyNavigator
import com.drasavo.karaoke.R
import com.drasavo.karaoke.ui.activity.CollectActivity

class SettingFragment: BaseNetFragment<FragmentSettingBinding>() {
    override fun initData() {

    }
    override fun getLayoutId(): Int = R.layout.fragment_setting

    /**
     * Every handler uses context!!, so clicks are expected only while the fragment is attached.
     */
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        binding.collect.setOnClickListener {
            CollectActivity.start(context!!)
        }
        binding.appPolicy.setOnClickListener {
            PolicyNavigator.openPrivacyPolicy(context!!)
        }
        binding.googlePolicy.setOnClickListener {
            PolicyNavigator.openGooglePolicy(context!!)
        }
        binding.youtubePolicy.setOnClickListener {
            PolicyNavigator.openYoutubeTerms(context!!)
        }
        binding.disclaimer.setOnClickListener {
            PolicyNavigator.openDisclaimer(context!!)
        }
    }

    companion object {
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }
}
