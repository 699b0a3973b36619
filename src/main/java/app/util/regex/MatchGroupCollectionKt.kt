package app.util.regex

@SinceKotlin("1.2")
public operator fun MatchGroupCollection.get(name: String): MatchGroup? {
    (this as? MatchNamedGroupCollection)?.let {
        return it.get(name)
    }

    // Only named-group collections support lookup by name; any other collection throws.
    throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
}
