package unnamed

/**
 * Declares no members of its own. It only adds the SimpleTypeRef supertype.
 */
interface MarkerInterface : SimpleTypeRef
