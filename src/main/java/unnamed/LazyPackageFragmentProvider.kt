/*
 * Supplies ee5 package fragments on request, keyed by qj5 names. The init block builds one qd5
 * context from the given components and takes the packageFragments store from it. Every override
 * routes through getOrCreatePackageFragment, so all lookups share that store.
 */
package unnamed

class LazyPackageFragmentProvider(components: kd5) : j65 {
    private val context: qd5

    private val packageFragments: jq5<qj5, ee5>

    init {
        context = qd5(components, vd5.a.a, lu4.c(null))
        packageFragments = context.e().b()
    }

    override fun a(fqName: qj5): List<ee5> {
        return mv4.k(getOrCreatePackageFragment(fqName))
    }

    override fun b(fqName: qj5, packageFragments: MutableCollection<f65>) {
        pv5.a(packageFragments, getOrCreatePackageFragment(fqName))
    }

    fun getOrCreatePackageFragment(fqName: qj5): ee5? {
        // Only a name that the context resolves to an mf5 gets a fragment; any other name gives
        // null.
        val pkg: mf5? = context.a().d().b(fqName)
        if (pkg != null) {
            return packageFragments.a(
                fqName
            ) { ee5(context, pkg) }
        }
        return null
    }

    override fun s(fqName: qj5, nameFilter: (uj5) -> Boolean): List<qj5> {
        val fragment: ee5? = getOrCreatePackageFragment(fqName)
        return fragment?.X0() ?: mv4.g()
    }
}
