/*
 * Chat kinds, each carrying a string code from "0" to "5".
 */
package unnamed

enum class ChatType(val code: String) {
    CHAT("0"), PHONE("1"), VIDEO("2"), HOME("3"), HOSPITAL("4"), SUPPORT("5")
}
