/*
 * Binds a list of fund accounts into RecyclerView rows. Each row shows a description with an
 * optional clickable ERA icon, the account number, market value, pricing date, unrealised profit
 * or loss, bid price and daily bid change, plus category, risk and Shariah indicators. Label text
 * comes from keys in resourceJson. Taps go out through three callbacks: the more-options button,
 * the whole row, and the ERA icon, which receives the MessageERA text. Three setters replace the
 * list and differ only in how they notify the RecyclerView.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

import org.json.JSONObject

import my.com.calledor.CIFMobileApp.Entity.AccItem
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountListingItemBinding

class AccListingItemAdapter(private val resourceJson: JSONObject, val callback: (View, AccItem) -> Unit,val callbackRoot: (AccItem) -> Unit, val callbackEra: (View, String) -> Unit) : RecyclerView.Adapter<AccListingItemAdapter.ViewHolder>() {
    private var accItemList: List<AccItem> = mutableListOf()
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any bind, and then used in
     * onBindViewHolder for the image getter and text colors.
     */
    private lateinit var context: Context

    class ViewHolder(val binding: FragmentAccountListingItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentAccountListingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        this.context = parent.context

        return ViewHolder(binding)
    }

    /**
     * Each element is announced as inserted at the position indexOf finds, which is the first
     * equal element, so this suits filling a list that was empty before.
     */
    fun setAccItemList(accItemList: List<AccItem>) {
        this.accItemList = accItemList
        accItemList.forEach() {
            // Notify the adapter when dataset changes
            notifyItemInserted(this.accItemList.indexOf(it))
        }
    }

    /**
     * The item count is kept and each position is announced as changed rather than moved, so every
     * row rebinds with whatever item now sits at its index.
     */
    fun sortAccItemList(accItemList: List<AccItem>) {
        this.accItemList = accItemList
        accItemList.forEach() {
            // Notify the adapter when dataset changes
            notifyItemChanged(this.accItemList.indexOf(it))
        }
    }

    /**
     * Removal is announced for the old size before the list is swapped, then the new range is
     * announced as inserted.
     */
    fun filterAccItemList(accItemList: List<AccItem>) {
        // Notify the adapter when dataset changes
        notifyItemRangeRemoved(0, this.accItemList.size)
        this.accItemList = accItemList
        notifyItemRangeInserted(0, accItemList.size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = accItemList[position]

        var desc = item.fundShortDesc.toString()

        // Only an exact "Y" appends the icon tag; null, empty and any other value leave the
        // description plain.
        if(!item.eraYN.isNullOrEmpty() && item.eraYN == "Y")
            desc += " <img src='others_era' />"

        var spanned = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY, ExtensionUtils.ImageGetter(context), null)

        // Make the appended ERA icon clickable
        if(spanned.length > item.fundShortDesc.toString().length) {
            // The icon span starts at the raw description's length, which is where the appended
            // image lands in the rendered text; tapping it passes MessageERA to callbackEra.
            spanned = TextFormattingUtils.createSpanImage(spanned, item.fundShortDesc.toString().length) { view: View ->
                callbackEra(view, resourceJson.optString("MessageERA"))
            } as Spanned
        }

        binding.txtSchemeItemName.text = spanned
        // The clickable icon span only receives taps with a link movement method. A transparent
        // highlight keeps the tapped text from being tinted.
        binding.txtSchemeItemName.movementMethod = LinkMovementMethod.getInstance();
        binding.txtSchemeItemName.highlightColor = Color.TRANSPARENT
        binding.txtSchemeItemAccNo.text = item.accountNo

        binding.txtSchemeItemRM.text = resourceJson.optString("LabelRM")
        binding.txtSchemeItemLastPrice.text = resourceJson.optString("LabelLastPrice")
        binding.txtSchemeItemValue.text = ValueFormatterUtils.formatMillion(item.profitAndLoss?.marketValue)
        // An item without profitAndLoss or a pricing date shows the label with no date.
        binding.txtSchemeItemPriceAsAtDate.text = "${resourceJson.optString("LabelAsAt")} ${DateUtils.toString(DateUtils.getLocalDateTimeFromString(item.profitAndLoss?.pricingDate.toString()), "dd/MM/yyyy")}"
        // A loss shows as its absolute value in brackets, e.g. -1234.5 is shown as "RM (…)" with
        // the formatted 1234.5 inside; zero, gains and a missing figure show without brackets.
        binding.txtSchemeItemPl.text = if((item.profitAndLoss?.unrealisedPL ?: 0.0) < 0) "${resourceJson.optString("LabelRM")} (${ValueFormatterUtils.formatMillion(abs(item.profitAndLoss?.unrealisedPL!!))})" else "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(item.profitAndLoss?.unrealisedPL)}"
        binding.txtSchemeItemPrice.text = "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.specialFormat(item.profitAndLoss?.bidPrice, "0.0000")}"
        // The direction of the bid change is shown by color and icon, so the text shows only the
        // magnitude, e.g. -0.75 is shown as 0.75% in red with the decrease icon.
        binding.txtSchemeItemPlPerc.text = "${ValueFormatterUtils.formatPercent(item.profitAndLoss?.unrealisedPLPerc)}%"
        binding.txtSchemeItemFloatValue.text = "${ValueFormatterUtils.formatPercent(abs(item.bidChangePerc ?: 0.0))}%"

        // A null change counts as 0.0, so it falls into the gray branch and the icon is hidden.
        if((item.bidChangePerc ?: 0.0) < 0) {
            binding.txtSchemeItemFloatValue.setTextColor(context.getColor(R.color.colorRed))
            binding.imgSchemeItemFloat.setImageResource(R.drawable.portfolio_decrease)
            binding.imgSchemeItemFloat.visibility = View.VISIBLE
        }
        else if((item.bidChangePerc ?: 0.0) == 0.0){
            binding.txtSchemeItemFloatValue.setTextColor(context.getColor(R.color.colorGray))
            binding.imgSchemeItemFloat.visibility = View.GONE
        }
        else{
            binding.txtSchemeItemFloatValue.setTextColor(context.getColor(R.color.colorGreen))
            binding.imgSchemeItemFloat.setImageResource(R.drawable.portfolio_increase)
            binding.imgSchemeItemFloat.visibility = View.VISIBLE
        }

        // Listeners are reset on every bind, so a recycled holder reports the item now bound to
        // it, not the one it showed before.
        binding.schemeItemMoreOption.setOnClickListener { view ->
            callback(view, item)
        }

        // Set the click listener for the root view
        binding.root.setOnClickListener {
            callbackRoot(item)
        }

        binding.txtAnalyticsCategoryLabel.text = resourceJson.optString("LabelCategory")
        binding.txtAnalyticsRiskLabel.text = resourceJson.optString("LabelRisk")
        binding.txtAnalyticsShariahLabel.text = resourceJson.optString("LabelShariah")
        binding.txtAnalyticsCategoryValue.text = item.fundCatCode

        // Only risk levels 1 to 5 have an icon; any other value hides the risk block as INVISIBLE,
        // which keeps its space, while the Shariah block below collapses with GONE.
        riskLevelImgGetter(item.riskLevel)?.let {
            binding.analyticsRiskLayout.visibility = View.VISIBLE
            binding.analyticsRiskLevel.setImageResource(it)
        } ?: run {
            binding.analyticsRiskLayout.visibility = View.INVISIBLE
        }

        if (item.isShariah) {
            binding.analyticsShariahLayout.visibility = View.VISIBLE
        } else {
            binding.analyticsShariahLayout.visibility = View.GONE
        }

        // PRS accounts hide the investment type tag; every other account shows investType in it.
        if(item.isPRS) {
            binding.txtSchemeInd.visibility = View.GONE
        }
        else{
            binding.txtSchemeInd.text = item.investType
            binding.txtSchemeInd.visibility = View.VISIBLE
        }
    }

    override fun getItemCount() = accItemList.size

    /**
     * Maps risk levels 1 to 5 to their icons and returns null for any other number.
     */
    private fun riskLevelImgGetter(risk: Int): Int? {
        return when(risk) {
            1 -> R.drawable.icon_risk1
            2 -> R.drawable.icon_risk2
            3 -> R.drawable.icon_risk3
            4 -> R.drawable.icon_risk4
            5 -> R.drawable.icon_risk5
            else -> null
        }
    }
}
