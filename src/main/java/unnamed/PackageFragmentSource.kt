/*
 * A source element with no source file that prints its package fragment and the keys of its
 * provider map.
 */
package unnamed

class PackageFragmentSource(val packageFragment: PackageFragment) : SourceElement {

    override fun getContainingFile() = SourceFile.NO_SOURCE_FILE

    override fun toString() = "$packageFragment: ${packageFragment.getProviderMap().keys}"
}
