@file:JvmName("c_2")

package androidx.core.content

import android.content.ContentValues

/**
 * A null value is stored as SQL NULL. A duplicate key keeps the later pair. Any unlisted type,
 * such as Char, throws IllegalArgumentException.
 */
fun a(vararg pairs: Pair<String, Any?>): ContentValues {
    val cv = ContentValues(pairs.size)
    for (pair in pairs) {
        val key = pair.first
        when (val value = pair.second) {
            null -> cv.putNull(key)
            is String -> cv.put(key, value)
            is Int -> cv.put(key, value)
            is Long -> cv.put(key, value)
            is Boolean -> cv.put(key, value)
            is Float -> cv.put(key, value)
            is Double -> cv.put(key, value)
            is ByteArray -> cv.put(key, value)
            is Byte -> cv.put(key, value)
            is Short -> cv.put(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value::class.java.canonicalName} for key \"$key\"")
        }
    }
    return cv
}
