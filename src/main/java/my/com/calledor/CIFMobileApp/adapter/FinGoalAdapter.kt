/*
 * Lists financial-goal accounts as selectable cards; tapping a card toggles its selection and
 * reports it. setAccountList takes the items and notifies each one as inserted, and
 * onBindViewHolder styles each card from the item's isChecked and fills the fund, amount, units
 * and price fields from acctItem. The checked state lives on the item objects themselves. A tap
 * flips item.isChecked in place, restyles the card and passes the new state and item to
 * checkedCallback, so a later rebind shows the same choice.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.Entity.FinancialGoalAcctRVItem
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentFinGoalItemBinding
import org.json.JSONObject
import kotlin.math.abs

class FinGoalAdapter(
    private val resourceJson: JSONObject,
    val checkedCallback: (Boolean, FinancialGoalAcctRVItem) -> Unit
) :
    RecyclerView.Adapter<FinGoalAdapter.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder before any bind, and used in binding for drawables and
     * colours.
     */
    private lateinit var context: Context

    private var accountList: List<FinancialGoalAcctRVItem> = ArrayList()

    class ViewHolder(val binding: FragmentFinGoalItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            FragmentFinGoalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return ViewHolder(binding)
    }

    fun setAccountList(accountList: List<FinancialGoalAcctRVItem>) {
        this.accountList = accountList
        this.accountList
            .forEach {
                notifyItemInserted(this.accountList.indexOf(it))
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = accountList[position]
        binding.finGoalItemRmLabel.text = resourceJson.optString("LabelRm")

        // A null isChecked counts as unchecked, so it gets the plain white card with no border.
        if(item.isChecked == true) {
            binding.finGoalSelected.setImageResource(R.drawable.notif_selected)
            binding.finGoalRootConstraint.background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.card_rounded_border, null)
            binding.root.setCardBackgroundColor(context.resources.getColor(R.color.greenWhite, null))
        } else {
            binding.finGoalSelected.setImageResource(R.drawable.notif_unselect)
            binding.finGoalRootConstraint.background = null
            binding.root.setCardBackgroundColor(context.resources.getColor(R.color.white, null))
        }

        // The listener captures this item, not the position, so the toggle writes back to the same
        // model object that later binds read. The selected and unselected styles here repeat those
        // above and must be kept in step with them.
        binding.root.setOnClickListener {
            if (item.isChecked == true) {
                binding.finGoalSelected.setImageResource(R.drawable.notif_unselect)
                binding.finGoalRootConstraint.background = null
                binding.root.setCardBackgroundColor(context.resources.getColor(R.color.white, null))
                item.isChecked = false
            } else {
                binding.finGoalSelected.setImageResource(R.drawable.notif_selected)
                binding.finGoalRootConstraint.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.card_rounded_border, null)
                binding.root.setCardBackgroundColor(context.resources.getColor(R.color.greenWhite, null))
                item.isChecked = true
            }

            // The !! cannot fail here because both branches have just assigned isChecked.
            checkedCallback(item.isChecked!!, item)
        }

        binding.finGoalFundName.text = item.acctItem?.fundDesc
        binding.finGoalItemValue.text = ValueFormatterUtils.formatMillion(item.acctItem?.amount)
        binding.txtFinGoalAccNo.text = item.acctItem?.accountNo
        binding.txtFinGoalUnits.text = "${ValueFormatterUtils.formatMillion(item.acctItem?.units)} " +
                resourceJson.optString("LabelUnits")

        binding.lastPriceAsAt.text = "${resourceJson.optString("LabelLastPriceAsAt")} ${item.acctItem?.navDate}"
        binding.finGoalPrice.text = "${resourceJson.optString("LabelRm")} ${ValueFormatterUtils.specialFormat(item.acctItem?.bidPrice, "0.0000")}"
        // acctItem and its bidChange must be non-null; the !! throws otherwise.
        val bidChange = item.acctItem?.bidChange!!
        // Only the magnitude is shown, and the sign is carried by the colour and icon below, e.g.
        // -1.25 shows the formatted 1.25 in red with the decrease arrow.
        binding.finGoalFloatValue.text = "${ValueFormatterUtils.formatPercent(abs(bidChange))}%"

        // Zero counts with the gains, so an unchanged price is shown in green with the increase
        // icon.
        if (bidChange < 0) {
            binding.finGoalFloatValue.setTextColor(context.getColor(R.color.colorRed))
            binding.imgFinGoalFloat.setImageResource(R.drawable.portfolio_decrease)
        } else {
            binding.finGoalFloatValue.setTextColor(context.getColor(R.color.colorGreen))
            binding.imgFinGoalFloat.setImageResource(R.drawable.portfolio_increase)
        }
    }

    override fun getItemCount(): Int = accountList.size
}
