/*
 * Catches uncaught coroutine exceptions and passes each one, with the fragment, to a handler run
 * on the activity's UI thread.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DDAEntryFragmentSpecialInlinedCoroutineExceptionHandlerClosure(
    key: CoroutineExceptionHandler.Key,
    private val fragment: DDAEntryFragment
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // With no activity attached, nothing runs and the exception is ignored.
        fragment.activity?.runOnUiThread(DDAEntryFragmentCoroutineExceptionHandlerClosure1x1(fragment, exception))
    }
}
