/*
 * Runs as a suspend function on a coroutine scope. It calls wac.GetMethodRequest on the
 * GetMGStatus path under the base URL from appPreference, passing the fragment's context and
 * header, and then switches to the main thread to handle the result. On HTTP 200 with statusCode
 * "0", it parses the nested data, stores the service code on the fragment, shows a clickable
 * birthday text chosen by that code, and moves on to GetPromoCodesSelection. A non-zero status, a
 * non-200 code or any exception stops loading and sends an error to MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import android.graphics.Color
import android.text.method.LinkMovementMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountEntryFragmentGetMGStatusClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            try {

                val responseCode =
                    wac.GetMethodRequest(
                        appPreference.GetPOCLWebApi() + "Account/GetMGStatus",
                        context,
                        header, false
                    )

                // The binding and span changes below touch views, so they must run on the main
                // thread, while the request above stays on the caller's dispatcher.
                withContext(Dispatchers.Main) {
                    if (responseCode == 200) {
                        val resultString = wac.GetResultString()
                        if (resultString != null && resultString.isNotEmpty()) {
                            val resultObject = JSONObject(resultString)

                            val statusCode = resultObject.optString("statusCode")

                            if (statusCode == "0") {

                                // optString returns "" when "data" is missing, and JSONObject("")
                                // throws, so that case ends up in the catch block.
                                val resultDataString = resultObject.optString("data") // The "data" field holds a JSON string

                                val resultDataObject = JSONObject(resultDataString)

                                // The code is used as a key suffix. For example, a code "X" looks
                                // up "LabelBirthday_X", and an unknown code gives an empty
                                // description because optString falls back to "".
                                serviceCode = resultDataObject.optString("servicE_CODE")

                                val birthdayPromoDesc = jsonResource.optString("LabelBirthday_" + serviceCode)
                                val birthdayPromolinkString = jsonResource.optString("LinkBirthday")

                                // Create a span link for the birthday description
                                birthdayPromoSpannableString = TextFormattingUtils.createSpanLink(
                                    birthdayPromoDesc,
                                    birthdayPromolinkString,
                                    requireContext()
                                ) {
                                    // Each tap on the link builds a new closure for this fragment
                                    // and invokes it right away.
                                    OpenAccountEntryFragmentGetMGStatusClosure1x1x1(fragment)()
                                }

                                binding.txtBirthdayDesc.text = birthdayPromoSpannableString
                                // Without LinkMovementMethod the clickable span gets no taps. The
                                // transparent highlight removes the coloured background shown on
                                // press.
                                binding.txtBirthdayDesc.movementMethod = LinkMovementMethod.getInstance()
                                binding.txtBirthdayDesc.highlightColor = Color.TRANSPARENT

                                GetPromoCodesSelection()
                            } else {
                                // The server's non-zero statusCode is passed through unchanged as
                                // the error code.
                                loadingVM.stopLoading()
                                (activity as MainActivity?)!!.PostExecHandling(
                                    statusCode,
                                    getString(R.string.msgtype_error)
                                )
                            }
                        }
                    } else {
                        // "-1" marks a transport-level failure, and the raw HTTP code is attached
                        // for the message.
                        loadingVM.stopLoading()
                        val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                        errMsgObj.responseCode = responseCode
                        (activity as MainActivity?)!!.PostExecHandling(
                            "-1",
                            getString(R.string.msgtype_error),
                            errMsgObj
                        )
                    }


                }
            } catch (e: Exception) {
                // The exception may arrive off the main thread, so the UI work is posted to it. If
                // the fragment has no activity, nothing is shown.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                    // The exception text is prefixed so it can be told apart from server-supplied
                    // messages.
                    errMsgObj.msg = "Exception: " + e.message
                    (activity as MainActivity?)!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errMsgObj
                    )
                }
            }
        }
    }
}
