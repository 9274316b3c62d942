package unnamed

import io.reactivex.Single

/**
 * RxJava 2's Single. ApiManager's calls that return it are built by ApiModule's RxJava 2 call
 * adapter; nothing is sent until it is subscribed.
 */
typealias RxSingle<T> = Single<T>
