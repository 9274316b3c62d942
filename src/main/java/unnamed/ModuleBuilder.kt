/*
 * Collects function signatures through a builder DSL. ClassBuilder.function runs a block on a
 * FunctionBuilder, which gathers parameter and return types, each with an optional qualifier map.
 * Its build method then turns them into a method descriptor and a class-qualified signature key.
 * The result goes into the outer functions map, which every ClassBuilder shares because both
 * builders are inner classes. Adding the same signature twice replaces the earlier entry.
 */
package unnamed

class ModuleBuilder {
    inner class ClassBuilder(val className: String) {
        fun function(name: String, block: FunctionBuilder.() -> Unit) {
            val builder = FunctionBuilder(name).apply(block)
            val (sig, funcSig) = builder.build()
            functions[sig] = funcSig
        }

        inner class FunctionBuilder(private val functionName: String) {
            private val parameters = mutableListOf<Pair<String, ProviderMap?>>()
            /**
             * If no setter runs, the return type stays "V" with no qualifiers.
             */
            private var returnType: Pair<String, ProviderMap?> = Pair("V", null)

            // Builds the full JVM signature of the function together with its return and parameter info
            fun build(): Pair<String, FunctionSignature> {
                val functionDescriptor = DescriptorFactory.methodDescriptor(functionName, parameters.map { it.first }, returnType.first)
                val signature = DescriptorFactory.signature(className, functionDescriptor)
                val functionSig = FunctionSignature(returnType.second, parameters.map { it.second })
                return Pair(signature, functionSig)
            }

            fun addParameter(type: String, vararg qualifiers: MarkupOptions) {
                // Qualifiers are keyed by their position
                val providerMap = if (qualifiers.isEmpty()) null else ProviderMap(qualifiers.withIndex().associate { (index, qualifier) ->
                    index to qualifier
                })
                parameters.add(Pair(type, providerMap))
            }

            fun setReturnType(type: String, vararg qualifiers: MarkupOptions) {
                // Unlike addParameter, this always builds a ProviderMap, even when it is empty.
                val providerMap = ProviderMap(qualifiers.withIndex().associate { (index, qualifier) ->
                    index to qualifier
                })
                returnType = Pair(type, providerMap)
            }

            fun setReturnTypeDesc(type: on5) {
                returnType = Pair(type.desc, null)
            }
        }
    }

    val functions = mutableMapOf<String, FunctionSignature>()
}
