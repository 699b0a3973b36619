/*
 * Lays out BottomChildView tabs in a row and keeps one of them selected. Setup is posted so it
 * runs after children declared in XML exist. It wires each click to that child's index and then
 * selects selectedIndex, which starts at 0. Each selection notifies the listener first, then
 * updates every tab's selected state.
 */
package com.core.base.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * @description: 底部tab容器
 */
class BottomNavigationView : LinearLayout {

    private var selectedIndex = 0

    private var tabListener: OnTabSelectorListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = LinearLayout.HORIZONTAL
        post { setupChildren() }
    }


    private fun setupChildren() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: return
            if (child is BottomChildView) {
                child.setOnClickListener { onChildClicked(i, it) }
            } else {
                // Any other child type stops setup with an exception.
                throw  IllegalStateException("child view must be BottomChildView")
            }
        }
        selectTab(selectedIndex);
    }

    private fun onChildClicked(index: Int, view: View) {
        // Clicking the tab that is already selected still notifies the listener again.
        selectedIndex = index;
        selectTab(selectedIndex);
    }

    private fun selectTab(index: Int) {
        tabListener?.onTabSelected(index)
        for (i in 0 until childCount) {
            var tabChild = getChildAt(i) as BottomChildView
            if (i == index) {
                tabChild.setSelector(true)
            } else {
                tabChild.setSelector(false)
            }
        }
    }

    interface OnTabSelectorListener {
        fun onTabSelected(index: Int)
    }

    /**
     * A listener set before the posted setup runs also receives the initial selection of index 0.
     */
    public fun setOnTabSelectorListener(listener: OnTabSelectorListener) {
        this.tabListener = listener
    }
}
