/*
 * A single shared factory that ignores the creation extras and passes the requested class, as a
 * Java class, to ViewModelCreator, then casts the result unchecked.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import creation.ViewModelCreator
import kotlin.reflect.KClass

/** 简单 ViewModelProvider.Factory 实现 */
object SimpleViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelCreator.create(modelClass.java) as T
    }
}
