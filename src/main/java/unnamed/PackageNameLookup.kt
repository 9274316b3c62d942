/*
 * Finds a package's class names; EmptyImpl always returns an empty list.
 */
package unnamed

interface PackageNameLookup {

    object EmptyImpl : PackageNameLookup {
        override fun findClassNames(packageFqName: String) =
                emptyList<String>()
    }

    fun findClassNames(packageFqName: String): List<String>
}
