/*
 * Prints the stack trace of each exception handed to it, serving as a CoroutineExceptionHandler
 * context element registered under the key it is given.
 */
package my.com.calledor.CIFMobileApp

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class DDAPRSEntryFragmentGetDDAInfoInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
