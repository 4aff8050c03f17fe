package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import org.json.JSONObject

class TopUpPRSEntryFragment : Fragment() {

    lateinit var binding: FragmentTopUpPrsEntryBinding
    private var maintitle: String? = null

    private var jsonResource = JSONObject()
    lateinit var ddaPreference: IDDAPreference

    // ══════════════════════════════════════════════════════
    // FUND SCHEME INFO
    // ══════════════════════════════════════════════════════

    private fun setupAccountDetails() {

        //joint details
        binding.cardFullFundScheme.txtJointDetails.visibility = View.GONE

        //fund details
        binding.cardFullFundScheme.fundAccount.text =
            ddaPreference.GetSubAcct() + " " + ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtUTConsultant.text =
            ddaPreference.GetAgentCode() + " " + ddaPreference.GetAgentName()

        // The price is parsed leniently: a non-numeric NAV string shows as stored instead of
        // throwing, and a null NAV leaves formatted null.
        var lastpriceval = ddaPreference.GetNAVValue()?.toDoubleOrNull()
        val formatted = lastpriceval?.let {
            // Fixed four decimal places, e.g. 1.2 renders with pattern "0.0000" as 1.2000,
            // preceded by the RM label.
            ValueFormatterUtils.specialFormat(it, "0.0000")
        } ?: ddaPreference.GetNAVValue()
        binding.cardFullFundScheme.txtLastPrice.text =
            jsonResource.optString("LabelAccInfoLastPriceRM") + formatted


        var AvailUnitval =
            ddaPreference.GetTotalBalUnit()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                ?: ddaPreference.GetTotalBalUnit()
        binding.cardFullFundScheme.txtavailableUnit.text = AvailUnitval

        var mgqpval = ddaPreference.GetMGQP()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
            ?: ddaPreference.GetMGQP()
        binding.cardFullFundScheme.txtMGQP.text = mgqpval

        var TotalUnitval = ddaPreference.GetTotalUnit()?.toDouble()?.let {
            ValueFormatterUtils.formatMillion(
                it
            )
        } ?: ddaPreference.GetTotalUnit()

        binding.cardFullFundScheme.txtTotalUnit.text = TotalUnitval

        binding.cardFullFundScheme.txtDefault.text = ddaPreference.GetDefaultOptionDesc()
        binding.cardFullFundScheme.txtContributionType.text =
            "Contribution Type " + ddaPreference.GetInvestType()

        var valueforA =
            ddaPreference.GetAvailableUnitA()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                ?: ddaPreference.GetAvailableUnitA()

        // getString throws JSONException when the key is absent, whereas the optString calls above
        // fall back to an empty string.
        binding.cardFullFundScheme.txtAccA.text =
            valueforA + " " + jsonResource.getString("LabelAccInfoInvDetailsAccountA")

        var valueforB =
            ddaPreference.GetAvailableUnitB()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                ?: ddaPreference.GetAvailableUnitB()
        binding.cardFullFundScheme.txtAccB.text =
            valueforB + " " + jsonResource.getString("LabelAccInfoInvDetailsAccountB")

        // Reuses valueforB for the vesting units; txtAccB was already set from the earlier value,
        // so reassigning here does not change it.
        valueforB =
            ddaPreference.GetAvailableUnitVest()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                ?: ddaPreference.GetAvailableUnitVest()
        binding.cardFullFundScheme.txtVestingUnit.text =
            valueforB + " " + jsonResource.getString("LabelAccInfoInvDetailsVestingUnit")


        // Tooltip balloon
        var lastvalue = jsonResource.optString("LabelAccInfoLastPriceTooltip")
        // The pricing date is appended after a space only when present; a null date leaves a
        // trailing space.
        lastvalue += " "
        ddaPreference.GetPricingDate()?.let { lastvalue += it }

        // The tooltip text is built once here, so it reflects the preference values at setup time,
        // not at click time.
        binding.cardFullFundScheme.imgLastPrice.setOnClickListener {
            setupTooltipBalloon(
                lastvalue,
                it
            )
        }


        var availunits = jsonResource.optString("LabelAccInfoAvailableUnitTooltip")
        binding.cardFullFundScheme.imgAvailableUnits.setOnClickListener {
            setupTooltipBalloon(
                availunits.toString(),
                it
            )
        }


        //Display or hide
        binding.layoutFundSchemeInfo.visibility = View.VISIBLE
        // The fund scheme layout is made visible first so the expand and collapse toggle acts on a
        // shown container.
        ExtensionUtils.showHideDetails(binding.cardFullFundScheme)

    }

    private fun setupTooltipBalloon(msg: String, viewToAnchor: View) {
        val balloon = BalloonCreatorUtils.createTextBalloon(
            context = requireContext(),
            text = msg,
            colorRes = R.color.black,
            lifecycleOwner = viewLifecycleOwner,
            arrowPosition = AppConstants.BalloonArrowPosition.RIGHT
        )
        // The anchor is the clicked icon; the balloon is tied to viewLifecycleOwner so it is
        // dismissed with the fragment's view.
        balloon.showAlignRight(viewToAnchor)
    }

    // ══════════════════════════════════════════════════════
    // SETUP
    // ══════════════════════════════════════════════════════


    private fun setupBackBtn() {
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)

        backBtn.visibility = View.VISIBLE
        // Clicking back always goes to homeFragment rather than popping the back stack.
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                getNav().navigate(R.id.homeFragment)
            }
        }
    }

    private fun setupNavSettings() {
        // Bottom navigation bar
        (activity as MainActivity?)?.showHideBottomNav(true)

        // Toolbar title
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // maintitle must be set before this runs, otherwise the !! throws NullPointerException.
        NavUtils.setToolbarTitle(toolbar, maintitle!!)

        // Drawer
        val drawer = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawer, true)

        // Toolbar right icons
        val tbIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIcons,true)



    }

}
