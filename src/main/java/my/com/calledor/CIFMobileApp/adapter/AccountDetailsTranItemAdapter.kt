/*
 * Shows an account's transactions as expandable cards. Each card has a header with the date, type
 * and amount, and a detail section of labelled values. Every label comes from keys in
 * resourceJson. The scheme string set through setCurrentScheme decides which labels, info icons
 * and fee rows appear. It is read only when a row is bound, so changing it does not redraw rows
 * already on screen. Each row's expanded state is kept on its item model, so it survives view
 * recycling. The two info icons pass their text to the caller's callbacks, together with the
 * tapped view.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import my.com.calledor.CIFMobileApp.Entity.AccountTransactionItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.formatMillion
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.formatPercent
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.specialFormat
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsTranItemBinding

import org.json.JSONObject

class AccountDetailsTranItemAdapter (
    resourceJson: JSONObject,
    totalUnitsCallback: (v: View, str: String) -> Unit,
    salesChargeCallback: (v: View, str: String) -> Unit
) : RecyclerView.Adapter<AccountDetailsTranItemAdapter.ViewHolder>() {

    private val resourceJson: JSONObject
    private val totalUnitsCallback: (v: View, str: String)-> Unit
    private val salesChargeCallback: (v: View, str: String)-> Unit
    /**
     * Starts empty and is replaced, not copied, by the setter methods, so the adapter shares the
     * caller's list.
     */
    private var accDetailsTranList: List<AccountTransactionItemModel>
    /**
     * Starts empty, so until setCurrentScheme is called every row uses the UT labels and shows the
     * units icon.
     */
    private var scheme: String

    init {
        accDetailsTranList = ArrayList()

        this.resourceJson = resourceJson
        this.totalUnitsCallback = totalUnitsCallback
        this.salesChargeCallback = salesChargeCallback

        this.scheme = ""
    }

    class ViewHolder(val binding: FragmentAccountDetailsTranItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Swaps in the list without reporting any removal of old rows, then reports one insertion for
     * each new item.
     */
    fun setAccDetailsTranList(accDetailsTranList: List<AccountTransactionItemModel>) {
        this.accDetailsTranList = accDetailsTranList

        for (tranItem in accDetailsTranList) {
            notifyItemInserted(this.accDetailsTranList.indexOf(tranItem))
        }
    }

    fun updateAccDetailsTranList(accDetailsTranList: List<AccountTransactionItemModel>) {
        // Reports every old row removed, then the new rows as inserted; the list is swapped between
        // the two calls, so both counts match the list at the time of each call.
        notifyItemRangeRemoved(0, this.accDetailsTranList.size)
        this.accDetailsTranList = accDetailsTranList
        notifyItemRangeInserted(0, accDetailsTranList.size)
    }

    /**
     * Triggers no notify call, so only rows bound after this call use the new scheme.
     */
    fun setCurrentScheme(scheme: String) {
        this.scheme = scheme
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(FragmentAccountDetailsTranItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val currentItem = accDetailsTranList[position]

        binding.txtDescription.text = resourceJson.optString("LabelDescription")
        // A scheme containing "PRS" (case-sensitive) selects the PRS labels, and anything else
        // selects UT. The same applies to the next line.
        binding.txtPaid.text = resourceJson.optString(if (scheme.contains("PRS")) "LabelPaid_PRS" else "LabelPaid_UT")
        binding.txtInvested.text = resourceJson.optString(if (scheme.contains("PRS")) "LabelInvested_PRS" else "LabelInvested_UT")
        binding.txtPriceUnit.text = resourceJson.optString("LabelPriceUnit")
        binding.txtSalesCharge.text = resourceJson.optString("LabelSalesCharge")
        binding.txtOtherCharges.text = resourceJson.optString("LabelOtherCharges")

        // tranDate must be non-null, because the !! throws otherwise. The parsed date is shown as,
        // for example, 05/03/2024.
        val dateString = DateUtils.toString(DateUtils.getLocalDateTimeFromString(currentItem.tranDate!!), "dd/MM/yyyy")
        binding.itemHeaderTranDate.text = dateString
        binding.itemHeaderType.text = currentItem.descRefAbbr
        binding.itemHeaderAmount.text = "${resourceJson.optString("LabelRm")} ${formatMillion(currentItem.tranAmount)}"

        // Visibility and the arrow icon are set on every bind, because a recycled holder may still
        // show the previous row's state.
        val layoutVisibility = if (currentItem.isExpanded) View.VISIBLE else View.GONE
        binding.itemLayout.visibility = layoutVisibility
        binding.itemHeaderImgAccordian.setImageResource(
            if (currentItem.isExpanded)
                R.drawable.account_details_accordian2
            else
                R.drawable.account_details_accordian1
        )

        // Toggles the expanded state of the item
        binding.itemHeader.setOnClickListener {
            // The listener captures this row's item and changes the views directly, with no
            // adapter notification. Flipping isExpanded below lets a later rebind restore the same
            // state.
            val newVisibility = if (currentItem.isExpanded) {
                binding.itemHeaderImgAccordian.setImageResource(R.drawable.account_details_accordian1)
                View.GONE
            } else {
                binding.itemHeaderImgAccordian.setImageResource(R.drawable.account_details_accordian2)
                View.VISIBLE
            }
            binding.itemLayout.visibility = newVisibility
            currentItem.isExpanded = !currentItem.isExpanded
        }

        binding.txtDescriptionValue.text = currentItem.descRef

        // Uses amountInvRed when it is present and falls back to netAmount when it is null.
        val amountValue = if (currentItem.amountInvRed == null) currentItem.netAmount else currentItem.amountInvRed
        binding.txtPaidValue.text = "${resourceJson.optString("LabelRm")} ${formatMillion(currentItem.tranAmount)}"
        binding.txtInvestedValue.text = "${resourceJson.optString("LabelRm")} ${formatMillion(amountValue)}"
        binding.txtTotalUnitsValue.text = formatMillion(currentItem.units)
        binding.txtPriceUnitValue.text = "${resourceJson.optString("LabelRm")} ${specialFormat(currentItem.price, "0.0000")}"
        binding.txtSalesChargeValue.text = "${resourceJson.optString("LabelRm")} ${formatMillion(currentItem.svcChargeAmount)}"
        binding.txtOtherChargesValue.text = "${resourceJson.optString("LabelRm")} ${formatMillion(currentItem.taxAmount)}"

        // The text is built at bind time, so the tap shows the percentage of the item bound at
        // that moment.
        val svcChargePerc = "${formatPercent(currentItem.svcChargePerc)}%"
        binding.imgSalesCharge.setOnClickListener {
            salesChargeCallback(it, svcChargePerc)
        }

        // For PRS the units icon is hidden and its old listener is left in place. Otherwise the
        // listener is rebuilt and the icon made visible again, since a recycled holder may have
        // been hidden.
        if (scheme.contains("PRS")) {
            binding.imgTotalUnits.visibility = View.GONE
        } else {
            val typeOfUnitsValue = "${resourceJson.optString("LabelTypeOfUnits")}: ${currentItem.loadType}"
            binding.imgTotalUnits.setOnClickListener {
                totalUnitsCallback(it, typeOfUnitsValue)
            }
            binding.imgTotalUnits.visibility = View.VISIBLE
        }

        binding.txtFees.text = resourceJson.optString("LabelFees")
        binding.txtRefAcct.text = resourceJson.optString("LabelRefAcc")

        // This check ignores case, unlike the label checks above. So a scheme of "prs" shows the
        // fee and reference rows but keeps the UT labels.
        if (scheme.contains(other = "PRS", ignoreCase = true)) {
            binding.txtFeesValue.text = "${resourceJson.optString("LabelRm")} ${formatMillion(currentItem.adminFees)}"
            binding.itemFees.visibility = View.VISIBLE
            binding.itemRefAcct.visibility = View.VISIBLE

        } else {
            binding.itemFees.visibility = View.GONE
            binding.itemRefAcct.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return accDetailsTranList.size
    }
}
