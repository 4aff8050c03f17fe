package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils

/**
 * Runs on the UI thread for an exception no request handled: stops loading and shows the message.
 */
internal class DDAEntryFragmentCoroutineExceptionHandlerClosure1x1(
    private val fragment: DDAEntryFragment,
    private val exception: Throwable
) : Runnable {
    /**
     * The fragment must still be attached to a MainActivity here, since activity is cast without a
     * null check.
     */
    override fun run() {
        fragment.loadingVM.stopLoading()
        val errObj = ErrorMsgUtils.ErrMsgTitleObject()
        // A null exception message shows as the text "null", giving "Exception: null".
        errObj.setMsg("Exception: ${exception.message}")
        (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errObj)
    }
}
