/*
 * Models a member signature as either a method or a field, with value equality on both the name
 * and the descriptor. toString is final and defers to describe, so each subclass fixes its printed
 * form: a method "run" with "()V" prints as "run()V", and a field "count" with "I" prints as
 * "count:I". A method and a field with the same strings are never equal, because each equals
 * accepts only its own subclass.
 */
package unnamed

sealed class MemberSignature {
    abstract val name: String
    abstract val desc: String

    final override fun toString(): String {
        return describe()
    }

    abstract fun describe(): String

    // Method signature: method name followed directly by its descriptor
    class MethodSignature(override val name: String, override val desc: String) :
        MemberSignature() {
        public override fun describe(): String {
            return name + desc
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is MethodSignature && name == other.name &&
                    desc == other.desc)
        }

        /**
         * Hashes as 31 * name + desc, the same two parts that equals compares, so equal signatures
         * get equal hash codes.
         */
        override fun hashCode(): Int {
            return 31 * name.hashCode() + desc.hashCode()
        }
    }

    // Field signature: field name and type descriptor separated by a colon
    class FieldSignature(val fieldName: String, val fieldDesc: String) : MemberSignature() {
        public override fun describe(): String {
            return "$fieldName:$fieldDesc"
        }

        override val name: String
            get() = fieldName

        override val desc: String
            get() = fieldDesc

        override fun equals(other: Any?): Boolean {
            return this === other || (other is FieldSignature && fieldName == other.fieldName &&
                    fieldDesc == other.fieldDesc)
        }

        override fun hashCode(): Int {
            return 31 * fieldName.hashCode() + fieldDesc.hashCode()
        }
    }
}
