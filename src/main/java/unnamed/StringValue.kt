/*
 * Wraps a single read-only String as an AbstractBase subtype.
 */
package unnamed

class StringValue(val value: String) : AbstractBase()
