/*
 * Wraps a binary class as a named entity that has no source file and is labelled by its class id's
 * fully qualified name.
 */
package unnamed

class BinaryClassSource(
    val binaryClass: BinaryClass,
    versionProvider: VersionProvider<MetadataVersion2>,
    isStrict: Boolean,
    skipMetadataVersionCheck: Boolean
) : NamedEntity {
    override fun getSource(): SourceFile {
        return SourceFile.NO_SOURCE_FILE
    }

    override fun getDisplayName(): String {
        return "Class '" + binaryClass.getClassId().getFqName().asString() + "'"
    }

    override fun toString(): String {
        return javaClass.simpleName + ": " + binaryClass
    }
}
