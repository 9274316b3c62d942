/*
 * getScope's result is unwrapped through h() when it is an rn5, and i() returns the result of
 * invoking scope.
 */
package unnamed

class LazyMemberScope @JvmOverloads constructor(
    storageManager: wq5 = LockBasedStorageManager.NO_LOCKS,
    getScope: () -> yn5,
) : rn5() {

    @JvmField
    val scope: rq5<yn5> = storageManager.d {
        getScope().let {
            (it as? rn5)?.h() ?: it
        }
    }

    override fun i(): yn5 = scope()
}
