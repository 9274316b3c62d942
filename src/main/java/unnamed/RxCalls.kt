package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs the call on the io scheduler and delivers its result on the main thread. */
fun <T> executeOnMainObservable(single: RxSingle<T>): RxSingle<T> =
    single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("executeOnMainObservableOf")
fun <T> RxSingle<T>.executeOnMainObservable(): RxSingle<T> = executeOnMainObservable(this)

/** Runs the call and delivers its result on the io scheduler, off the main thread. */
fun <T> executeOnThread(single: RxSingle<T>): RxSingle<T> =
    single.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
