package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates any of the app's view models: each has one constructor that takes the repository.
 */
class ViewModelFactory(private val repository: ConsultationRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.constructors.firstOrNull {
            it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(repository.javaClass)
        } ?: throw IllegalArgumentException("${modelClass.name} has no constructor that takes the repository")
        return modelClass.cast(constructor.newInstance(repository))!!
    }
}
