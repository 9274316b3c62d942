/*
 * Open NullPointerException subtype, built with or without a message.
 */
package unnamed

open class NullValueException : NullPointerException {

    constructor() : super()

    constructor(errorMessage: String) : super(errorMessage)
}
