/*
 * Picks one member from a non-empty collection by comparing visibilities pairwise.
 */
package unnamed

fun selectLowest(descriptors: Collection<Member>): Member {
    assert(descriptors.isNotEmpty())
    var result: Member? = null
    for (descriptor in descriptors) {
        val overridden = result
        // The member is replaced only on a negative compare result, so a tie or a null keeps the
        // earlier member.
        if (overridden == null || VisibilityUtils.compare(overridden.getVisibility(), descriptor.getVisibility())?.let { it < 0 } == true) {
            result = descriptor
        }
    }
    // The first element always sets result, so only an empty input reaches this point as null.
    return result!!
}
