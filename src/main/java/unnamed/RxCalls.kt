package unnamed

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** The Android main thread as an RxJava scheduler. */
private val mainThread: Scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

/** Runs the call on the io scheduler and delivers its result on the main thread. */
fun <T> executeOnMainObservable(single: Single<T>): Single<T> =
    single.subscribeOn(Schedulers.io()).observeOn(mainThread)

@JvmName("executeOnMainObservableOf")
fun <T> Single<T>.executeOnMainObservable(): Single<T> = executeOnMainObservable(this)

/** Runs the call and delivers its result on the io scheduler, off the main thread. */
fun <T> executeOnThread(single: Single<T>): Single<T> =
    single.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

/** The flowable's work on an I/O thread, its results on the main thread. */
fun <T> executeOnMainSingle(flowable: io.reactivex.Flowable<T>): io.reactivex.Flowable<T> =
    flowable.subscribeOn(Schedulers.io()).observeOn(mainThread)

@JvmName("executeOnMainSingleOf")
fun <T> io.reactivex.Flowable<T>.executeOnMainSingle(): io.reactivex.Flowable<T> = executeOnMainSingle(this)
