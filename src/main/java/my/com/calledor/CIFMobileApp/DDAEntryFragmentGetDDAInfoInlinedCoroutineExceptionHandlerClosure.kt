/*
 * Coroutine exception handler whose handleException only prints the throwable's stack trace. It
 * registers under whichever key its constructor receives.
 */
package my.com.calledor.CIFMobileApp

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DDAEntryFragmentGetDDAInfoInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }

}
