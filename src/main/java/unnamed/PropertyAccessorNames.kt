package unnamed

/**
 * Returns the possible property names for the given name
 * (via the result of [getGetterName], [getSetterNames] or [SpecialGetterNames.getNames])
 */
internal fun getAccessorNames(name: Name): List<Name> {
    val identifier = name.asString()
    return when {
        // A getter yields at most one name; a setter may yield two.
        NameRules.isGetterName(identifier) -> listOfNotNull(getGetterName(name))
        NameRules.isSetterName(identifier) -> getSetterNames(name)
        else -> SpecialGetterNames.getNames(name)
    }
}

/**
 * For a given getter name, returns the corresponding property name:
 *
 * - `getX` -> `x`
 * - `isX` -> `isX`
 * - `get`, `is` -> `null`
 */
fun getGetterName(methodName: Name): Name? {
    return removePrefixedName(methodName, "get")
            ?: removePrefixedName(methodName, "is", false)
}

/**
 * For a given setter name, and assuming its candidate parameter type name,
 * returns the corresponding property name:
 *
 * - `setX` -> `x`
 * - `setX` -> `isX` if [isBoolean]
 * - `set` -> `null`
 */
fun getSetterName(methodName: Name, isBoolean: Boolean): Name? {
    return removePrefixedName(methodName, "set", prefixWithIs = if (isBoolean) "is" else null)
}

/**
 * For a given setter or getter name, returns the corresponding property name,
 * prefixed with an optional addition to the original prefix
 */
fun removePrefixedName(
        methodName: Name,
        prefix: String,
        capitalizeRest: Boolean = true,
        prefixWithIs: String? = null
): Name? {
    // Special names have no plain identifier, so they never match a prefix.
    if (methodName.isSpecial) return null
    val identifier = methodName.identifier
    if (!identifier.startsWith(prefix)) return null
    // A bare prefix such as `get` names no property.
    if (identifier.length == prefix.length) return null
    val first = identifier[prefix.length]
    // we don't return names in the form: setget, setxxx where xxx shouldn't be capitalized
    if (first in 'a'..'z') return null
    if (prefixWithIs != null)
        // The rest keeps its case: `setFoo` with "is" gives `isFoo`.
        return Name.identifier(prefixWithIs + identifier.substring(prefix.length))
    if (!capitalizeRest)
        // The whole name is kept, so `isFoo` maps to itself.
        return methodName
    val name = CaseUtils.decapitalizeSmart(identifier.substring(prefix.length), true)
    if (!Name.isValidIdentifier(name)) return null
    return Name.identifier(name)
}

/**
 * For a given setter, returns the possible property names:
 *
 * - `setX` -> `x`
 * - `setX` -> `isX`
 */
fun getSetterNames(methodName: Name): List<Name> {
    // The plain name comes first: `setFoo` gives [`foo`, `isFoo`], while `set` or `setfoo` gives
    // an empty list.
    return listOfNotNull(getSetterName(methodName, false), getSetterName(methodName, true))
}
