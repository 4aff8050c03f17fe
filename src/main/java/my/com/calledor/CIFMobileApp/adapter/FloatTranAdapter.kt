/*
 * Shows an expandable list of transactions. Each row has a header with date and type, and a
 * collapsible body with amount, account, fund, units, the switch-to account and fund, and a
 * contribution type for items whose identifier is "PRS". Each item's isExpanded flag holds the
 * expansion state, so a recycled holder gets the right state back when bound, and the header click
 * toggles the view and the flag together. setFloatTranList loads the list with per-item
 * insertions, while updateFloatTranList replaces it with a range removal followed by a range
 * insertion.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.DeprecationLevel
import kotlin.math.abs
import my.com.calledor.CIFMobileApp.Entity.FloatTranItemModel
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FloatTranItemBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountFooterItemBinding
import org.json.JSONObject

class FloatTranAdapter(
    private val resourceJson: JSONObject) : RecyclerView.Adapter<FloatTranAdapter.ViewHolder>() {

    /**
     * With DeprecationLevel.HIDDEN this class and RegularViewHolder below cannot be referenced
     * from Kotlin code. The adapter creates and binds only ViewHolder.
     */
    @Deprecated("To be removed if final version confirmed to fix footer text position", level = DeprecationLevel.HIDDEN)
    class FooterViewHolder(val binding: FragmentOpenAccountFooterItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    @Deprecated("To be removed if final version confirmed to fix footer text position", level = DeprecationLevel.HIDDEN)
    class RegularViewHolder(val binding: FloatTranItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    class ViewHolder(val binding: FloatTranItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    private var floatTranList:List<FloatTranItemModel> = ArrayList()
    private lateinit var context: Context

    /**
     * Keeps the given list by reference and notifies one insertion per element at its first-match
     * index.
     */
    fun setFloatTranList(floatTranList:List<FloatTranItemModel>) {
        this.floatTranList = floatTranList
        floatTranList.forEach {
            notifyItemInserted(this.floatTranList.indexOf(it))
        }
    }

    /**
     * Example: with 5 old rows and 3 new ones, RecyclerView gets removed(0, 5) then inserted(0,
     * 3). The removal must use the old size, so it comes before the swap.
     */
    fun updateFloatTranList(floatTranList:List<FloatTranItemModel>) {
        // The old range is announced removed before the list is replaced, then the new range as
        // inserted.
        notifyItemRangeRemoved(0, this.floatTranList.size)
        this.floatTranList = floatTranList
        notifyItemRangeInserted(0, floatTranList.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FloatTranItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        context = parent.context
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val floatTranItem = floatTranList[position]

        binding.txtLabelAcc.text = resourceJson.optString("LabelAccount")
        binding.txtLabelFundDesc.text = resourceJson.optString("LabelFund")
        binding.txtLabelUnitTran.text = resourceJson.optString("LabelUnitTran")
        binding.txtLabelSwitchAcc.text = resourceJson.optString("LabelSwitchAcc")
        binding.txtLabelSwitchFundDesc.text = resourceJson.optString("LabelSwitchFN")
        // This label is replaced by the item's invType for "PRS" rows further down. For other rows
        // its container is hidden.
        binding.txtContType.text = resourceJson.optString("LabelContType")

        binding.txtTranDate.text = floatTranItem.tranDate
        binding.txtType.text = floatTranItem.tranType

        // The amount is always shown without its sign, so -1500 and 1500 give the same text.
        // invAmount!! throws when the amount is null.
        var amountStr = ""
        if(floatTranItem.invAmount!! < 0) {
            amountStr = ValueFormatterUtils.formatMillion(abs(floatTranItem.invAmount!!))
        } else {
            amountStr = ValueFormatterUtils.formatMillion(floatTranItem.invAmount)
        }
        binding.txtAmount.text = resourceJson.optString("LabelRM") + " " + amountStr
        binding.txtAcc.text = floatTranItem.subAcct
        binding.txtFundDesc.text = floatTranItem.fundShortDesc

        // When unitTran is null, txtUnitTran is cleared, so a recycled row shows no other unit figure.
        if(floatTranItem.unitTran != null) {
            // Negative unit counts are shown as their absolute value, the same way as the amount.
            val unitTranStr = if(floatTranItem.unitTran!! < 0) ValueFormatterUtils.formatMillion(abs(floatTranItem.unitTran!!)) else ValueFormatterUtils.formatMillion(floatTranItem.unitTran)
            binding.txtUnitTran.text = unitTranStr
        } else {
            binding.txtUnitTran.text = ""
        }

        // A null value and an empty value both show as empty text, which also clears text left by
        // a recycled row.
        binding.txtSwitchAcc.text = if(floatTranItem.switchToAcc == null || floatTranItem.switchToAcc!!.length == 0) "" else floatTranItem.switchToAcc
        binding.txtSwitchFundDesc.text = if(floatTranItem.switchToFundShortDesc == null || floatTranItem.switchToFundShortDesc!!.length == 0) "" else floatTranItem.switchToFundShortDesc

        // The body's visibility and the arrow icon are restored from the item's flag, not taken
        // from the recycled holder's last state.
        if(floatTranItem.isExpanded) {
            binding.itemLayout.visibility = View.VISIBLE
            binding.imgAccordian.setImageResource(R.drawable.account_details_accordian2)
        } else {
            binding.itemLayout.visibility = View.GONE
            binding.imgAccordian.setImageResource(R.drawable.account_details_accordian1)
        }

        // The click flips whatever the view currently shows and then inverts the flag. The two
        // stay in step because bind set the view from the flag. No notify is needed, since the
        // views are changed directly.
        binding.itemHeader.setOnClickListener {
            if(binding.itemLayout.visibility == View.VISIBLE) {
                binding.itemLayout.visibility = View.GONE
                binding.imgAccordian.setImageResource(R.drawable.account_details_accordian1)
            } else {
                binding.itemLayout.visibility = View.VISIBLE
                binding.imgAccordian.setImageResource(R.drawable.account_details_accordian2)
            }
            floatTranItem.isExpanded = !floatTranItem.isExpanded
        }

        // The match is exact and case-sensitive, so only the identifier "PRS" shows the
        // contribution type row.
        if(floatTranItem.identifier == "PRS") {
            binding.txtContType.text = floatTranItem.invType
            binding.itemContType.visibility = View.VISIBLE
        } else {
            binding.itemContType.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return floatTranList.count()
    }
}
