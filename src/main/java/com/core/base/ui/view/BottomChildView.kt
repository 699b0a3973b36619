/*
 * Builds one bottom-bar tab as a vertical, centred LinearLayout with an icon above a label,
 * configured once from XML attributes. The constructor copies the attributes into fields, then
 * creates the ImageView and the TextView in that order, so the icon is child 0 and the label is
 * child 1. setSelector relies on that order to mark the icon and recolour the label. When a colour
 * attribute is missing, setSelector falls back to the label's original colour.
 */
package com.core.base.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.core.base.R

/**
 * @description: 自定义底部tab
 */
class BottomChildView : LinearLayout {

    /**
     * 文字大小
     */
    private var textSize = 12f

    /**
     * 图标高度
     */
    private var drawableHeight = 22f

    /**
     * 图标与文字的间隙
     */
    private var drawablePadding = 2f

    /**
     * 图标
     */
    private var drawableSelector = 0

    /**
     * 文字距离顶部的间隙
     */
    private var textMarginTop = 0f

    /**
     * 文字
     */
    private var text: String? = null

    /**
     * 正常文字颜色
     */
    private var normalTextColor: String? = null;

    /**
     * 选中文字颜色
     */
    private var selectorTextColor: String? = null;

    /**
     * Kept so that setText can reach the label; it is null only until the constructor creates it.
     */
    private var textView: TextView? = null

    /**
     * 未设置颜色属性时使用的 TextView 默认颜色
     */
    private var defaultTextColor = 0

    private lateinit var iconView: ImageView


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // getDimension returns pixels already scaled from dp or sp, while fallbacks such as 12f
        // are used as raw pixels.
        context.obtainStyledAttributes(attrs, R.styleable.BottomChildView, defStyleAttr, 0).let {
            textSize = it.getDimension(R.styleable.BottomChildView_textSize, textSize)
            drawableHeight = it.getDimension(R.styleable.BottomChildView_drawableHeight, drawableHeight)
            drawablePadding = it.getDimension(R.styleable.BottomChildView_drawablePadding, drawablePadding)
            drawableSelector = it.getResourceId(R.styleable.BottomChildView_drawableSelector, drawableSelector)
            textMarginTop = it.getDimension(R.styleable.BottomChildView_textMarginTop, textMarginTop)
            text = it.getString(R.styleable.BottomChildView_text)

            // Colors are read as strings and later passed to Color.parseColor, so they must be
            // written like "#RRGGBB" or "#AARRGGBB". An absent one keeps the TextView's own color.
            normalTextColor = it.getString(R.styleable.BottomChildView_normalTextColor)
            selectorTextColor = it.getString(R.styleable.BottomChildView_selectorTextColor);
            // Recycling inside let frees the typed array after every attribute has been copied
            // into fields.
            it.recycle()
        }

        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        // add icon view
        iconView = ImageView(context)
        iconView.setImageResource(drawableSelector)
        // The same padding on all four sides sits inside the fixed icon height, so a 22 px height
        // with 2 px padding leaves 18 px for the image.
        iconView.setPadding(drawablePadding.toInt(), drawablePadding.toInt(), drawablePadding.toInt(), drawablePadding.toInt())
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, drawableHeight.toInt())
        addView(iconView, layoutParams)

        //add text view
        textView = TextView(context)
        textView?.text = text
        // Read before any colour is applied, so it holds the TextView's theme colour and serves as
        // the fallback for both states.
        defaultTextColor = textView!!.currentTextColor
        textView?.setTextColor(normalTextColor?.let { Color.parseColor(it) } ?: defaultTextColor)
        // Pixel units match the value from getDimension, which is already converted; sp here would
        // scale it twice.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textParams.topMargin = textMarginTop.toInt()
        addView(textView, textParams)
    }


    fun setSelector(selector: Boolean) {
        // Acts only when exactly the icon and the label are present; any extra child makes the
        // call do nothing.
        if (childCount == 2) {
            val icon = getChildAt(0)
            // Marking the icon selected lets a state-list drawable passed as drawableSelector show
            // its selected image.
            icon.isSelected = selector
            val textView = getChildAt(1) as TextView
            // With selector true and no selectorTextColor, the label goes back to defaultTextColor
            // instead of keeping the normal colour.
            textView.setTextColor((if (selector) selectorTextColor else normalTextColor)?.let { Color.parseColor(it) } ?: defaultTextColor)
        }
    }


    fun setText(text: String) {
        this.text = text
        textView?.text = this.text
    }
}
