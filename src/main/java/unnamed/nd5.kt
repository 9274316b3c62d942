/*
 * Presents the annotations of annotationOwner as an n75 collection of j75 values, built with the
 * context c. Lookup by qj5 name converts the owner's own match through o, falling back to oc5.k.a.
 * The collection is empty only when the owner's x() list is empty and its l() flag is false.
 */
package unnamed

class nd5(
    private val c: qd5,
    private val annotationOwner: we5,
) : n75 {
    // Memoized mapping from the owner's annotations to descriptors
    private val o = c.a().s().i { annotation: te5 ->
        oc5.k.e(annotation, c)
    }

    override fun n(fqName: qj5): j75? {
        return annotationOwner.n(fqName)?.let { o.invoke(it) }
            ?: oc5.k.a(fqName, annotationOwner, c)
    }

    override fun iterator(): Iterator<j75> =
        rw5.n(
            rw5.w(
                rw5.t(
                    uv4.H(annotationOwner.x()),
                    o
                ),
                oc5.k.a(c45.a.t, annotationOwner, c)
            )
        ).iterator()

    override fun isEmpty(): Boolean = annotationOwner.x().isEmpty() && !annotationOwner.l()

    override fun H(fqName: qj5): Boolean = n75.b.b(this, fqName)
}
