package unnamed

/**
 * Work is subscribed on the io scheduler, and results arrive on the Android main thread.
 */
fun <T> RxFlowable<T>.executeOnMain(): RxFlowable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> RxSingle<T>.executeOnMain(): RxSingle<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Both subscription and observation use the io scheduler.
 */
fun <T> RxSingle<T>.executeOnThread(): RxSingle<T> = observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
