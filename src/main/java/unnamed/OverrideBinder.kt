/*
 * Base class that reacts to members being added, changed or removed. By default, setOverridden
 * just stores the overridden collection on the member.
 */
package unnamed

abstract class OverrideBinder {
    open fun setOverridden(member: Member, overridden: Collection<Member>) {
        member.setOverriddenMembers(overridden)
    }

    abstract fun onMemberAdded(newMember: Member)

    abstract fun onMemberChanged(oldMember: Member, newMember: Member)

    abstract fun onMemberRemoved(oldMember: Member, newMember: Member)
}
