/*
 * Escapes text: PLAIN returns it unchanged, and HTML replaces angle brackets with entities.
 */
package unnamed

internal enum class EscapeMode {
    PLAIN {
        override fun escape(string: String) = string
    },
    HTML {
        override fun escape(string: String) = string.replace("<", "&lt;").replace(">", "&gt;")
    };

    internal abstract fun escape(string: String): String
}
