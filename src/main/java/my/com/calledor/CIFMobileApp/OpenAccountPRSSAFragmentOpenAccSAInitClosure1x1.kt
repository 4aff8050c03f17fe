/*
 * Applies the result of an earlier request, given as its status code and the WebApiCall holding
 * the body, to the fragment. It copies screen flags into screenOutput, fills three agent lists,
 * shows or hides the two agent dropdown rows, calls setupScreen, and falls back to
 * assignAgentInfoFirst when no agent can be offered. Failures stop the loading indicator and go to
 * MainActivity.PostExecHandling. There is no catch and no dispatcher switch here, so a malformed
 * body throws to whoever runs the closure, and that caller must run it where views may be touched.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.AgentList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountPRSSAFragmentOpenAccSAInitClosure1x1(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSSAFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A non-200 code skips parsing; a 200 with a null or empty body does nothing at all.
        if (responseCode == 200) {
            val resultData = wac.GetResultString()

            if(resultData != null) {
                if (resultData.isNotEmpty()) {

                    var json =  JSONObject(resultData)
                   var statusCode = json.getString("statusCode")

                    if(statusCode == "0")
                    {
                        var data = json.getJSONObject("data")

                        var s = data.getJSONObject("prepareScreenOutput")
                        // optString gives an empty string for a missing key, while the getString
                        // fields below throw JSONException when absent, so only those three keys
                        // are required.
                        fragment.screenOutput.displayServiceYesNoYN  = s.optString("displayServiceYesNoYN")
                        fragment.screenOutput.displayExecutionOnlyYN = s.optString("displayExecutionOnlyYN")
                        fragment.screenOutput.executionYesLabel = s.optString("executionYesLabel")
                        fragment.screenOutput.displayExecutionNoYN = s.optString("displayExecutionNoYN")
                        fragment.screenOutput.displayHigherRiskYN = s.getString("displayHigherRiskYN")
                        fragment.screenOutput.enableNextButton = s.getString("enableNextButton")
                        fragment.screenOutput.isExistEmptySANoForServicingAgentYN = s.getString("isExistEmptySANoForServicingAgentYN")

                        // Entries are appended to whatever the fragment's list already holds; the
                        // list is not cleared here.
                        var agentArray = data.getJSONArray("prS_AgentList")

                        var agentArraysize = agentArray.length()
                        // For an empty array the length is 0, the range 0..-1 is empty, and
                        // nothing is added.
                        for (i in 0..agentArraysize-1) {
                            var jsonObject = agentArray.getJSONObject(i)
                            val a = AgentList()
                            // agentCode from the response is stored as agentServicing; this first
                            // list is the only one that also reads agentType.
                            a.agentServicing =jsonObject.getString("agentCode")
                            a.agentName =jsonObject.getString("agentName")
                            a.agentType =jsonObject.getString("agentType")
                            a.pinkYN =jsonObject.getString("pinkYN")
                            a.displayOrder =jsonObject.getString("displayOrder")
                            a.agentCategory =jsonObject.getString("agentCategory")
                            a.riskCategory =jsonObject.getString("riskCategory")
                            a.saNo =jsonObject.getString("saNo")
                            a.cifRefNo =jsonObject.getString("cifRefNo")
                            a.receivedDate =jsonObject.getString("receivedDate")
                            a.utcNricNew =jsonObject.getString("utcNricNew")
                            a.utcNricOld =jsonObject.getString("utcNricOld")
                            fragment.agentList.add(a)
                        }

                        var agentdrpArray = data.getJSONArray("prS_AgentDdl")

                        var agentdrpArraysize = agentdrpArray.length();
                        for (i in 0..agentdrpArraysize-1) {
                            var jsonObject = agentdrpArray.getJSONObject(i)
                            val a = AgentList()
                            // Dropdown entries use the same mapping without agentType, which keeps
                            // AgentList's default.
                            a.agentServicing =jsonObject.getString("agentCode")
                            a.agentName =jsonObject.getString("agentName")
                            a.pinkYN =jsonObject.getString("pinkYN")
                            a.displayOrder =jsonObject.getString("displayOrder")
                            a.agentCategory =jsonObject.getString("agentCategory")
                            a.riskCategory =jsonObject.getString("riskCategory")
                            a.saNo =jsonObject.getString("saNo")
                            a.cifRefNo =jsonObject.getString("cifRefNo")
                            a.receivedDate =jsonObject.getString("receivedDate")
                            a.utcNricNew =jsonObject.getString("utcNricNew")
                            a.utcNricOld =jsonObject.getString("utcNricOld")
                            fragment.agentdropdownList.add(a)
                        }

                        // prS_AgentPbbDdl fills agentpbbdropdownList with the same fields as the
                        // dropdown above.
                        var agentpbbArray = data.getJSONArray("prS_AgentPbbDdl")

                        var agentpbbArraysize = agentpbbArray.length();
                        for (i in 0..agentpbbArraysize-1) {
                            var jsonObject = agentpbbArray.getJSONObject(i)
                            val a = AgentList()
                            a.agentServicing =jsonObject.getString("agentCode")
                            a.agentName =jsonObject.getString("agentName")
                            a.pinkYN =jsonObject.getString("pinkYN")
                            a.displayOrder =jsonObject.getString("displayOrder")
                            a.agentCategory =jsonObject.getString("agentCategory")
                            a.riskCategory =jsonObject.getString("riskCategory")
                            a.saNo =jsonObject.getString("saNo")
                            a.cifRefNo =jsonObject.getString("cifRefNo")
                            a.receivedDate =jsonObject.getString("receivedDate")
                            a.utcNricNew =jsonObject.getString("utcNricNew")
                            a.utcNricOld =jsonObject.getString("utcNricOld")
                            fragment.agentpbbdropdownList.add(a)
                        }

                       // Each row's visibility follows its list's size, and its setup method is
                       // called only when the list holds at least one entry.
                       var dropDownSize = fragment.agentdropdownList.size

                        if (dropDownSize == 0) {

                            fragment.binding.lnAgent.visibility = View.GONE
                        }
                        else{
                            fragment.binding.lnAgent.visibility = View.VISIBLE
                            fragment.setupDropdownAgentList()
                        }

                        var dropDownpbbSize = fragment.agentpbbdropdownList.size

                        if (dropDownpbbSize == 0) {

                            fragment.binding.lnPbbAgent.visibility = View.GONE
                        }
                        else{
                            fragment.binding.lnPbbAgent.visibility = View.VISIBLE

                            fragment.setupDropdownAgentPBBList()
                        }

                        // setupScreen runs after both dropdowns are prepared, and the no-agent
                        // check below runs after it.
                        fragment.setupScreen()

                        // agent not link, empty list
                        if (fragment.agentdropdownList.size == 0 && fragment.agentpbbdropdownList.size == 0 && fragment.screenOutput.isExistEmptySANoForServicingAgentYN != "Y"){

                            // Reached only when both dropdown lists are empty and the flag is
                            // anything but exactly "Y": with two empty arrays and flag "N" the
                            // label shows, while "Y" keeps it hidden.
                            fragment.binding.lblNoAgent.visibility = View.VISIBLE

                            // optString gives an empty string if jsonResource lacks
                            // AgentManagementCode, and that empty value is still passed to
                            // assignAgentInfoFirst.
                            var agentCode = fragment.jsonResource.optString("AgentManagementCode")

                            fragment.assignAgentInfoFirst(agentCode)


                        }

                    }else{

                        // On the success path this closure never stops the loading indicator
                        // itself; only the two failure branches do.
                        fragment.loadingVM.stopLoading()
                        var a = fragment.activity!! as MainActivity
                        a.PostExecHandling(
                            statusCode,
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                }
            }
        }
        else
        {
            fragment.loadingVM.stopLoading()
            // "-1" is sent as the status code and the HTTP code goes in the title object.
            val errTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errTitle.responseCode = responseCode;
            var a = fragment.activity!! as MainActivity
            a.PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errTitle
            )
        }
    }
}
