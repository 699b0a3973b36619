package app.suppressed

import kotlin.collections.l_2
import kotlin.internal.PlatformImplementations

open class ThrowableSuppressor : PlatformImplementations() {

    /**
     * Both calls delegate to the suppressed-exception list the JVM keeps on the throwable itself.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        return l_2.t(exception.suppressed)
    }
}
