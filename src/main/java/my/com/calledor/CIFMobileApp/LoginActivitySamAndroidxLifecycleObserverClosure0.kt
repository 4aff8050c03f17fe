/*
 * Adapts a Kotlin function to an androidx Observer by forwarding each onChanged value to it.
 */
package my.com.calledor.CIFMobileApp

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LoginActivitySamAndroidxLifecycleObserverClosure0(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Equality and hashCode both follow the wrapped delegate, so adapters around equal functions
     * compare equal.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
}
