package my.com.calledor.CIFMobileApp

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import org.json.JSONObject

class TopUpPRSEntryFragment : Fragment() {

    companion object {
        private var MY_DATA_KEY = "my_data"
        private var ANOTHER_DATA_KEY = "another_data"

        fun newInstance(mySerializableData: Any,
                        anotherData : Int): TopUpEntryFragment {
            return TopUpEntryFragment().apply {
                // The arguments bundle holds two entries, read back under MY_DATA_KEY and
                // ANOTHER_DATA_KEY; bundleOf throws for a value type a Bundle cannot hold.
                arguments = bundleOf(
                    MY_DATA_KEY to mySerializableData,
                    ANOTHER_DATA_KEY to anotherData
                )
            }

        }
    }


    lateinit var  binding: FragmentTopUpPrsEntryBinding
    private var maintitle: String? = null
    lateinit var jsonResource: JSONObject

    // Fills the screen's labels, hints and buttons from the JSON resource.
    private fun setupTextFromJson()
 {
         // optString returns an empty string when a key is absent, so a missing entry blanks the
         // label instead of throwing.
         maintitle = jsonResource.optString("MainTitle")
         binding.lblLabelStep.text= jsonResource.optString("LabelStep")
         binding.lblSelectAcc.text= jsonResource.optString("LabelAccTitle")
         // The dropdown title and the text field hint both read "PlaceholderAcc", so one JSON
         // entry sets both.
         binding.ddFundAccTitle.text= jsonResource.optString("PlaceholderAcc")
         binding.txtFundAcc.hint= jsonResource.optString("PlaceholderAcc")

         binding.cardFullFundScheme.lblLastPrice.text = jsonResource.optString("LabelAccInfoLastPrice")
         binding.cardFullFundScheme.lblavailableUnit.text = jsonResource.optString("LabelAccInfoAvailableUnit")
         binding.cardFullFundScheme.lblUTConsultant.text = jsonResource.optString("LabelAccInfoPrsConsultant")
         binding.cardFullFundScheme.lblInvestmentDetails.text = jsonResource.optString("LabelAccInfoInvDetails")
         binding.cardFullFundScheme.lblTotalUnit.text = jsonResource.optString("LabelAccInfoTotalUnit")
         binding.cardFullFundScheme.lblMGQP.text = jsonResource.optString("LabelAccInfoMGQP")
         binding.cardFullFundScheme.noDdaEnrolled.text = jsonResource.optString("LabelAccInfoNoDDADesc")

         binding.lblEnterAmt.text = jsonResource.optString("LabelAmountTitle")
         binding.lblInvestAmt.hint = jsonResource.optString("PlaceholderAmount")

         // Like the account fields, the bank dropdown title and the bank field hint both read
         // "PlaceholderBankAcc".
         binding.ddBankAccTitle.text = jsonResource.optString("PlaceholderBankAcc")
         binding.lblBankAcc.text = jsonResource.optString("LabelBankAccTitle")
         binding.txtBankAcc.hint = jsonResource.optString("PlaceholderBankAcc")
         binding.lblBankAccWarning.text = jsonResource.optString("LabelBankWarning")

         binding.chkConfirm.text = jsonResource.optString("LabelAgreement")

         // The first footer tab shows the cancel label and the second shows the top-up label.
         binding.footer.textfootertab1.text = jsonResource.optString("ButtonCancel")
         binding.footer.textfootertab2.text = jsonResource.optString("ButtonTopUp")
 }
}
