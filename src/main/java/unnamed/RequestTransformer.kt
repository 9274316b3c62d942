package unnamed

/**
 * Maps one ModuleDescriptor to the descriptor used in its place.
 */
interface RequestTransformer {
    fun transform(request: ModuleDescriptor): ModuleDescriptor
}
