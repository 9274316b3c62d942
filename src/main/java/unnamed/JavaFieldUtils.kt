package unnamed

/**
 * A property with no getter counts as a plain Java field.
 */
val PropertyMember.isJavaField: Boolean
    get() = getter == null
