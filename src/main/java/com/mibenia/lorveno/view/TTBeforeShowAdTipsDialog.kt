/*
 * Shows a tips dialog before a full-screen ad. Neither the back key nor a touch outside can cancel
 * it, so one of its two buttons must close it.
 */
package com.mibenia.lorveno.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.mibenia.lorveno.R
import com.core.base.utils.SharedPreferenceUtil

class TTBeforeShowAdTipsDialog(context: Context) : Dialog(context, R.style.LorveNo_CommonDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lorveno_dialog_tt_before_show_tips)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<View>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_not_show).setOnClickListener {
            // Stores false under tt_fullscreen_ad_show_tips before closing; this dialog never
            // reads that key itself.
            SharedPreferenceUtil.put(context, "tt_fullscreen_ad_show_tips", false)
            dismiss()
        }
    }
}
