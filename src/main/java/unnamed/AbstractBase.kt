/*
 * Declares an empty abstract class with no members to extend.
 */
package unnamed

abstract class AbstractBase
