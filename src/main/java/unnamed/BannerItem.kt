/*
 * Immutable holder for one banner entry's order number and its icon, link, text and color strings.
 */
package unnamed

class BannerItem {
    val order: Int
    val icon: String
    val link: String
    val text: String
    val color: String

    constructor(order: Int, icon: String, link: String, text: String, color: String) {
        this.order = order
        this.icon = icon
        this.link = link
        this.text = text
        this.color = color
    }
}
