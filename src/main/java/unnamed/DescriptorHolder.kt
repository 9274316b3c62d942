/*
 * A descriptor that also exposes its class proto and type table.
 */
package unnamed

interface DescriptorHolder : Descriptor {
    val classProto: ClassProto

    val typeTable: TypeTable
}
