package app.closeable

@SinceKotlin("1.2")
fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // The block's exception stays the primary one, and a close failure is attached to it.
            cause.addSuppressed(closeException)
        }
}

@SinceKotlin("1.2")
private inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        // This runs on both paths, and exception is non-null only when the block threw.
        closeFinally(exception)
    }
}
