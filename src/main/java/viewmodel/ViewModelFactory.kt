package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [ViewModelProvider.Factory] that creates view models with several
 * [ViewModelInitializer]s and passes the [CreationExtras] on to them.
 * The last initializer registered for a class wins.
 */
class ViewModelFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {
    private val initializers: Array<out ViewModelInitializer<*>>

    init {
        this.initializers = initializers
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // The loop never breaks, so every matching initializer runs and the last match supplies
        // the result.
        for (initializer in initializers) {
            // Matching is by exact class equality; a subclass of a registered class finds no
            // initializer.
            if (initializer.clazz == modelClass) {
                viewModel = initializer.initializer(extras) as? ViewModel
            }
        }
        // Throws IllegalArgumentException when no initializer matched.
        requireNotNull(viewModel) { "No initializer set for given class " + modelClass.name }
        return viewModel as T
    }

}
