package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding

class TopUpEntryFragment : Fragment() {
    private lateinit var binding: FragmentTopUpEntryBinding

    // Preferences
    private lateinit var ddaPreference: IDDAPreference

    private fun setupAccountDetails() {
        val resJsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TOP_UP_ENT_UT.filename)
        with(binding) {
            // Holding types other than S or J leave the joint details text unchanged.
            when (ddaPreference.GetHoldingType()?.uppercase()) {
                "S" -> {
                    cardFullFundScheme.txtJointDetails.text = resJsonObj.getString("LabelAccInfoInvDetailsSingle")
                }
                "J" -> {
                    cardFullFundScheme.txtJointDetails.text = "${resJsonObj.getString("LabelAccInfoInvDetailsJoint")} ${ddaPreference.GetJntHldrName()}"
                }
            }

            var eraBalloonText = "${resJsonObj.optString("LabelHolderStatusDescTooltip")} "
            cardFullFundScheme.imgEra.setOnClickListener { view ->
                setupTooltipBalloon(eraBalloonText, view)
            }

            cardFullFundScheme.fundAccount.text = "${ddaPreference.GetSubAcct()} ${ddaPreference.GetSchemeDesc()}"
            cardFullFundScheme.txtUTConsultant.text = "${ddaPreference.GetAgentCode()} ${ddaPreference.GetAgentName()}"
            val dNAV = ddaPreference.GetNAVValue()?.toDoubleOrNull()
            // When the stored NAV is not a number, the raw stored text is shown instead, so a bad
            // value never throws here.
            val sNAV = dNAV?.let { ValueFormatterUtils.specialFormat(it, "0.0000") } ?: ddaPreference.GetNAVValue()

            val strLastPriceRM = "${resJsonObj.optString("LabelAccInfoLastPriceRM")}${sNAV}"
            cardFullFundScheme.txtLastPrice.text = strLastPriceRM
            val dAvailableUnit= ddaPreference.GetTotalBalUnit()?.toDouble()
            val sAvailableUnit = dAvailableUnit?.let { ValueFormatterUtils.formatMillion(it) } ?:ddaPreference.GetTotalBalUnit()
            cardFullFundScheme.txtavailableUnit.text = sAvailableUnit
            val dMGQP= ddaPreference.GetMGQP()?.toDouble()
            val sMGQP = dMGQP?.let { ValueFormatterUtils.formatMillion(it) } ?:ddaPreference.GetMGQP()
            cardFullFundScheme.txtMGQP.text = sMGQP

            val dTotal= ddaPreference.GetTotalUnit()?.toDouble()
            val sTotal = dTotal?.let { ValueFormatterUtils.formatMillion(it) } ?:ddaPreference.GetTotalUnit()
            cardFullFundScheme.txtTotalUnit.text = sTotal

            var lastPriceBalloonText = "${resJsonObj.optString("LabelAccInfoLastPriceTooltip")} "
            // The pricing date is appended after the tooltip label and its trailing space; with no
            // date the label ends in that space.
            ddaPreference.GetPricingDate()?.let { lastPriceBalloonText += it }
            cardFullFundScheme.imgLastPrice.setOnClickListener { view ->
                setupTooltipBalloon(lastPriceBalloonText, view)
            }
            cardFullFundScheme.txtAuth.text = ddaPreference.GetAuthToOperateDesc()
            cardFullFundScheme.txtDistribution.text = "${resJsonObj.optString("LabelAccInfoInvDetailsDis")} ${ddaPreference.GetReinvestOptDesc()}"
            // toString turns a null invest type into "null", so this check passes for null as
            // well.
            if (ddaPreference.GetInvestType().toString().isNotEmpty()){
                // The key is built from the invest type, e.g. type "C" reads "text_SchemeTypeC";
                // optString gives an empty string when the key is absent.
                binding.cardFullFundScheme.txtCashSheme.text = resJsonObj.optString("text_SchemeType"+ddaPreference.GetInvestType())
            }
            val availableUnitBalloonText = resJsonObj.optString("LabelAccInfoAvailableUnitTooltip")
            cardFullFundScheme.imgAvailableUnits.setOnClickListener { view ->
                setupTooltipBalloon(availableUnitBalloonText, view)
            }
            // Fetch the load type description when it is not stored yet
            if (ddaPreference.GetLoadTypeDesc() ==null){
                GetLoadTypeDesc()
            }
            // The info layout is made visible only after every field above has been filled.
            layoutFundSchemeInfo.visibility = View.VISIBLE
        }
    }


    /**
     * The balloon is bound to the view lifecycle owner and points right, anchored at the tapped
     * icon.
     */
    private fun setupTooltipBalloon(msg: String, viewToAnchor: View) {
        val balloon = BalloonCreatorUtils.createTextBalloon(
            requireContext(), msg, R.color.black,
            viewLifecycleOwner, AppConstants.BalloonArrowPosition.RIGHT
        )
        balloon.showAlignRight(viewToAnchor)
    }
}
