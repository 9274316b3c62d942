/*
 * Marks a navigator that exposes an AddressType through type.
 */
package unnamed

interface HasAddressType : Navigator {
    val type: AddressType
}
