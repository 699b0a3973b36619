package app.regex

import random.RandomImpl
import app.suppressed.ThrowableSuppressor
import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random
import kotlin.ranges.IntRange
import kotlin.text.MatchGroup

open class RegexThrowableSuppressor : ThrowableSuppressor() {

    open fun defaultPlatformRandom(): Random {
        return RandomImpl()
    }

    open fun getMatchResultNamedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        // Named groups need a java.util.regex.Matcher, so any other MatchResult throws instead of
        // returning null.
        val javaMatcher = matchResult as? Matcher ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")

        // A negative start means the group took no part in the match
        val range = IntRange(javaMatcher.start(name), javaMatcher.end(name) - 1)
                .takeUnless { it.start < 0 } ?: return null
        // The range end is inclusive: start 2 and end 5 cover indices 2..4.
        val value = javaMatcher.group(name)
        return MatchGroup(value, range)
    }
}
