/*
 * Type tests: error types, including flexible types that delegate to one, and nullability.
 */
package unnamed

fun KotlinType.isError(): Boolean {
    val thisType = this.unwrap()
    return thisType is ErrorType || thisType is FlexibleSimpleType && thisType.delegate is ErrorType
}

fun KotlinType.isNullable(): Boolean = TypeUtils.isNullable(this)
