/*
 * Coroutine context element that handles uncaught coroutine exceptions by printing their stack
 * trace. It is registered under the key passed to its constructor.
 */
package my.com.calledor.CIFMobileApp

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TopUpEntryFragmentGetMGStatusInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
