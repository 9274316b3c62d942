/*
 * Extensions that subscribe Rx streams on the io scheduler and deliver results by posting to the
 * Android main looper, or keep both sides on io.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import io.reactivex.Flowable as RxFlowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun <T> RxFlowable<T>.executeOnMain(): RxFlowable<T> = subscribeOn(Schedulers.io()).observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })

fun <T> Single<T>.executeOnMain(): Single<T> = subscribeOn(Schedulers.io()).observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })

fun <T> Single<T>.executeOnThread(): Single<T> = observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
