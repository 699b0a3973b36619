/*
 * Reports whether a feature is on; isEnabled returns false on every call.
 */
package app.flags

/** 功能开关，始终关闭。 */
object FeatureFlags {
    fun isEnabled(): Boolean = false
}
