/*
 * Shows distribution records as collapsible RecyclerView rows. The header holds the date, gross
 * distribution and amount, and the body holds the reinvestment option and distribution type. Each
 * row's open or closed state lives in the item's isExpanded flag: the header click flips it and
 * onBindViewHolder reads it, so a rebound row reappears as the user left it. Lists are loaded with
 * setAccDetailsDistList or swapped with updateAccDetailsDistList.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

import my.com.calledor.CIFMobileApp.Entity.AccountDetailsDistItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsDistItemBinding

class AccountDetailsDistItemAdapter(private val resourceJson: JSONObject) : RecyclerView.Adapter<AccountDetailsDistItemAdapter.ViewHolder>() {
    internal var accDetailsDistList: List<AccountDetailsDistItemModel> = mutableListOf()

    class ViewHolder(val binding: FragmentAccountDetailsDistItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentAccountDetailsDistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Announces each element as inserted at its indexOf position, the first equal element, which
     * matches filling an empty adapter.
     */
    fun setAccDetailsDistList(accDetailsDistList: List<AccountDetailsDistItemModel>) {
        this.accDetailsDistList = accDetailsDistList
        accDetailsDistList.forEach() {
            // Notify the adapter when dataset changes
            notifyItemInserted(this.accDetailsDistList.indexOf(it))
        }
    }

    /**
     * Removal is announced for the old size before the list is replaced, then the whole new range
     * is announced as inserted.
     */
    fun updateAccDetailsDistList(accDetailsDistList: List<AccountDetailsDistItemModel>) {
        // Notify the adapter when dataset changes
        notifyItemRangeRemoved(0, this.accDetailsDistList.size)

        this.accDetailsDistList = accDetailsDistList
        notifyItemRangeInserted(0, accDetailsDistList.size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = accDetailsDistList[position]
        val binding = holder.binding

        binding.txtDistInst.text = resourceJson.optString("LabelDistInst")
        binding.txtDistType.text = resourceJson.optString("LabelType")

        // distDate must be non-null here, because the !! throws on null.
        binding.itemHeaderDistDate.text = DateUtils.toString(DateUtils.getLocalDateTimeFromString(item.distDate!!), "dd/MM/yyyy")
        binding.itemHeaderSenUnit.text = ValueFormatterUtils.formatMillion(item.grossDist)
        binding.itemHeaderAmount.text = "${resourceJson.optString("LabelRm")} ${ValueFormatterUtils.formatMillion(item.distAmount)}"

        // Restores the row from the stored flag, because holders are reused across positions and
        // would otherwise keep the previous item's open or closed look.
        if(item.isExpanded) {
            binding.itemLayout.visibility = View.VISIBLE
            binding.itemHeaderImgAccordian.setImageResource(R.drawable.account_details_accordian2)
        }
        else {
            binding.itemLayout.visibility = View.GONE
            binding.itemHeaderImgAccordian.setImageResource(R.drawable.account_details_accordian1)
        }

        // The click changes the views directly without notifying the adapter, so the views and the
        // item flag are both updated here to stay in step.
        binding.itemHeader.setOnClickListener() {
            if(item.isExpanded) {
                binding.itemLayout.visibility = View.GONE
                binding.itemHeaderImgAccordian.setImageResource(R.drawable.account_details_accordian1)
            }
            else {
                binding.itemLayout.visibility = View.VISIBLE
                binding.itemHeaderImgAccordian.setImageResource(R.drawable.account_details_accordian2)
            }

            // Flipped after the views change, so the check above reads the state from before the
            // click, e.g. an expanded row collapses and then records false.
            item.isExpanded = !item.isExpanded
        }

        binding.txtDistInstValue.text = item.reinvestOpt
        binding.txtDistTypeValue.text = item.distType
    }

    override fun getItemCount() = accDetailsDistList.size
}
