/*
 * Sends app events to two sinks, FirebaseAnalytics and EventTracker. Each sink is created on first
 * use by its getter and cached in a field of this object. Each track method builds an event name
 * and sends it to both sinks, and most of them also write it to Logger. The specialty-based
 * methods also send an aggregate "all_" event, so totals can be counted across specialties.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object LocalAnalytics {

    /**
     * The value is the suffix placed in event names. NOT_FOUND supplies the suffix for any
     * unmapped id.
     */
    enum class DoctorSpecialty(val value: String) {
        FAMILY("family_doctor"),
        PEDIATRICIAN("pediatrician"),
        DERMATOLOGIST("dermatologist"),
        UROLOGIST("urologist"),
        ENDOCRINOLOGIST("endocrinologist"),
        ENT("ent"),
        NEUROLOGIST("neurologist"),
        GYNECOLOGIST("gynecologist"),
        PSYCHOLOGIST("psychologist"),
        NOT_FOUND("no_event_name"),
    }

    /**
     * Both fields are public vars. Once either is set to a non-null value, its getter returns that
     * value instead of creating an instance.
     */
    var eventTracker: EventTracker? = null
    var firebaseAnalytics: FirebaseAnalytics? = null

    fun trackSubscriptionBuy(context: Context, subscription: String) {
        // Any subscription other than "_6m" yields the 12-month name, so "_3m" gives
        // "subscription_buy_12m".
        val eventName = "subscription_buy" + if (subscription == "_6m") "_6m" else "_12m"
        Logger.d("FirebaseAnalyticsLocal", "Event : $eventName, Param : null")
        getFirebaseAnalytics(context).logEvent(eventName, null)
        getEventTracker(context).logEvent(eventName)
    }

    fun trackAddToCartBySpecialty(context: Context, specialty: Int) {
        // For example, specialty 40 gives "add_to_cart_pediatrician", while an unmapped id such as
        // 7 gives "add_to_cart_no_event_name".
        val event = "add_to_cart_${specialtyFromCode(specialty).value}"
        Logger.d("FirebaseAnalyticsLocal", "Event : $event, Param : null")
        getFirebaseAnalytics(context).logEvent(event, null)
        // The aggregate event is sent alongside the specialty event on every call, to both sinks.
        getFirebaseAnalytics(context).logEvent("all_add_to_cart", null)
        getEventTracker(context).logEvent(event)
        getEventTracker(context).logEvent("all_add_to_cart")
    }

    fun trackPurchaseBySpecialty(context: Context, specialty: Int) {
        // The mapping matches trackAddToCartBySpecialty, so 38 gives "purchase_family_doctor".
        val event = "purchase_${specialtyFromCode(specialty).value}"
        Logger.d("FirebaseAnalyticsLocal", "Event : $event, Param : null")
        getFirebaseAnalytics(context).logEvent(event, null)
        getFirebaseAnalytics(context).logEvent("all_purchase", null)
        getEventTracker(context).logEvent(event)
        getEventTracker(context).logEvent("all_purchase")
    }

    fun trackRegistration(context: Context) {
        getEventTracker(context).logEvent("registration")
        getFirebaseAnalytics(context).logEvent("registration", null)
    }

    fun trackAddToCart(context: Context, period: String) {
        Logger.d("FirebaseAnalyticsLocal", "Event : add_to_cart$period, Param : null")
        // The period is appended with no separator, so "_6m" gives "add_to_cart_6m" and an empty
        // period gives plain "add_to_cart".
        getEventTracker(context).logEvent("add_to_cart$period")
        getFirebaseAnalytics(context).logEvent("add_to_cart$period", null)
    }

    fun trackCancelConsul(context: Context) {
        Logger.d("FirebaseAnalyticsLocal", "Event : cancel_consul, Param : null")
        getEventTracker(context).logEvent("cancel_consul")
        getFirebaseAnalytics(context).logEvent("cancel_consul", null)
    }

    fun trackClose(context: Context, period: String) {
        Logger.d("FirebaseAnalyticsLocal", "Event : close$period, Param : null")
        getEventTracker(context).logEvent("close$period")
        getFirebaseAnalytics(context).logEvent("close$period", null)
    }

    fun trackClick(context: Context, event: String) {
        // The bundle uses "click_<event>" as both key and value, so event "menu" logs event "menu"
        // with param click_menu=click_menu.
        val param = "click_$event"
        Logger.d("FirebaseAnalyticsLocal", "Event : $event, Param : $param")
        val bundle: Bundle = Bundle()
        bundle.putString(param, param)
        getFirebaseAnalytics(context).logEvent(event, bundle)
        getEventTracker(context).logEventWithParams(event, bundle)
    }

    // Maps a specialty id to the specialty used in event names
    fun specialtyFromCode(specialty: Int): DoctorSpecialty {
        // Any id not listed, including zero and negatives, falls to NOT_FOUND.
        return when (specialty) {
            38 -> DoctorSpecialty.FAMILY
            40 -> DoctorSpecialty.PEDIATRICIAN
            42 -> DoctorSpecialty.DERMATOLOGIST
            102 -> DoctorSpecialty.UROLOGIST
            46 -> DoctorSpecialty.ENDOCRINOLOGIST
            1 -> DoctorSpecialty.ENT
            43 -> DoctorSpecialty.NEUROLOGIST
            39 -> DoctorSpecialty.GYNECOLOGIST
            41 -> DoctorSpecialty.PSYCHOLOGIST
            else -> DoctorSpecialty.NOT_FOUND
        }
    }

    fun getFirebaseAnalytics(context: Context): FirebaseAnalytics {
        // The instance is created once and then reused, so the context passed on later calls is
        // ignored.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
        return firebaseAnalytics!!
    }

    fun getEventTracker(context: Context): EventTracker {
        if (eventTracker == null) {
            eventTracker = EventTracker.Companion.getInstance(context)
        }
        return eventTracker!!
    }

}
