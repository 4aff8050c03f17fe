/*
 * Lists funds for analytics and always adds one footer row after them. getItemCount returns
 * fundList.size + 1 and getItemViewType gives the footer type at index fundList.size, so the
 * footer exists even when the list is empty. Regular rows show the fund name rendered from HTML,
 * its mnemonic, wholesale and tag icons, the price date and bid price, a percentage change
 * coloured by sign, the annualised return, category, a risk icon chosen by level, a Shariah icon
 * and volatility. They also wire three callbacks: favourite, more options and row tap. The footer
 * shows the three texts given to setFooterText, and setItemFav updates one row after a favourite
 * change.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.DynamicViewUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsItemBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountFooterItemBinding

import org.json.JSONObject

private const val REGULAR_VIEW = 0;
private const val FOOTER_VIEW = 1;

class FundAnalyticsAdapter(
    private val resourceJson: JSONObject,
    private val currentLanguage: String,
    val callbackFavClicked: (FundAnalyticsListingModel, Int) -> Unit,
    val callbackMoreOptionClicked: (View, FundAnalyticsListingModel) -> Unit,
    val callbackItemClicked: (FundAnalyticsListingModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var layoutInflater: LayoutInflater
    private var fundList: List<FundAnalyticsListingModel> = ArrayList()
    /**
     * Starts at "3" and is overwritten from the config file on every regular bind. populateLabel
     * uses it to build the label key, for example "LabelAnnualisedReturn3".
     */
    private var annualYearToDisplay: String = "3"

    private var footerText1:String = ""
    private var footerText2:String = ""
    private var footerText3:String = ""

    private val promoCodeList = listOf("113", "114", "158")

    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val REGULAR_ITEM_VIEW = 0
        private const val FOOTER_ITEM_VIEW = 1
    }

    class RegularViewHolder(val binding: FragmentFundAnalyticsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: FragmentOpenAccountFooterItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Any type other than the footer falls back to a regular fund row. context and layoutInflater
     * are replaced each time a holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        context = parent.context
        layoutInflater = LayoutInflater.from(parent.context)

        when (viewType) {
            REGULAR_ITEM_VIEW -> {
                val binding = FragmentFundAnalyticsItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
                holder = RegularViewHolder(binding)
            }

            FOOTER_ITEM_VIEW -> {
                val binding = FragmentOpenAccountFooterItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
                holder = FooterViewHolder(binding)
            }

            else -> {
                val binding = FragmentFundAnalyticsItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
                holder = RegularViewHolder(binding)
            }
        }

        return holder
    }

    /**
     * Only the fund rows are reported inserted, one per element at its first-match index. The
     * footer is not part of these notifications.
     */
    fun setFundList(fundList: List<FundAnalyticsListingModel>) {
        this.fundList = fundList
        fundList.forEach {
            notifyItemInserted(this.fundList.indexOf(it))
        }
    }

    /**
     * The + 1 covers the footer. Example: with 4 old funds and 2 new ones, RecyclerView gets
     * removed(0, 5) then inserted(0, 3).
     */
    fun updateFundList(fundList: List<FundAnalyticsListingModel>)
    {
        // All old rows, the footer included, are reported removed using the size before the swap,
        // and all new rows with the footer are reported inserted using the new size.
        notifyItemRangeRemoved(0,this.fundList.size + 1)
        this.fundList = fundList
        notifyItemRangeInserted(0, fundList.size + 1)
    }

    /**
     * The new favourite value is the negation of isCurrentFav, and a null isCurrentFav throws. The
     * item object itself is mutated, so the old list sees the change as well. notifyItemChanged
     * rebinds the row so its icon updates. itemPos must be below fundList.size, because the footer
     * index is outside fundList.
     */
    fun setItemFav(isCurrentFav: Boolean?, itemPos: Int ) {

        val item = fundList[itemPos]
        item.inWatchList = !isCurrentFav!!
        val temp = ArrayList(fundList)
        temp[itemPos] = item

        fundList = temp
        notifyItemChanged(itemPos)
    }

    /**
     * notifyDataSetChanged makes the footer rebind with the new texts.
     */
    fun setFooterText(footerText1:String,footerText2:String,footerText3:String)
    {
        this.footerText1 = footerText1
        this.footerText2 = footerText2
        this.footerText3 = footerText3
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first equal fund, or -1 when absent.
     */
    fun getItemPosition(itemToFind: FundAnalyticsListingModel): Int { return fundList.indexOf(itemToFind) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RegularViewHolder -> {
                val binding = holder.binding
                val item = fundList[position]
                // The year is read before populateLabel, because populateLabel builds its label
                // key from this field.
                annualYearToDisplay = ReadFileUtils.getStringFromResourceFile(context, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename, "Analytics_AnnualisedReturnDisplayYear")
                populateLabel(binding)

                // Only a true value shows the favourite icon. Null and false both show the
                // unfavourite one.
                binding.analyticsFav.setImageResource(if (item.inWatchList == true) R.drawable.analytics_fav1 else R.drawable.analytics_unfav)
                // A null schemeShortDesc becomes the text "null" through toString. A transparent
                // highlight colour means tapping a link in the name shows no highlight.
                binding.txtAnalyticsFundName.apply {
                    text = Html.fromHtml(
                        item.schemeShortDesc.toString(),
                        Html.FROM_HTML_MODE_LEGACY,
                        ExtensionUtils.ImageGetter(this@FundAnalyticsAdapter.context),
                        null
                    )
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.TRANSPARENT
                }

                val dateStr = "-"
                // A missing or empty date shows "-". Otherwise the month-first date with time is
                // parsed and shown day-first without the time.
                val date = if (item.fundDate.isNullOrEmpty()) {
                    dateStr
                } else {
                    DateUtils.toString(DateUtils.getLocalDateTimeFromStringWithFormat(item.fundDate!!,"MM/dd/yyyy HH:mm:ss"),"dd/MM/yyyy")
                }



                binding.txtAnalyticsFundAbbr.text = item.schemeMnemonic

                // A recycled holder still holds the previous fund's icons, so the container is
                // emptied before new icons are added.
                if (binding.fundAnalyticsIconContainer.childCount > 0) binding.fundAnalyticsIconContainer.removeAllViews()
                if (item.isWholeSaleFund == true) {
                    val wholeSaleIcon = FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.ICON_WHOLESALE.filename)
                    val wholesaleView = DynamicViewUtils(context).createAnalyticsIcon(wholeSaleIcon)
                    wholesaleView?.let { binding.fundAnalyticsIconContainer.addView(it)}
                }

                // Tag icons appear only when isTagExpired is exactly false, so a null flag shows
                // none. Each tag name is loaded as an SVG resource at the in_text_new_icon_size
                // dimension.
                if (item.isTagExpired == false) {
                    val tags=item.listOfTags
                    tags.iterator().forEach {
                        val newIcon = FileHelperUtils.getSvgFromResource(context,it)
                        val dw=DynamicViewUtils(context)
                        val newView = dw.createAnalyticsIcon(newIcon,context.resources.getDimension(R.dimen.in_text_new_icon_size).toInt())
                        newView?.let { binding.fundAnalyticsIconContainer.addView(it)}
                    }
                }


                val txtPriceAsOfDate = "${resourceJson.optString("LabelPriceAsAt")} ${date}"
                binding.txtAnalyticsPriceAsAtDate.setText(txtPriceAsOfDate)

                // A null bid price is shown as a formatted 0.0.
                val price = if (item.bidPrice != null) ValueFormatterUtils.specialFormat(item.bidPrice, "0.0000") else ValueFormatterUtils.specialFormat(0.0, "0.0000")
                binding.txtAnalyticsPriceValue.setText(price)

                // The change is kept as formatted text, and the sign check below parses that text
                // back to a double. So the colour follows the formatted value, not the raw one.
                val bidChangePercent =  if (item.bidChangePercent != null) ValueFormatterUtils.formatPercent(item.bidChangePercent) else ValueFormatterUtils.formatPercent(0.0)
                val bidChange = bidChangePercent + "%"

                binding.txtAnalyticsPriceFloatValue.setText(bidChange)

                // A null annual return shows "-" with no percent sign.
                val annualPercentage = if (item.annualReturn != null) ValueFormatterUtils.formatPercent(item.annualReturn) + "%" else "-"
                binding.txtAnalyticsAnnualisedReturnPerc.setText(annualPercentage)


                binding.txtAnalyticsCategoryValue.setText(item.schCategoryCode)

                if (bidChangePercent.toDouble() < 0) {
                    binding.txtAnalyticsPriceFloatValue.setTextColor(context.getColor(R.color.colorRed))
                    binding.imgAnalyticsPriceFloat.setImageResource(R.drawable.portfolio_decrease)
                    binding.imgAnalyticsPriceFloat.visibility = View.VISIBLE
                } else if (bidChangePercent.toDouble() == 0.00) {
                    binding.txtAnalyticsPriceFloatValue.setTextColor(context.getColor(R.color.colorGray))
                    binding.imgAnalyticsPriceFloat.visibility = View.GONE
                } else {
                    binding.txtAnalyticsPriceFloatValue.setTextColor(context.getColor(R.color.colorGreen))
                    binding.imgAnalyticsPriceFloat.setImageResource(R.drawable.portfolio_increase)
                    binding.imgAnalyticsPriceFloat.visibility = View.VISIBLE
                }


                // Set Risk Level Icon
                val highRisk = when {
                    item.riskLevel == 1 -> FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.ICON_RISK1.filename)
                    item.riskLevel == 2 -> FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.ICON_RISK2.filename)
                    item.riskLevel == 3 -> FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.ICON_RISK3.filename)
                    item.riskLevel == 4 -> FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.ICON_RISK4.filename)
                    else -> FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.ICON_RISK5.filename)
                }

                ExtensionUtils.loadImage(binding.analyticsRiskLevel, imgSvgString = highRisk)

                // Only the exact value "N" hides the Shariah icon, so null or any other value
                // shows it. INVISIBLE keeps the icon's space in the layout.
                if (item.islamic == "N") {
                    binding.analyticsShariahLayout.visibility = View.INVISIBLE
                } else {
                    val halalIcon = FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.ICON_SHARIAH.filename)
                    ExtensionUtils.loadImage(binding.analyticsShariah, imgSvgString = halalIcon)
                    binding.analyticsShariahLayout.visibility = View.VISIBLE
                }

                val volatility = if (item.fvf != null) ValueFormatterUtils.specialFormat(item.fvf,"#0.0") else "-"
                binding.txtAnalyticsVolatilityValue.setText(volatility)

                // Picks the short volatility class for the app language, and any unrecognised code
                // falls back to English.
                val volatilityType = when (currentLanguage) {
                    "en" -> item.fvcShortEn
                    "ms" -> item.fvcShortBm
                    "zh" -> item.fvcShortCn
                    else -> item.fvcShortEn
                }
                // The class is shown in parentheses, for example "(High)", only when both the
                // class and fvf are present.
                val volatilityTypeText = if (volatilityType == null || item.fvf == null) "" else "(${volatilityType})"
                binding.txtAnalyticsVolatilityValueType.setText(volatilityTypeText)

                // The position passed to the callback is the one from bind time, which setItemFav
                // can take as itemPos.
                binding.analyticsFav.setOnClickListener {
                    callbackFavClicked.invoke(item, position)
                }

                binding.analyticsMoreOption.setOnClickListener {
                    callbackMoreOptionClicked(it, item)
                }

                binding.root.setOnClickListener {
                    callbackItemClicked(item)
                }


            }

            is FooterViewHolder -> {
                val binding = holder.binding
                // The three texts are joined by blank lines. An empty text still leaves its
                // separating blank lines.
                val desc = footerText1 + "\n\n" + footerText2 + "\n\n" + footerText3
                binding.footerText.text = desc
            }

        }
    }

    override fun getItemCount(): Int {
        return fundList.size + 1
    }


    /**
     * Only the index equal to fundList.size, the slot just past the last fund, is the footer.
     */
    override fun getItemViewType(position: Int) = when (position) {
        fundList.size -> FOOTER_ITEM_VIEW
        else -> REGULAR_ITEM_VIEW
    }

    /**
     * Sets the row's fixed labels from resourceJson. The annualised return label depends on
     * annualYearToDisplay, so this must run after that field is set.
     */
    private fun populateLabel(binding: FragmentFundAnalyticsItemBinding)
    {
        binding.txtAnalyticsPriceRm.setText(resourceJson.optString("LabelRm"))
        val txtAnnualisedReturn = resourceJson.optString("LabelAnnualisedReturn$annualYearToDisplay")
        binding.txtLabelAnnualisedReturn.setText(txtAnnualisedReturn)
        binding.txtAnalyticsCategoryLabel.setText(resourceJson.optString("LabelCategory"))
        binding.txtAnalyticsRiskLabel.setText(resourceJson.optString("LabelRisk"))
        binding.txtAnalyticsVolatilityLabel.setText(resourceJson.optString("LabelVolatility"))
    }



}
