package unnamed

/**
 * Shared tq5 instance whose a and b callbacks both do nothing.
 */
object NoOpCallback : tq5 {
    override fun a() {

    }

    override fun b() {

    }
}
