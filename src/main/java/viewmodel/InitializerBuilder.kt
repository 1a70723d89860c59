package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Object that should be used to build a [ViewModelProvider.Factory]. It will let
 * you add all possible
 * options and finally creates a [ViewModelFactory] with [build]
 */
class InitializerBuilder {
    /**
     * Kept in insertion order; the factory uses the last initializer added for a class, so adding
     * one again overrides it.
     */
    private val initializers: MutableList<ViewModelInitializer<*>> = mutableListOf()

    /**
     * Add a initializer for a class [clazz]. It will be in charge to create an instance
     * of
     * a specific [ViewModel] class.
     *
     * @param T ViewModel class whose instances are build with this initializer
     * @param clazz class used at runtime to find the right initializer
     * @param initializer lambda that creates the [ViewModel] instance
     */
    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (extras: CreationExtras) -> T) {
        // The Java class is stored because the factory compares it with the Class passed to
        // create.
        initializers.add(
            ViewModelInitializer(
                clazz.java,
                initializer
            )
        )
    }

    /**
     * Builds a [ViewModelProvider.Factory]. Initializers added to the [InitializerBuilder]
     * are used to create the instances
     *
     * @return a [ViewModelProvider.Factory] instance
     */
    fun build(): ViewModelProvider.Factory {
        // Copies the current list into an array, so initializers added after build do not reach
        // the returned factory.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
