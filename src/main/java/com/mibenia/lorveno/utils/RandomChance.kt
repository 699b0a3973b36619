package com.mibenia.lorveno.utils

import java.util.Random

/**
 * 小概率命中工具。
 */
object RandomChance {

    /** `Random().nextInt(probability) == 0` 时为 true（约 1/probability 概率）。 */
    fun rollOneIn(probability: Int): Boolean {
        // probability must be positive; zero or negative makes nextInt throw
        // IllegalArgumentException.
        return Random().nextInt(probability) == 0
    }
}
