/*
 * Wraps a Float; a returns module.r().A(), and toString appends .toFloat() to b().
 */
package unnamed

class FloatConstant(value: Float) : nm5<Float>(value) {
    override fun a(module: c65): fs5 {
        return module.r().A()
    }

    override fun toString() = "${b()}.toFloat()"
}
