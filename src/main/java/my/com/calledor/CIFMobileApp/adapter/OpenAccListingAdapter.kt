/*
 * Lists funds as cards in a RecyclerView, with one footer row after the last fund. getItemCount
 * adds one for the footer, and getItemViewType returns the footer type when the position equals
 * the fund count. Each fund bind first reads a display year from a config resource file, then
 * fills the labels from the injected resource JSON. It then fills name, price, change, annual
 * return, category, risk, Shariah and volatility views, and builds SVG badges for wholesale funds
 * and tags. The host replaces data with setFundList or updateFundList and the footer with
 * setFooterText; taps return through the two callbacks.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.IIFund
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFileNameEnum
import my.com.calledor.CIFMobileApp.Helper.DynamicViewUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadImage
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountFooterItemBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountItemBinding

import org.json.JSONObject


/**
 * Private at top level, so these names are visible only in this file and another file may declare
 * the same ones.
 */
private const val REGULAR_VIEW=0
private const val FOOTER_VIEW = 1


class OpenAccListingAdapter(
    private val resourceJson: JSONObject,
    private val currentLanguage: String,
    callbackMoreOptionClicked: (View, IIFund) -> Unit,
    callbackItemClicked: (IIFund) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var fundList: List<IIFund> = arrayListOf()
    private var footerText1 = ""
    private var footerText2 = ""
    private var footerText3 = ""
    private val promoCodeList: List<String> = listOf("113", "114", "158")

    /**
     * Year used to build the label key in populateLabel, so "3" selects "LabelAnnualisedReturn3".
     * Each regular bind overwrites it from the config file before the labels are filled.
     */
    private var annualYearToDisplay: String = "3"
    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView runs before it binds that
     * holder.
     */
    private lateinit var context: Context

    // callback
    val callbackMoreOptionClicked = callbackMoreOptionClicked
    val callbackItemClicked = callbackItemClicked

    class RegularViewHolder(val binding: FragmentOpenAccountItemBinding) : RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: FragmentOpenAccountFooterItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        when (viewType) {
            REGULAR_VIEW -> {
                val binding =
                    FragmentOpenAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return RegularViewHolder(binding)
            }
            FOOTER_VIEW -> {
                val binding =
                    FragmentOpenAccountFooterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FooterViewHolder(binding)
            }
            else -> {
                val binding =
                    FragmentOpenAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return RegularViewHolder(binding)
            }
        }
    }

    /**
     * Reports each fund as inserted at its first equal index. The footer row is not part of these
     * notifications.
     */
    fun setFundList(fundList: List<IIFund>) {
        this.fundList = fundList
        this.fundList.forEach { fund ->
            notifyItemInserted(this.fundList.indexOf(fund))
        }

    }

    /**
     * Reports the old rows removed and then the new rows inserted, both starting at position 0
     * and both with the footer row, so the list opens at its first fund and not at the footer.
     */
    fun updateFundList(fundList: List<IIFund>) {
        notifyItemRangeRemoved(0, this.fundList.size + 1)
        this.fundList = fundList
        notifyItemRangeInserted(0, fundList.size + 1)
    }

    /**
     * Rebinds every row, although only the footer shows these texts.
     */
    fun setFooterText(footerText1: String, footerText2: String, footerText3: String) {
        this.footerText1 = footerText1
        this.footerText2 = footerText2
        this.footerText3 = footerText3
        notifyDataSetChanged()
    }

    /**
     * The list index equals the adapter position because the footer comes last. List.indexOf
     * returns -1 when the fund is absent.
     */
    fun getItemPosition(itemToFind: IIFund): Int {
        return fundList.indexOf(itemToFind)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bind regular
        if (holder is RegularViewHolder) {
            val binding = holder.binding
            val fund = fundList[position]
            // Must run before populateLabel, whose annual-return label key is built from this
            // value.
            annualYearToDisplay =
                ReadFileUtils.getStringFromResourceFile(
                    context,
                    AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename,
                    "OpenAcc_AnnualisedReturnDisplayYear"
                )

            // populate labels
            populateLabel(binding)

            // bind
            val fundShortDescHtml = fund.fundInfo?.schemeShortDesc.toString()
            // Renders the short description as HTML, with image tags resolved by
            // ExtensionUtils.ImageGetter.
            val fundShortDesc = Html.fromHtml(
                fundShortDescHtml,
                FROM_HTML_MODE_LEGACY,
                ExtensionUtils.ImageGetter(context),
                null
            )
            binding.txtFundName.text = fundShortDesc
            // this will make image links in the text can be clickable
            binding.txtFundName.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the colored flash when a link in the name is tapped.
            binding.txtFundName.highlightColor = Color.TRANSPARENT
            // A missing or empty pricing date, after convertStringToNullable, shows "-". Otherwise
            // the value is parsed as a date-time without zone and shown as day/month/year, without
            // the time.
            val priceAsAtDate = if (ExtensionUtils.convertStringToNullable(fund.fundInfo?.pricingDate).isNullOrEmpty()) {
                "-"
            } else {
                val formatterSoap = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                val formatterForDisplay = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)
                val simpleDate = LocalDate.parse(fund.fundInfo?.pricingDate, formatterSoap)
                formatterForDisplay.format(simpleDate)
            }
            binding.txtFundAbbr.text = fund.fundInfo?.schemeMnemonic

            // Holders are recycled, so the previous fund's badges are removed before this fund's
            // are added.
            if(binding.iconContainer.childCount > 0) {
                binding.iconContainer.removeAllViews()
            }

            //SET Wholesale icon
            if(fund.fundInfo?.wholesalesFund == "Y") {
                // Only the exact flag "Y" adds the badge. createAnalyticsIcon can return null, and
                // then nothing is added.
                val wholesalesSvg = FileHelperUtils.getSvgFromAsset(
                    ctx = context,
                    filename = SVGFileNameEnum.ICON_WHOLESALE.filename
                )
                val iconInWholeSales = DynamicViewUtils(context).createAnalyticsIcon(wholesalesSvg)
                iconInWholeSales?.let {
                    binding.iconContainer.addView(it)
                }
            }


            //SET New tag icon
            if(fund.fundDetails?.isTagExpired == false) {
                fund.fundDetails?.listOfTags?.let {
                    it.forEach { tagURL ->
                        val tagSvg = FileHelperUtils.getSvgFromResource(context, tagURL)
                        val iconNew = DynamicViewUtils(context).createAnalyticsIcon(
                            tagSvg,
                            context.resources.getDimension(R.dimen.in_text_new_icon_size).toInt()
                        )
                        iconNew?.let { icon ->
                            (binding.iconContainer).addView(icon)
                        }
                    }
                }
            }
            
            binding.txtPriceAsAtDate.text = priceAsAtDate
            // A NaN bid price shows "-"; any other price is formatted with the four-decimal
            // pattern.
            binding.txtPriceValue.text =
                if (fund.fundInfo?.bidPrice!!.isNaN()) "-" else ValueFormatterUtils.specialFormat(
                    fund.fundInfo?.bidPrice,
                    "0.0000"
                )
            // A null change percent leaves the field empty. A null annual return shows "-"
            // instead.
            binding.txtPriceFloatValue.text =
                if (fund.fundInfo?.bidChangePercent != null) "${ValueFormatterUtils.specialFormat(
                    fund.fundInfo?.bidChangePercent?.toDouble(),
                    "0.00"
                )}%" else ""


            binding.txtAnnualisedReturnPerc.text =
                if (fund.fundDetails?.annualReturn != null) "${ValueFormatterUtils.specialFormat(
                    fund.fundDetails?.annualReturn,
                    "0.00"
                )}%" else "-"
            binding.txtCategoryValue.text = fund.fundInfo?.schcategoryCode


            // The sign of bidChange, not of the percent, sets the style. Below zero gives red with
            // a decrease arrow, zero gives gray with no arrow, and above zero gives green with an
            // increase arrow.
            if (fund.fundInfo?.bidChange!!.isNaN().not()) {
                when {
                    (fund.fundInfo?.bidChange!! < 0.0) -> {
                        binding.txtPriceFloatValue.setTextColor(context.getColor(R.color.colorRed))
                        binding.imgPriceFloat.setImageResource(R.drawable.portfolio_decrease)
                        binding.imgPriceFloat.visibility = View.VISIBLE
                    }
                    (fund.fundInfo?.bidChange!! == 0.0) -> {
                        binding.txtPriceFloatValue.setTextColor(context.getColor(R.color.colorGray))
                        binding.imgPriceFloat.visibility = View.GONE
                    }
                    else -> {
                        binding.txtPriceFloatValue.setTextColor(context.getColor(R.color.colorGreen))
                        binding.imgPriceFloat.setImageResource(R.drawable.portfolio_increase)
                        binding.imgPriceFloat.visibility = View.VISIBLE
                    }
                }
            }


            // bind risk level
            val riskLevelSvg =
                when (fund.fundInfo?.riskLevel?.toInt()) {
                    1 -> FileHelperUtils.getSvgFromAsset(
                    ctx = context,
                    filename = SVGFileNameEnum.ICON_RISK1.filename
                    )
                    2 -> FileHelperUtils.getSvgFromAsset(
                    ctx = context,
                    filename = SVGFileNameEnum.ICON_RISK2.filename
                    )
                    3 -> FileHelperUtils.getSvgFromAsset(
                    ctx = context,
                    filename = SVGFileNameEnum.ICON_RISK3.filename
                    )
                    4 -> FileHelperUtils.getSvgFromAsset(
                    ctx = context,
                    filename = SVGFileNameEnum.ICON_RISK4.filename
                    )
                    else -> FileHelperUtils.getSvgFromAsset(
                    ctx = context,
                    filename = SVGFileNameEnum.ICON_RISK5.filename
                    )
                }
            binding.riskLevel.loadImage(
                imgSvgString = riskLevelSvg
            )

            // bind shariah
            binding.shariahLayout.visibility =
                if (fund.fundInfo?.islamic == "Y") {
                    val shariahSvg = FileHelperUtils.getSvgFromAsset(
                    ctx = context,
                    filename = SVGFileNameEnum.ICON_SHARIAH.filename
                    )
                    binding.analyticsShariah.loadImage(
                        imgSvgString = shariahSvg
                    )
                    View.VISIBLE
                } else View.INVISIBLE

            //bind fvf
            binding.txtVolatilityValue.text =
                if (ExtensionUtils.convertStringToNullable(fund.fundDetails?.fvf).isNullOrEmpty()) {
                    "-"
                } else {
                    fund.fundDetails?.fvf
                }


            // The class text is chosen by language code "en", "zh" or "ms", and any other code
            // uses English. It appears in parentheses only when fvf is present and the chosen text
            // is not the literal "null", so a class of "High" shows "(High)".
            binding.txtVolatilityValueType.text = when (currentLanguage) {
                "en" -> {
                    if(fund.fundDetails?.fvcShortEn != "null"
                        && ExtensionUtils.convertStringToNullable(fund.fundDetails?.fvf).isNullOrEmpty().not()
                    ) {
                        "(${fund.fundDetails?.fvcShortEn})"
                    } else {
                        ""
                    }
                }
                "zh" -> {
                    if(fund.fundDetails?.fvcShortCn != "null"
                        && ExtensionUtils.convertStringToNullable(fund.fundDetails?.fvf).isNullOrEmpty().not()
                    ) {
                        "(${fund.fundDetails?.fvcShortCn})"
                    } else {
                        ""
                    }
                }
                "ms" -> {
                    if(fund.fundDetails?.fvcShortBm != "null"
                        && ExtensionUtils.convertStringToNullable(fund.fundDetails?.fvf).isNullOrEmpty().not()
                    ) {
                        "(${fund.fundDetails?.fvcShortBm})"
                    } else {
                        ""
                    }
                }
                else -> {
                    if(fund.fundDetails?.fvcShortEn != "null"
                        && ExtensionUtils.convertStringToNullable(fund.fundDetails?.fvf).isNullOrEmpty().not()
                    ) {
                        "(${fund.fundDetails?.fvcShortEn})"
                    } else {
                        ""
                    }
                }
            }

            // bind onclick
            binding.moreOption.setOnClickListener { view -> callbackMoreOptionClicked(view, fund) }

            // bind onclick
            binding.root.setOnClickListener { callbackItemClicked(fund) }

        }

        if (holder is FooterViewHolder) {
            val binding = holder.binding

            // Joins the three footer texts with a blank line between each.
            binding.footerText.text = "$footerText1\n\n$footerText2\n\n$footerText3"
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the footer, so an empty fund list still shows the footer alone.
        return fundList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits right after the last fund, so five funds put it at position 5.
        return if (position == fundList.size) {
            FOOTER_VIEW
        } else {
            REGULAR_VIEW
        }
    }

    private fun populateLabel(binding: FragmentOpenAccountItemBinding) {
        // org.json optString returns an empty string for a missing key, so an absent label shows
        // as blank text.
        binding.txtPriceAsAt.text = resourceJson.optString("LabelPriceAsAt")
        binding.txtPriceRm.text = resourceJson.optString("LabelRm")
        binding.txtLabelAnnualisedReturn.text = resourceJson.optString("LabelAnnualisedReturn$annualYearToDisplay")
        binding.txtCategoryLabel.text = resourceJson.optString("LabelCategory")
        binding.txtRiskLabel.text = resourceJson.optString("LabelRisk")
        binding.txtVolatilityLabel.text = resourceJson.optString("LabelVolatility")
    }
}
