/*
 * Abstract base for collections whose elements are typed as Any.
 */
package unnamed

abstract class ObjectCollection : Collection<Any>
