package unnamed

import io.reactivex.Flowable
import io.reactivex.Single

/** Runs the call on the io scheduler and delivers its result on the main thread. */
fun <T> executeOnMainObservable(single: Single<T>): Single<T> = single.executeOnMain()

@JvmName("executeOnMainObservableOf")
fun <T> Single<T>.executeOnMainObservable(): Single<T> = executeOnMain()

/** Runs the call and delivers its result on the io scheduler, off the main thread. */
fun <T> executeOnThread(single: Single<T>): Single<T> = single.executeOnThread()

/** The flowable's work on an I/O thread, its results on the main thread. */
fun <T> executeOnMainSingle(flowable: Flowable<T>): Flowable<T> = flowable.executeOnMain()

@JvmName("executeOnMainSingleOf")
fun <T> Flowable<T>.executeOnMainSingle(): Flowable<T> = executeOnMain()
