/*
 * Runs as a suspend function that posts inputBody as a JSON string to GetOpenAccountDropdownList.
 * It then switches to the main thread to fill the fragment's distDropdownList,
 * jointholderDropdownList and unitholderstaffDropdownList from the distList, jointHolderList and
 * unitHolderStaffList arrays in the response. Once all three are filled, it runs their setup
 * methods, sets canProceed and chains on to GetDataPayAuthModeDDL. It reads the response with
 * strict JSON getters, so a missing key or wrong type throws and is reported through the catch
 * block. Server errors, non-200 codes and exceptions stop loading and go to
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.DropDownList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountEntryFragmentGetOpenAccountDropdownListClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {

            try {

                val responseCode =
                    wac.newPostMethodRequest(
                        appPreference.GetPOCLWebApi() + "Account/GetOpenAccountDropdownList",
                        inputBody.toString(),
                        context,
                        header
                    )

                // The lists and their views are changed on the main thread. The network call above
                // runs on the caller's dispatcher.
                withContext(Dispatchers.Main) {
                    if (responseCode == 200) {
                        val resultString = wac.GetResultString()
                        if (resultString != null && resultString.isNotEmpty()) {
                            val resultObject = JSONObject(resultString)
                            // getString throws if statusCode is absent, so a malformed body is
                            // reported as an exception rather than a status error.
                            val statusCode = resultObject.getString("statusCode")

                            if (statusCode == "0") {
                                // Here data is expected as a JSON object, so getJSONObject throws
                                // if it comes as a string or another type.
                                val resultData = resultObject.getJSONObject("data")

                                //dist
                                val distDDLArray = resultData.getJSONArray("distList")
                                // Each entry must have string fields title and value. Items are
                                // added after whatever the list already holds, and nothing here
                                // clears it first.
                                for (i in 0 until distDDLArray.length()) {
                                    val objDist = distDDLArray.getJSONObject(i)

                                    val tempOption = DropDownList()
                                    tempOption.title = objDist.getString("title")
                                    tempOption.value = objDist.getString("value")

                                    distDropdownList.add(tempOption)
                                }

                                //jointholder
                                val jointHolderDDLArray = resultData.getJSONArray("jointHolderList")
                                // The same title and value mapping is used for joint holder
                                // entries, added to jointholderDropdownList.
                                for (i in 0 until jointHolderDDLArray.length()) {
                                    val objDist = jointHolderDDLArray.getJSONObject(i)

                                    val tempOption = DropDownList()
                                    tempOption.title = objDist.getString("title")
                                    tempOption.value = objDist.getString("value")

                                    jointholderDropdownList.add(tempOption)
                                }

                                //unit holder staff
                                val unitHolderStaffDDLArray = resultData.getJSONArray("unitHolderStaffList")
                                // The unit holder staff entries are appended to
                                // unitholderstaffDropdownList in array order.
                                for (i in 0 until unitHolderStaffDDLArray.length()) {
                                    val objDist = unitHolderStaffDDLArray.getJSONObject(i)

                                    val tempOption = DropDownList()
                                    tempOption.title = objDist.getString("title")
                                    tempOption.value = objDist.getString("value")

                                    unitholderstaffDropdownList.add(tempOption)
                                }

                                // The setups run only after all three arrays are parsed. A parse
                                // failure in any array skips every setup and jumps to the catch
                                // block.
                                setupDistDropdownList()
                                setupJointHolderDropdownList()
                                setupUnitHolderStaffDropdownList()

                                // canProceed becomes true only once the parsing and setup above
                                // have finished without an exception.
                                canProceed = true

                                // Loading is not stopped on this path, because control passes
                                // straight on to the next request.
                                GetDataPayAuthModeDDL()

                            } else {
                                // A non-zero statusCode is forwarded unchanged as the error code.
                                loadingVM.stopLoading()
                                (activity as MainActivity?)!!.PostExecHandling(
                                    statusCode,
                                    getString(R.string.msgtype_error)
                                )
                            }
                        }
                    } else {
                        // A non-200 response is reported as "-1" with the HTTP code attached.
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
                // The catch may run on a background thread, so the UI work is posted to the main
                // thread. If the fragment is detached, the activity is null and nothing is shown.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val errMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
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
