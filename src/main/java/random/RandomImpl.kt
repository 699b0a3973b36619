package random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/** kotlin.random.Random over the calling thread's ThreadLocalRandom. */
class RandomImpl : Random() {
    // The top bitCount bits of a random int; bitCount 0 gives 0.
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount shr 31)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
