/*
 * Feeds a navigation list where each entry is a titled section holding a grid of icon shortcuts.
 * setDataList swaps in the section list and triggers a redraw. getView then inflates a section
 * layout, hides or sets its header, and hands the section's children to createMenuTable, which
 * builds TableRows of a fixed width. Tapping a filled cell passes that child's link and title to
 * the callback given at construction, while taps on the section background are consumed with no
 * effect.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TableRow

import my.com.calledor.CIFMobileApp.Entity.LeftNavItemModel
import my.com.calledor.CIFMobileApp.Entity.LeftNavModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadImage
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.LeftNavMenuChildItemBinding
import my.com.calledor.CIFMobileApp.databinding.LeftNavMenuItemBinding

class LeftNavAdapter(val callback: (url: String, title: String) -> Unit) : BaseAdapter() {
    private val TAG = "LEFT_NAV_ADAPTER"
    private var dataList: List<LeftNavModel> = arrayListOf()
    /**
     * Replaces the whole list and tells the attached list view to rebuild every row from it.
     */
    fun setDataList(dataList: List<LeftNavModel>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("MissingInflatedId")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Every call inflates a new section layout rather than reusing convertView, and the holder
        // only wraps the binding for this one call.
        val holder: ViewHolder
        val bindingMenuItem = LeftNavMenuItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        val view: View = bindingMenuItem.root
        holder = ViewHolder(bindingMenuItem)
        // Swallow clicks on the section itself; only the child items react
        view.setOnClickListener {

        }

        val navModel = dataList[position]

        // Sections whose parent title contains "Main", in any case, show no header. A null parent
        // item or title takes the else branch and sets the header text to null.
        if (navModel.navParentItem?.itemTitle?.contains("Main", true)==true){
            holder.binding.menuHeader.visibility = View.GONE
        }else {
            holder.binding.menuItemHeader.text = navModel.navParentItem?.itemTitle
        }
        createMenuTable(holder.binding, parent.context, navModel.sub ?: arrayListOf())

        return view
    }

    private class ViewHolder(val binding : LeftNavMenuItemBinding)

    private fun createMenuTable(binding : LeftNavMenuItemBinding,context: Context, itemList: List<LeftNavItemModel>) {
        var row: TableRow? = null
        val isTab = context.resources.getBoolean(R.bool.isTab)
        /**
         * Tablets, as flagged by the isTab bool resource, fit five cells per row; other devices
         * fit four.
         */
        val itemInOneRow = if (isTab) 5 else 4

        /**
         * The cell count is padded so the last row is full. For example, 6 items at 4 per row give
         * (6/4+1)*4 = 8 cells. A list of exactly 8 gives 12 cells, and an empty list gives 4 blank
         * cells.
         */
        val finalItemNum: Int = if (itemList.size == itemInOneRow) {
            itemInOneRow
        } else { getNextMultipleOfOneRow(itemList.size, itemInOneRow) }

        for (i in 0 until finalItemNum) {
            if (i % itemInOneRow == 0) {
                row = TableRow(context)

                binding.menuTable.addView(row)
            }
            val itemBinding = LeftNavMenuChildItemBinding.inflate(LayoutInflater.from(context),row,false)
            // Cells past the end of the list stay blank and get no click listener, which keeps the
            // columns aligned.
            if (i < itemList.size) {

                val svgCode = FileHelperUtils.getSvgFromAsset(
                    context,
                    itemList[i].iconString.toString(),AppConstants.SVGFolderEnum.LEFT_NAV.folder
                )
                // An empty SVG string falls back to a drawable looked up by the same icon name.
                if (svgCode.isNotEmpty()){
                    itemBinding.leftNavChildIcon.loadImage(imgSvgString = svgCode)
                }else {
                    val iconIdentifier = context.resources.getIdentifier(
                        itemList[i].iconString, "drawable", context.packageName
                    )
                    itemBinding.leftNavChildIcon.setImageResource(iconIdentifier)
                }

                itemBinding.leftNavChildDesc.text = itemList[i].itemTitle

                itemBinding.root.setOnClickListener {

                    callback(itemList[i].link, itemList[i].itemTitle)
                }


            }
            row?.addView(itemBinding.root)

        }

    }
    private fun getNextMultipleOfOneRow(currentValue: Int, itemInOneRow: Int): Int {
        return (((currentValue / itemInOneRow) + 1) * itemInOneRow)
    }

    private fun validateCanFitOneRow(
        possibleNumOfItem: Int,
        itemWidth: Int,
        screenWidth: Int
    ): Int {
        // Drops one item when their combined width overflows the screen. For example, 5 items of
        // width 80 on a 360-wide screen give 4.
        return if (itemWidth * possibleNumOfItem > screenWidth) {
            possibleNumOfItem - 1
        } else {
            possibleNumOfItem
        }
    }
}
