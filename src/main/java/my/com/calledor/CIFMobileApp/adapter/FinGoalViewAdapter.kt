/*
 * Lists the accounts tagged to a financial goal, one row per account. Each row shows the fund
 * name, account number, amount, units, the last price date, the bid price to the "0.0000" pattern,
 * and the percentage change. The change is red with a decrease icon when negative and green with
 * an increase icon otherwise. onCreateViewHolder stores the parent's context for the colour
 * lookups in onBindViewHolder, and RecyclerView always creates a holder before it binds one.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.Entity.FinGoalAcctItem
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentFinGoalItemBinding
import org.json.JSONObject

class FinGoalViewAdapter(
    private val resourceJson: JSONObject) : RecyclerView.Adapter<FinGoalViewAdapter.ViewHolder>() {

    class ViewHolder(val binding: FragmentFinGoalItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    private var taggedAccList:List<FinGoalAcctItem> = ArrayList()
    /**
     * lateinit, so reading it before any holder is created throws
     * UninitializedPropertyAccessException. It is reassigned on each holder creation.
     */
    private lateinit var context: Context

    /**
     * Keeps the list by reference and notifies one insertion per element at its first-match index.
     */
    fun setTaggedAccList(taggedAccList:List<FinGoalAcctItem>) {
        this.taggedAccList = taggedAccList
        taggedAccList.forEach {
            notifyItemInserted(this.taggedAccList.indexOf(it))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentFinGoalItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        context = parent.context
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val finGoalItem = taggedAccList[position]

        binding.finGoalItemRmLabel.text = resourceJson.optString("LabelRm")
        // The selection marker is hidden in every row this adapter binds.
        binding.finGoalSelected.visibility = View.GONE
        binding.finGoalFundName.text = finGoalItem.fundDesc
        binding.txtFinGoalAccNo.text = finGoalItem.accountNo
        binding.finGoalItemValue.text = ValueFormatterUtils.formatMillion(finGoalItem.amount)
        binding.txtFinGoalUnits.text = ValueFormatterUtils.formatMillion(finGoalItem.units) + " " +
                                    resourceJson.optString("LabelUnits")
        binding.lastPriceAsAt.text = resourceJson.optString("LabelLastPriceAsAt") + " " +
                                    finGoalItem.navDate
        binding.finGoalPrice.text = resourceJson.optString("LabelRm") + " " +
                                    ValueFormatterUtils.specialFormat(finGoalItem.bidPrice, "0.0000")
        binding.finGoalFloatValue.text = ValueFormatterUtils.formatPercent(finGoalItem.bidChange) + "%"

        // bidChange!! throws a NullPointerException when the change is null. A change of exactly
        // zero takes the green, increase branch.
        if(finGoalItem.bidChange!! < 0) {
            binding.finGoalFloatValue.setTextColor(context.getColor(R.color.colorRed))
            binding.imgFinGoalFloat.setImageResource(R.drawable.portfolio_decrease)
        } else {
            binding.finGoalFloatValue.setTextColor(context.getColor(R.color.colorGreen))
            binding.imgFinGoalFloat.setImageResource(R.drawable.portfolio_increase)
        }
    }

    override fun getItemCount(): Int {
        return taggedAccList.count()
    }
}
