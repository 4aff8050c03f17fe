/*
 * Wraps a function as a LiveData Observer. onChanged passes each value straight to that function.
 */
package my.com.calledor.CIFMobileApp

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SecureSignRegActivitySamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality follows the wrapped function, and hashCode matches it, so two adapters around the
     * same function count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
