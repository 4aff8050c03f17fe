/*
 * Shows a RecyclerView of fund cards followed by a single footer row. getItemCount adds one row
 * for the footer, and getItemViewType gives the footer type only at the position equal to the fund
 * count. Each regular bind reloads the display year from a config resource file before filling
 * labels from the resource JSON. It then fills price, change, return, risk, Shariah and volatility
 * fields from the fund's info and details, and rebuilds wholesale and tag badges. The host feeds
 * data through setFundList, updateFundList and setFooterText, and taps go back through the
 * more-option and item callbacks.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.ICFund
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFileNameEnum
import my.com.calledor.CIFMobileApp.Helper.DynamicViewUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountFooterItemBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountItemBinding

import org.json.JSONObject


private const val REGULAR_VIEW=0
private const val FOOTER_VIEW = 1


class OpenAccPRSListingAdapter(
    private val resourceJson: JSONObject,
    private val currentLanguage: String,
    val callbackMoreOptionClicked: (View, ICFund) -> Unit,
    val callbackItemClicked: (ICFund) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private var fundList: List<ICFund> = mutableListOf()
    private var footerText1: String = ""
    private var footerText2: String = ""
    private var footerText3: String = ""
    private val promoCodeList = listOf("113", "114", "158")
    /**
     * Stays "3" until the first regular bind reads the configured year. populateLabel appends it
     * to the annual-return label key.
     */
    private var annualYearToDisplay: String = "3"

    companion object {
        /**
         * Codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val VIEW_TYPE_REGULAR = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        // An unknown view type falls back to a regular card.
        val holder: RecyclerView.ViewHolder = when (viewType) {
            VIEW_TYPE_REGULAR -> {
                val binding = FragmentOpenAccountItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RegularViewHolder(binding)
            }
            VIEW_TYPE_FOOTER -> {
                val binding = FragmentOpenAccountFooterItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FooterViewHolder(binding)
            }
            else -> {
                val binding = FragmentOpenAccountItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RegularViewHolder(binding)
            }
        }

        return holder
    }

    fun setFundList(fundList: List<ICFund>) {
        this.fundList = fundList

        // Reports each fund as inserted at its first equal index. The footer row is left out.
        fundList.forEach { fundModel ->
            val index = this.fundList.indexOf(fundModel)
            notifyItemInserted(index)
        }
    }

    /**
     * All old rows are reported removed, then the new rows inserted, the footer row in both
     * ranges, so the list opens at its first fund and not at the footer.
     */
    fun updateFundList(fundList: List<ICFund>) {
        this.notifyItemRangeRemoved(0, this.fundList.size + 1)
        this.fundList = fundList
        this.notifyItemRangeInserted(0, fundList.size + 1)
    }

    /**
     * Rebinds every row, although only the footer uses these texts.
     */
    fun setFooterText(footerText1: String, footerText2: String, footerText3: String) {
        this.footerText1 = footerText1
        this.footerText2 = footerText2
        this.footerText3 = footerText3

        this.notifyDataSetChanged()
    }

    /**
     * Equals the adapter position because the footer is last; -1 when the fund is absent.
     */
    fun getItemPosition(itemToFind: ICFund): Int {
        return fundList.indexOf(itemToFind)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RegularViewHolder -> {
                val binding = holder.binding
                val fundModel = fundList[position]

                // Read before populateLabel because the annual-return label key depends on it.
                annualYearToDisplay = ReadFileUtils.getStringFromResourceFile(context, FileNameEnum.CONFIG_URL_RESOURCE.filename, "OpenAcc_AnnualisedReturnDisplayYear")
                populateLabel(binding)

                // Parses the short description as HTML, resolving image tags through
                // ExtensionUtils.ImageGetter. The link movement method makes links clickable, and
                // the transparent highlight hides the tap flash.
                val htmlSpannable = Html.fromHtml(
                    fundModel.fundInfo?.schemeShortDesc.toString(),
                    Html.FROM_HTML_MODE_LEGACY,
                    ExtensionUtils.ImageGetter(context),
                    null
                )
                binding.txtFundName.text = htmlSpannable
                binding.txtFundName.movementMethod = LinkMovementMethod.getInstance()
                binding.txtFundName.highlightColor = Color.TRANSPARENT

                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                val outputFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)
                var pricingDate: String?
                val pricingDateStr = with(ExtensionUtils) { fundModel.fundInfo?.pricingDate.convertStringToNullable() }
                pricingDate = if (pricingDateStr.isNullOrEmpty() == true) {
                    "-"
                } else {
                    LocalDate.parse(fundModel.fundInfo?.pricingDate, formatter).format(outputFormat)
                }

                //Fund Abbr
                binding.txtFundAbbr.text = fundModel.fundInfo?.schemeMnemonic

                // Fund Icon
                if(binding.iconContainer.childCount > 0) {
                    binding.iconContainer.removeAllViews()
                }

                // Wholesale
                if (fundModel.fundInfo?.wholesalesFund == "Y") {
                    val svg = FileHelperUtils.getSvgFromAsset(context, SVGFileNameEnum.ICON_WHOLESALE.filename)
                    val iconWholesale = DynamicViewUtils(context).createAnalyticsIcon(svg)
                    iconWholesale?.let {
                        binding.iconContainer.addView(iconWholesale)
                    }
                }

                //New/Highlighted
                if(fundModel.fundDetails?.isTagExpired != true) {
                    fundModel.fundDetails?.listOfTags?.forEach { stringId ->
                        var svg = FileHelperUtils.getSvgFromResource(context, stringId)
                        val iconAnalytics =
                            DynamicViewUtils(context).createAnalyticsIcon(
                                svg, context.resources.getDimension(R.dimen.in_text_new_icon_size).toInt())
                        iconAnalytics?.let {
                            binding.iconContainer.addView(iconAnalytics)
                        }
                    }
                }

                binding.txtPriceAsAtDate.text = pricingDate
                // A NaN bid price shows "-"; otherwise it is formatted with the four-decimal
                // pattern.
                binding.txtPriceValue.text = if (!fundModel.fundInfo?.bidPrice!!.isNaN())
                    ValueFormatterUtils.specialFormat(fundModel.fundInfo?.bidPrice, "0.0000") else "-"
                // A null percent leaves the change empty, while a null annual return shows "-".
                binding.txtPriceFloatValue.text = if (fundModel.fundInfo?.bidChangePercent != null)
                    ValueFormatterUtils.specialFormat(fundModel.fundInfo?.bidChangePercent!!.toDouble(), "0.00") + "%" else ""
                binding.txtAnnualisedReturnPerc.text = if (fundModel.fundDetails?.annualReturn != null)
                    ValueFormatterUtils.specialFormat(fundModel.fundDetails?.annualReturn, "0.00") + "%" else "-"
                binding.txtCategoryValue.text = fundModel.fundInfo?.schcategoryCode

                // The sign of bidChange sets the style. Negative gives red with a decrease arrow,
                // zero gives gray with no arrow, and positive gives green with an increase arrow.
                if(!fundModel.fundInfo?.bidChange!!.isNaN()) {
                    if (fundModel.fundInfo?.bidChange!! < 0) {
                        binding.txtPriceFloatValue.setTextColor(context.getColor(R.color.colorRed))
                        binding.imgPriceFloat.setImageResource(R.drawable.portfolio_decrease)
                        binding.imgPriceFloat.visibility = View.VISIBLE
                    } else if (fundModel.fundInfo?.bidChange!! == 0.toDouble()) {
                        binding.txtPriceFloatValue.setTextColor(context.getColor(R.color.colorGray))
                        binding.imgPriceFloat.visibility = View.GONE
                    } else {
                        binding.txtPriceFloatValue.setTextColor(context.getColor(R.color.colorGreen))
                        binding.imgPriceFloat.setImageResource(R.drawable.portfolio_increase)
                        binding.imgPriceFloat.visibility = View.VISIBLE
                    }
                }

                // Risk levels 1 to 4 pick their own icon; any other value, null included, falls to
                // the level-5 icon.
                val svgRisk = when(fundModel.fundInfo?.riskLevel?.toInt()) {
                    1 -> FileHelperUtils.getSvgFromAsset(context, SVGFileNameEnum.ICON_RISK1.filename)
                    2 -> FileHelperUtils.getSvgFromAsset(context, SVGFileNameEnum.ICON_RISK2.filename)
                    3 -> FileHelperUtils.getSvgFromAsset(context, SVGFileNameEnum.ICON_RISK3.filename)
                    4 -> FileHelperUtils.getSvgFromAsset(context, SVGFileNameEnum.ICON_RISK4.filename)
                    else -> FileHelperUtils.getSvgFromAsset(context, SVGFileNameEnum.ICON_RISK5.filename)
                }

                with(ExtensionUtils) {
                    binding.riskLevel.loadImage(true, null, null, svgRisk, null)
                }

                // Non-Shariah funds get INVISIBLE rather than GONE, so the slot keeps its space.
                binding.shariahLayout.visibility = if(fundModel.fundInfo?.islamic == "Y") {
                    val svg = FileHelperUtils.getSvgFromAsset(context, SVGFileNameEnum.ICON_SHARIAH.filename)
                    with(ExtensionUtils) {
                        binding.analyticsShariah.loadImage(null, null, null, svg, null)
                    }
                    View.VISIBLE
                } else
                    View.INVISIBLE

                // Computed once and used both for the value text and to decide whether the class
                // suffix is shown.
                val fvf = with(ExtensionUtils) { fundModel.fundDetails?.fvf.convertStringToNullable() }

                binding.txtVolatilityValue.text = if(fvf.isNullOrEmpty()) {
                    "-"
                }
                else {
                    fundModel.fundDetails?.fvf
                }

                var fvcShortDesc: String? = ""

                // The language code picks the class text, and unknown codes fall back to English.
                when(currentLanguage) {
                    "zh" -> fvcShortDesc = fundModel.fundDetails?.fvcShortCn
                    "ms" -> fvcShortDesc = fundModel.fundDetails?.fvcShortBm
                    "en" -> fvcShortDesc = fundModel.fundDetails?.fvcShortEn
                    else -> fvcShortDesc = fundModel.fundDetails?.fvcShortEn
                }

                // The suffix is blank when the chosen text is the literal "null" or fvf is absent;
                // otherwise it is wrapped, so "Low" becomes "(Low)".
                if(fvcShortDesc == "null" || fvf.isNullOrEmpty()) {
                    fvcShortDesc = ""
                }
                else {
                    fvcShortDesc = "($fvcShortDesc)"
                }

                binding.txtVolatilityValueType.text = fvcShortDesc

                // Listeners are set again on every bind, so a recycled holder reports the fund it
                // now shows.
                binding.moreOption.setOnClickListener {
                    callbackMoreOptionClicked(it, fundModel)
                }

                binding.root.setOnClickListener {
                    callbackItemClicked(fundModel)
                }
            }
            is FooterViewHolder -> {
                val binding = holder.binding

                // Joins the three texts with a blank line between each.
                binding.footerText.text = "${footerText1}\n\n${footerText2}\n\n${footerText3}"
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the footer, so an empty list still shows it.
        return fundList.count() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position equal to the fund count is the footer; with three funds that is
        // position 3.
        return when (position) {
            fundList.count() -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_REGULAR
        }
    }

    class RegularViewHolder(val binding: FragmentOpenAccountItemBinding) : RecyclerView.ViewHolder(binding.root)
    class FooterViewHolder(val binding: FragmentOpenAccountFooterItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun populateLabel(binding: FragmentOpenAccountItemBinding) {
        /**
         * optString gives an empty string for a missing key, so an absent label shows blank.
         */
        binding.txtPriceAsAt.text = resourceJson.optString("LabelPriceAsAt")
        binding.txtPriceRm.text = resourceJson.optString("LabelRm")
        binding.txtLabelAnnualisedReturn.text = resourceJson.optString("LabelAnnualisedReturn$annualYearToDisplay")
        binding.txtCategoryLabel.text = resourceJson.optString("LabelCategory")
        binding.txtRiskLabel.text = resourceJson.optString("LabelRisk")
        binding.txtVolatilityLabel.text = resourceJson.optString("LabelVolatility")
    }
}
