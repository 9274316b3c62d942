/*
 * Builds string keys for class members. Field keys join name and descriptor with '#', method keys
 * join them directly, and withIndex appends '@' and an index. For example,
 * fromNameAndDesc("count", "I") gives "count#I". The constructor is private.
 */
package unnamed

data class MemberSignature private constructor(val signature: String) {
	companion object {
		fun fromSignature(signature: SignatureKind) = when (signature) {
			is SignatureKind.FieldSignature -> fromNameAndDesc(signature.name, signature.desc)
			is SignatureKind.MethodSignature -> fromNameAndDescConcat(signature.name, signature.desc)
		}

		fun fromNameAndDesc(name: String, desc: String) =
			MemberSignature("$name#$desc")

		fun fromProto(nameResolver: NameResolver, signature: ProtoSignature) =
			fromNameAndDescConcat(nameResolver.getString(signature.y()), nameResolver.getString(signature.x()))

		fun fromNameAndDescConcat(name: String, desc: String) =
			MemberSignature("$name$desc")

		fun withIndex(signature: MemberSignature, index: Int) =
			MemberSignature("${signature.signature}@$index")
	}
}
