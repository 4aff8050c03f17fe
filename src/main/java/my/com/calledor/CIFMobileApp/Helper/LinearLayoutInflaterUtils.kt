/*
 * Fills one LinearLayout with generated child views: either one inflated row per DDA entry, or a
 * row of step indicator images. Both public methods call removeAllChild first, so each call
 * replaces the parent's contents rather than adding to them.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.ListDdaInfoBinding
import org.json.JSONObject
import kotlin.text.toDoubleOrNull

class LinearLayoutInflaterUtils(
    private val layoutInflater: LayoutInflater,
    private val parent: LinearLayout
) {

    fun populateDDAInfo(
        dataList: List<DDAInfoList>,
        resourceJson: JSONObject
    ) {
        removeAllChild()
        dataList.forEach { ddaInfo ->
            val binding = ListDdaInfoBinding.inflate(layoutInflater, parent, false)

            // Set value to view
            binding.lbldda.text = resourceJson.optString("LabelAccInfoMonthlyDDA")
            // A missing or non-numeric siAmount falls back to 0.0, so "abc" is shown the same as
            // "0".
            binding.txtddaAmount.text = ddaInfo.siAmount.toDoubleOrNull()?.let {
                ValueFormatterUtils.formatMillion(it)
            } ?: ValueFormatterUtils.formatMillion(0.0)

            // A non-numeric cycle date is shown as 0, like the amount, instead of failing the whole list.
            val siCycleDate = ddaInfo.siCycleDate.toIntOrNull() ?: 0
            // For bankCode "X" and siCycleDate "5" this builds "X 5(of each month)", which is then
            // passed with 5 to addNumberSuffix.
            val tempDate = "${ddaInfo.bankCode} $siCycleDate(of each month)"
            binding.txtDDAInfo.text = ValueFormatterUtils.addNumberSuffix(
                tempDate,
                siCycleDate
            )

            // Append it
            parent.addView(binding.root)
        }
    }

    fun populateStepBar(
        totalStep: Int,
        currentStep: Int,
        ctx: Context
    ) {
        removeAllChild()
        // The 50dp width is converted once and shared by every step image.
        val width = ConversionUtils.dpToPx(50)
        // A totalStep of zero or less leaves the parent empty after the clear.
        for (i in 0 until totalStep) {
            val stepImageView = ImageView(ctx)
            // Tags run from "step_1" to "step_<totalStep>", one-based like currentStep.
            stepImageView.tag = "step_${i + 1}"

            val param =
                LinearLayout.LayoutParams(
                    width,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

            // Only images after the first get a 5dp start margin, so the margins sit between
            // images.
            if (i > 0) {
                param.marginStart = ConversionUtils.dpToPx(5)
            }

            stepImageView.layoutParams = param

            stepImageView.setImageResource(R.drawable.step_selector)

            // Only the image whose one-based position equals currentStep is activated. A
            // currentStep of 0 or above totalStep activates none.
            stepImageView.isActivated = (i + 1) == currentStep

            parent.addView(stepImageView)
        }
    }

    private fun removeAllChild() {
        val childCount = parent.childCount
        parent.removeViews(0, childCount)
    }

    companion object {
        private const val LINEAR_LAYOUT_INFLATER_ERROR_TAG = "LINEAR_LAYOUT_INFLATER_ERROR"
    }
}
