package app.suppressed

open class ThrowableSuppressor {

    /**
     * Both calls delegate to the suppressed-exception list the JVM keeps on the throwable itself.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    open fun getSuppressed(exception: Throwable): List<Throwable> {
        return exception.suppressed.asList()
    }
}
