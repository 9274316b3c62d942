/*
 * Holds an optional return type and a list of parameter entries.
 */
package unnamed

class FunctionSignature(
        val returnType: ProviderMap? = null,
        val parametersInfo: List<ProviderMap> = emptyList()
)
