package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.fragment.app.Fragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import org.json.JSONException
import org.json.JSONObject

class TopUpEntryFragment : Fragment() {

    private lateinit var binding: FragmentTopUpEntryBinding
    private lateinit var ddaPreference: IDDAPreference

    private var selectedPromoCode: String? = null
    private var birthdayStartDate: String? = null
    private var birthdayEndDate: String? = null
    private var bdayChargeCode: String? = null
    private  var serviceCode: String? = null

    private fun fnValidateBirthdayCampaign(){
        val webApiCall: WebApiCall = WebApiCall()

        val jsonPayload = JSONObject()
        try {
            jsonPayload.put("schemeCode", ddaPreference.GetSchemeCode())
            jsonPayload.put("invAmt", ddaPreference.GetSIAmount())
            jsonPayload.put("pinkType", ddaPreference.GetPinkType())
            jsonPayload.put("pinkYN", ddaPreference.GetPinkStatus())
            jsonPayload.put("agentCode", ddaPreference.GetAgentCode())
            // These four fields come from the fragment's own state and may still be null; put with
            // a null value removes the key rather than sending it.
            jsonPayload.put("bdayChargeCode", bdayChargeCode)
            jsonPayload.put("schCategoryCode", ddaPreference.GetFundOtherCategory())
            jsonPayload.put("serviceCode", serviceCode)
            jsonPayload.put("bdStartDate", birthdayStartDate)
            jsonPayload.put("bdEndDate", birthdayEndDate)
            jsonPayload.put("investType", ddaPreference.GetInvestType())
            jsonPayload.put("selectedPromoCode", selectedPromoCode)
        } catch (e : JSONException) {
            e.printStackTrace()
        }


        try {
            // The request runs on the IO dispatcher so the network call stays off the main thread;
            // this catch only covers failure to start the coroutine, not errors inside the
            // closure.
            CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentFnValidateBirthdayCampaignClosure(webApiCall, this, jsonPayload))
        } catch (e: Exception){
            // UI work must return to the main thread; if the fragment is detached, activity is
            // null and nothing is shown or reset.
            activity?.runOnUiThread {
                getLoadingVM().stopLoading()
                // The footer tab is made clickable again so the user can retry after a failed
                // start.
                binding.footer.tabfooter2.isClickable = true
                var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitle.setMsg("Exception: ${e.message}")
                (activity as MainActivity?)!!.PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errMsgTitle
                )
            }
        }
    }

    public fun isTransactionValidPAI(){

        val webApiCall: WebApiCall = WebApiCall()
        // The receipt date is stored in preferences before the payload is built, because the
        // payload reads it back from there; the format gives e.g. "05-Mar-2024" style
        // day-month-year text, with English month names whatever the device locale.
        val currentDateTime = LocalDateTime.now()
        val formater = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)
        val formatDateTime = currentDateTime.format(formater)
        ddaPreference.SetReceiptDate(formatDateTime)

        val jsonPayload = JSONObject()
        try {
            jsonPayload.put("fundholderId", ddaPreference.GetFundholderId())
            jsonPayload.put("fhrRefNo", ddaPreference.GetFhrRefNo())
            jsonPayload.put("subAcct", ddaPreference.GetSubAcct())
            jsonPayload.put("schemeCode", ddaPreference.GetSchemeCode())
            jsonPayload.put("strInvAmount", ddaPreference.GetSIAmount())
            jsonPayload.put("agentCode", ddaPreference.GetAgentCode())
            jsonPayload.put("pinkYn", ddaPreference.GetPinkStatus())
            jsonPayload.put("pinkType", ddaPreference.GetPinkType())
            jsonPayload.put("strReceiptDate", ddaPreference.GetReceiptDate())
            jsonPayload.put("holdingType", ddaPreference.GetHoldingType())
            jsonPayload.put("authToOpr", ddaPreference.GetAuthToOperate())
            jsonPayload.put("wholeSalesYN", ddaPreference.GetWholeSalesYN())
        } catch (e : JSONException){
            e.printStackTrace()
        }

        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentIsTransactionValidPAIClosure(webApiCall, this, jsonPayload))
        }
        catch (e : Exception)
        {
            activity?.runOnUiThread {
                binding.footer.tabfooter2.isClickable = true
                getLoadingVM().stopLoading()
                var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitle.setMsg("Exception: ${e.message}")
                (activity as MainActivity?)!!.PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errMsgTitle
                )
            }
        }
    }

    public fun GetExecutionSAList(){
        val webApiCall: WebApiCall = WebApiCall()
        val ctrl = this@TopUpEntryFragment
        // Unlike the other two requests, a failure to launch here is not caught and no loading
        // state is reset.
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetExecutionSAListClosure(webApiCall, ctrl))
    }

    private fun createInfoDialog(link: String, agrmtText: String) {
        var (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        // The dialog can only be closed through its buttons, not by back press or tapping outside.
        dialog.setCancelable(false)
        binding.close.visibility = View.VISIBLE
        binding.title.text = link
        binding.image.visibility = View.GONE
        binding.text.text = agrmtText
        // Button text comes from the activity's dialog JSON; optString yields an empty string when
        // the key is absent.
        binding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonOk")
        binding.btnok.setOnClickListener {
            dialog.dismiss()
        }
    }

}
