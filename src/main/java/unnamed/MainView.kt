package unnamed

/**
 * The venue step: highlights the chosen card, at home or away (at a lab).
 */
interface MainView : BaseView {
    fun showHome()
    fun showAway()
}
