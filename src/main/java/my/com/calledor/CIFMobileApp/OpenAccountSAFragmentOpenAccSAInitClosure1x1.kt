/*
 * Applies an already-received OpenAccSAInit reply (the HTTP code is passed to the constructor, and
 * the body is read from wac) to OpenAccountSAFragment. On HTTP 200 with statusCode "0", screen
 * flags from "prepareScreenOutput" go into fragment.screenOutput, and non-empty ones also into the
 * fragment's own display fields. Three JSON arrays are turned into AgentList entries and appended
 * to agentList, agentdropdownList and agentpbbdropdownList. The sizes of the two dropdown lists
 * then decide which sections are shown, setupScreen runs, and the no-agent fallback may fire.
 * There is no try/catch, so JSON errors propagate to the caller.
 */
package my.com.calledor.CIFMobileApp

import android.view.View

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.AgentList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Applies the OpenAccSAInit web API response to the fragment: screen flags and agent lists.
 */
internal class OpenAccountSAFragmentOpenAccSAInitClosure1x1(
    private val fragment: OpenAccountSAFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    /**
     * Loading is stopped before parsing, so it is already off if a JSON exception escapes below.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()

        if (responseCode == 200) {
            val jsonData = wac.GetResultString()

            // An empty or null body ends processing with only loading stopped.
            if (!jsonData.isNullOrEmpty()) {

                val jsonObj = JSONObject(jsonData)
                val statusCode = jsonObj.getString("statusCode")

                if (statusCode == "0") {
                    val dataObj = jsonObj.getJSONObject("data")
                    val screenObj = dataObj.getJSONObject("prepareScreenOutput")

                    // optString gives "" for a missing key, while the getString calls for
                    // displayHigherRiskYN, enableNextButton and
                    // isExistEmptySANoForServicingAgentYN throw instead.
                    fragment.screenOutput.displayServiceYesNoYN =
                        screenObj.optString("displayServiceYesNoYN")
                    fragment.screenOutput.displayExecutionOnlyYN =
                        screenObj.optString("displayExecutionOnlyYN")
                    fragment.screenOutput.executionYesLabel = screenObj.optString("executionYesLabel")
                    fragment.screenOutput.displayExecutionNoYN =
                        screenObj.optString("displayExecutionNoYN")
                    fragment.screenOutput.displayHigherRiskYN =
                        screenObj.getString("displayHigherRiskYN")
                    fragment.screenOutput.enableNextButton =
                        screenObj.getString("enableNextButton")
                    fragment.screenOutput.isExistEmptySANoForServicingAgentYN =
                        screenObj.getString("isExistEmptySANoForServicingAgentYN")

                    // Only non-empty values overwrite the fragment's fields. For example, if
                    // displayExecutionOnlyYN is missing, optString yields "" and
                    // fragment.displayExecutionOnlyYN keeps its prior value. The !! relies on the
                    // values just assigned from optString or getString.
                    if (fragment.screenOutput.displayServiceYesNoYN != "")
                        fragment.displayServiceYesNoYN = fragment.screenOutput.displayServiceYesNoYN!!
                    if (fragment.screenOutput.displayExecutionOnlyYN != "")
                        fragment.displayExecutionOnlyYN = fragment.screenOutput.displayExecutionOnlyYN!!
                    if (fragment.screenOutput.displayHigherRiskYN != "")
                        fragment.displayHigherRiskYN = fragment.screenOutput.displayHigherRiskYN!!
                    if (fragment.screenOutput.displayExecutionNoYN != "")
                        fragment.displayExecutionNoYN = fragment.screenOutput.displayExecutionNoYN!!

                    val agentLstObj = dataObj.getJSONArray("agentList")
                    // Each element becomes a new AgentList appended to the existing list. Nothing
                    // here clears it, so a second invoke adds entries again.
                    for (i in 0 until agentLstObj.length()) {
                        val aolsObj = agentLstObj.getJSONObject(i)
                        val aols = AgentList()
                        // Every key is read with getString, so a missing key throws mid-loop and
                        // leaves the entries already added in place.
                        aols.agentServicing = aolsObj.getString("agentServicing")
                        aols.agentName = aolsObj.getString("agentName")
                        aols.agentType = aolsObj.getString("agentType")
                        aols.pbFundYN = aolsObj.getString("pbFundYN")
                        aols.pinkYN = aolsObj.getString("pinkYN")
                        aols.displayOrder = aolsObj.getString("displayOrder")
                        aols.agentCategory = aolsObj.getString("agentCategory")
                        aols.riskCategory = aolsObj.getString("riskCategory")
                        aols.saNo = aolsObj.getString("saNo")
                        aols.cifRefNo = aolsObj.getString("cifRefNo")
                        aols.receivedDate = aolsObj.getString("receivedDate")
                        aols.utcNricNew = aolsObj.getString("utcNricNew")
                        aols.utcNricOld = aolsObj.getString("utcNricOld")
                        fragment.agentList.add(aols)
                    }

                    // Dropdown entries read no agentType, so that field keeps whatever AgentList
                    // gives it by default.
                    val agentDdlObj = dataObj.getJSONArray("agentDdl")
                    for (i in 0 until agentDdlObj.length()) {
                        val aolsObj = agentDdlObj.getJSONObject(i)
                        val aols = AgentList()
                        aols.agentName = aolsObj.getString("agentName")
                        aols.agentServicing = aolsObj.getString("agentServicing")
                        aols.pbFundYN = aolsObj.getString("pbFundYN")
                        aols.pinkYN = aolsObj.getString("pinkYN")
                        aols.displayOrder = aolsObj.getString("displayOrder")
                        aols.agentCategory = aolsObj.getString("agentCategory")
                        aols.riskCategory = aolsObj.getString("riskCategory")
                        aols.saNo = aolsObj.getString("saNo")
                        aols.cifRefNo = aolsObj.getString("cifRefNo")
                        aols.receivedDate = aolsObj.getString("receivedDate")
                        aols.utcNricNew = aolsObj.getString("utcNricNew")
                        aols.utcNricOld = aolsObj.getString("utcNricOld")
                        fragment.agentdropdownList.add(aols)
                    }

                    //pbb agent
                    val agentPbbDdlObj = dataObj.getJSONArray("agentPbbDdl")
                    // These elements have the same shape as agentDdl and fill the separate PBB
                    // dropdown list.
                    for (i in 0 until agentPbbDdlObj.length()) {
                        val aolsObj = agentPbbDdlObj.getJSONObject(i)
                        val aols = AgentList()
                        aols.agentName = aolsObj.getString("agentName")
                        aols.agentServicing = aolsObj.getString("agentServicing")
                        aols.pbFundYN = aolsObj.getString("pbFundYN")
                        aols.pinkYN = aolsObj.getString("pinkYN")
                        aols.displayOrder = aolsObj.getString("displayOrder")
                        aols.agentCategory = aolsObj.getString("agentCategory")
                        aols.riskCategory = aolsObj.getString("riskCategory")
                        aols.saNo = aolsObj.getString("saNo")
                        aols.cifRefNo = aolsObj.getString("cifRefNo")
                        aols.receivedDate = aolsObj.getString("receivedDate")
                        aols.utcNricNew = aolsObj.getString("utcNricNew")
                        aols.utcNricOld = aolsObj.getString("utcNricOld")
                        fragment.agentpbbdropdownList.add(aols)
                    }

                    // The size check covers everything in the list, including entries from earlier
                    // calls. The setup method runs only when there is something to show.
                    if (fragment.agentdropdownList.size == 0) {
                        fragment.binding.lnAgent.visibility = View.GONE
                    } else {
                        fragment.binding.lnAgent.visibility = View.VISIBLE
                        fragment.setupDropdownAgentList()
                    }

                    // The PBB section follows the same rule independently, so either section, both
                    // or neither may be visible.
                    if (fragment.agentpbbdropdownList.size == 0) {
                        fragment.binding.lnPbbAgent.visibility = View.GONE
                    } else {
                        fragment.binding.lnPbbAgent.visibility = View.VISIBLE
                        fragment.setupDropdownAgentPBBList()
                    }

                    // setupScreen runs after the flags and lists are filled, so it sees this
                    // reply's values.
                    fragment.setupScreen()

                    // For example, with both dropdowns empty and the flag "N", the label is shown
                    // and assignAgentInfoFirst runs. With the flag "Y", neither happens.
                    if (fragment.agentdropdownList.size == 0 && fragment.agentpbbdropdownList.size == 0) {
                        if (fragment.screenOutput.isExistEmptySANoForServicingAgentYN != "Y") {
                            fragment.binding.lblNoAgent.visibility = View.VISIBLE

                            // A missing AgentManagementCode yields "", which is still passed on.
                            var agCode = fragment.jsonResource.optString("AgentManagementCode")

                            fragment.assignAgentInfoFirst(agCode)
                        }
                    }

                } else {
                    // The non-"0" statusCode is forwarded unchanged as the error code.
                    fragment.loadingVM.stopLoading()
                    (fragment.activity as MainActivity).PostExecHandling(
                        statusCode,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            }
        } else {
            // A non-200 HTTP code is wrapped in errObj and reported with "-1" as the status.
            fragment.loadingVM.stopLoading()
            val errObj = ErrorMsgUtils.ErrMsgTitleObject()
            errObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
