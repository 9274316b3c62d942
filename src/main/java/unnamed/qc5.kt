/*
 * Builds an argument map whose only entry holds the text "Deprecated in Java".
 */
package unnamed

class qc5(
    javaAnnotation: te5?,
    c: qd5
) : nc5(c, javaAnnotation, c45.a.t) {
    private val g =
        c.e().d { mapOf(oc5.k.b() to dn5("Deprecated in Java")) }

    override fun a(): Map<uj5, nm5<*>> =
        g()
}
