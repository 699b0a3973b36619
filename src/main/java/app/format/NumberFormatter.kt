/*
 * Turns numbers into short display strings: formatCount abbreviates counts with K, M or B through
 * formatRatio, which keeps at most one decimal digit, and formatDouble drops a zero fraction.
 */
package app.format

import java.text.DecimalFormat
import kotlin.math.roundToLong

/*
 * 数字格式化。
 */

private fun formatRatio(top: Long, bot: Long, units: String): String {
    val formatter = DecimalFormat("0.0")
    val dvalue = formatter.format(top.toDouble() / bot.toDouble())
    // 按当前区域的小数分隔符拆分
    var ssplit = ""
    if (dvalue.contains(".")) ssplit = "\\."
    else if (dvalue.contains(",")) ssplit = "\\,"
    val str_v = dvalue.split(Regex(ssplit)).toTypedArray()
    // With the 0.0 pattern, 1049/1000 formats as 1.0, so the zero fraction is dropped and the
    // result is 1K, while 1500 gives 1.5K.
    return if ("0" == str_v[1]) {
        str_v[0] + units
    } else if ('0' == str_v[1][0]) {
        str_v[0] + units
    } else {
        str_v[0] + "." + str_v[1][0] + units
    }
}

fun formatDouble(value: Double): String {
    val p = value.roundToLong().toDouble()
    // 3.0 rounds to itself and prints as 3; 2.5 does not, so it keeps Double.toString.
    if (p - value == 0.0) {
        return value.roundToLong().toString()
    }
    return value.toString()
}

fun formatCount(count: Long): String {
    var ret = ".."
    try {
        if (count < 1000) ret = count.toString()
        else if (count < 100000) ret = formatRatio(count, 1000L, "K")
        else if (count < 100000000) ret = formatRatio(count, 1000000L, "M")
        else ret = formatRatio(count, 1000000000L, "B")
    } catch (e: Exception) {
    }
    return ret
}
