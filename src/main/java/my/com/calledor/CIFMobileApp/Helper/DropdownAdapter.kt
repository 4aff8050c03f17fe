/*
 * Renders each DropdownBottomSheetItem as a list row from the platform's single-line activated
 * layout, then replaces the row's text, size and colors to match the item. Selected items are
 * drawn white on blue, and all other items black on white.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.R

class DropdownAdapter(
    private val ctx: Context,
    private val listToBePlaced: ArrayList<DropdownBottomSheetItem>
): ArrayAdapter<DropdownBottomSheetItem>(
    ctx, android.R.layout.simple_list_item_activated_1, listToBePlaced
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The parent class inflates or recycles the platform layout, whose root view is a
        // TextView, so the cast holds; the default text it sets is overwritten below.
        val textView = super.getView(position, convertView, parent) as TextView

        textView.text = listToBePlaced[position].textToShow
        // getDimension already returns pixels, so the unit must be PX or the size would be scaled
        // a second time.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ctx.resources.getDimension(R.dimen.TextMediumFont)
        )
        // Both branches set both colors because a recycled row keeps its last colors, so dropping
        // the else would leave unselected rows blue.
        if(listToBePlaced[position].isSelected) {
            textView.setBackgroundColor(ctx.resources.getColor(R.color.happy_blue, null))
            textView.setTextColor(ctx.resources.getColor(R.color.white, null))
        }
        else {
            textView.setBackgroundColor(ctx.resources.getColor(R.color.white, null))
            textView.setTextColor(ctx.resources.getColor(R.color.black, null))
        }

        return textView
    }

}
