/*
 * A covariant function type that takes no arguments, returns T and adds no members.
 */
package unnamed

interface LazyValue<out T> : Function0<T> {
}
