/*
 * Supplies ViewModels built by a caller-given lambda, casting its result unchecked to the
 * requested type.
 */
package ixdalor.jdwl.archcomponents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<T>(val creator: () -> T) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return creator() as VM
    }
}
