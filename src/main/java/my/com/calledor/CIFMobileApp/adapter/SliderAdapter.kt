/*
 * Shows slider cards in a RecyclerView, drawing each item as either a promo card (fund returns
 * plus bullet lines) or an account card (account sum and unrealised P/L). Items are sorted by
 * templateType before display. On a tablet opened from the portfolio, each row holds two items
 * side by side, so the row count is the item count halved and rounded up. onCreateViewHolder
 * records the context, inflater and device flags that the card builders read later, and
 * updateAfterApiCall swaps in new data and load-failure flags that decide whether each card shows
 * data, a spinner or an error.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import my.com.calledor.CIFMobileApp.Entity.SliderItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.CalculateUtils
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.BulletTextItemBinding
import my.com.calledor.CIFMobileApp.databinding.SliderAccountItemBinding
import my.com.calledor.CIFMobileApp.databinding.SliderItemBinding
import my.com.calledor.CIFMobileApp.databinding.SliderPromoItemBinding

/**
 * isFromPortfolio decides whether a tablet uses two cards per row (isTab) or one card per row
 * (isPreLoginTab). templateClicked receives pdfURL, schemeCode, templateType and title through
 * toString(), followed by the row position.
 */
class SliderAdapter(private val isFromPortfolio: Boolean = false, private val templateClicked : (String,String, String, String, Int) -> Unit) :
    RecyclerView.Adapter<SliderAdapter.ViewHolder>(){
    /**
     * Both lateinit fields are set only in onCreateViewHolder, so the card builders need a holder
     * to have been created first.
     */
    private lateinit var layoutInflater: LayoutInflater
    private lateinit var context: Context
    private var sliderObjList : List<SliderItemModel> = arrayListOf()

    /**
     * Each flag applies to every card of its type, and while it is set it overrides that card's
     * data or spinner.
     */
    private var isAnnualisedReturnLoadFail : Boolean = false
    private var isAccountLoadFail : Boolean = false

    /**
     * isTab and isPreLoginTab can never both be true, and on a phone both are false.
     */
    private var isTab : Boolean = false
    private var isPreLoginTab : Boolean = false
    private var isFoldedFoldable : Boolean = false
    private var isUnfoldedFoldable : Boolean = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SliderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        layoutInflater = LayoutInflater.from(parent.context)
        isTab = parent.context.resources.getBoolean(R.bool.isTab) && isFromPortfolio
        isPreLoginTab = parent.context.resources.getBoolean(R.bool.isTab) && !isFromPortfolio
        val deviceInfo = DeviceInfo()
        isFoldedFoldable = deviceInfo.isFoldableFolded(context)
        isUnfoldedFoldable = deviceInfo.isFoldableUnfolded(context)
        return ViewHolder(binding)
    }

    /**
     * Notifications are sent per item index, one insert for each element of the sorted list.
     */
    fun setViewSliderObjectList(sliderObjList: List<SliderItemModel>) {
        val sliderSortByList = sliderObjList.sortedBy { it.templateType }
        this.sliderObjList = sliderSortByList
        this.sliderObjList.forEach {
            val index = this.sliderObjList.indexOf(it)
            notifyItemInserted(index)
        }
    }

    fun updateAfterApiCall(viewSliderObjList: List<SliderItemModel>, isAnnualisedReturnLoadFail : Boolean, isAccountLoadFail : Boolean = false) {
        this.isAnnualisedReturnLoadFail = isAnnualisedReturnLoadFail
        this.isAccountLoadFail = isAccountLoadFail

        // The old size is taken before the list is replaced, in the same units getItemCount used,
        // so the removed range matches the rows that were on screen.
        val totalSizeBeforeReplace = if (isTab) CalculateUtils.roundUpDivision(sliderObjList.size, 2) else sliderObjList.size
        notifyItemRangeRemoved(0,totalSizeBeforeReplace)

        val sliderSortByList = viewSliderObjList.sortedBy { it.templateType }
        sliderObjList = sliderSortByList

        // The new rows are announced as getItemCount now counts them (rows on tablets).
        notifyItemRangeInserted(0, itemCount)
    }

    class ViewHolder(val binding: SliderItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * On tablets each row covers two items. For position 0, pos is 1 and posLastItem is 2, so
         * the loop below reads items 0 and 1. For position 2, pos is 5, so it reads items 4 and 5.
         */
        val pos = if (isTab) { position + 1 + position } else { position }
        val posLastItem = if (isTab) { pos + 1 } else { position }

        with(holder) {
            with(binding){
                // Holders are recycled, so the previous row's cards are removed before new ones
                // are added.
                if (root.childCount > 0) { root.removeAllViews() }

                if (isTab) {
                    // Each tablet row shows two items
                    for (i in pos-1 until posLastItem) {
                        try {
                            val viewSliderObject = sliderObjList[i]
                            // An item whose templateType is neither "Type 1" nor "Type 2" adds no
                            // view, which leaves the row empty or half filled.
                            when {
                                viewSliderObject.templateType == "Type 1" -> {
                                    root.addView(insertPromoItem(viewSliderObject, position))
                                }
                                viewSliderObject.templateType == "Type 2" -> {
                                    root.addView(insertAccItem(viewSliderObject, position))
                                }
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            // With an odd item count the last row reaches past the list. With 5
                            // items, row 2 reads index 4 and then fails on index 5, so that row
                            // shows a single card.
                            break
                        }
                    }
                }
                else {
                    val viewSliderObject = sliderObjList[pos]
                    when {
                        viewSliderObject.templateType == "Type 1" -> {
                            root.addView(insertPromoItem(viewSliderObject, position))
                        }
                        viewSliderObject.templateType == "Type 2" -> {
                            root.addView(insertAccItem(viewSliderObject, position))
                        }
                    }
                }

                // Width 0 together with a weight lets the LinearLayout share out the space. On a
                // tablet two children of weight 1 each take half, and on a phone the single child
                // takes the whole width.
                repeat(root.childCount) {
                    val lp = root.getChildAt(it).layoutParams as LinearLayout.LayoutParams
                    lp.width = 0
                    lp.weight = if (isTab) { 1f } else { 2f }
                    root.getChildAt(it).layoutParams = lp
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (isTab) { CalculateUtils.roundUpDivision(sliderObjList.size, 2) } else  { sliderObjList.size }
    }

    /**
     * pos is the adapter row position, not the item index, so on a tablet both cards in a row
     * report the same position when clicked.
     */
    private fun insertPromoItem(item: SliderItemModel, pos: Int) : View {
        val binding = SliderPromoItemBinding.inflate(layoutInflater)
        val itemParam = binding.itemBg.layoutParams as ConstraintLayout.LayoutParams
        itemParam.dimensionRatio = getDimenRatio()
        with(binding){
            with(this) {
                if (!ExtensionUtils.loadImageOrDrawableFromFilename(itemBg, context, "${item.itemImgFilename}", AppConstants.SpecificPaths.PROMO_IMG_FILES_PATH.path)) {
                    itemBg.visibility = View.INVISIBLE
                }
                fundTitle.text = item.title

                // Only tablet layouts are resized: an unfolded foldable tablet, any other tablet
                // in portfolio mode, and a pre-login tablet that is not an unfolded foldable.
                // Phones keep the sizes set in the layout.
                if (isUnfoldedFoldable && isTab) {
                    fundTitle.textSize = 14f
                    txtReturnPerc.textSize = 16f
                    txtReturnText.textSize = 11f
                    txtAsAt.textSize = 11f
                } else if (!isUnfoldedFoldable && isTab) {
                    fundTitle.textSize = 13f
                    txtReturnPerc.textSize = 18f
                    txtReturnText.textSize = 11f
                    txtAsAt.textSize = 11f
                } else if (!isUnfoldedFoldable && isPreLoginTab) {
                    txtReturnPerc.textSize = 30f
                    txtReturnText.textSize = 13f
                    txtAsAt.textSize = 13f
                }

                // Blank bullet strings make createBulletItem return null, and those bullets are
                // skipped.
                item.bulletItems?.let { bulletItems ->
                    if (bulletLayout.childCount > 0) {
                        bulletLayout.removeAllViews()
                    }

                    if (bulletLayout.childCount <= 0) {
                        for (bullItem in bulletItems) {
                            val bulletItemView = createBulletItem(bullItem, "${item.bulletImgFilename}")
                            if (bulletItemView != null) {
                                bulletLayout.addView(bulletItemView)
                            }
                        }
                    }
                }

                // A null promoFundItem means the returns have not arrived yet, so the card shows
                // the loading container instead of the return values.
                if (item.promoFundItem != null) {
                    txtReturnPerc.text = item.promoFundItem!!.annualReturns
                    txtReturnText.text = item.promoFundItem!!.returnsType
                    txtAsAt.text = item.promoFundItem!!.returnsAsAt

                    returnLayout.visibility = View.VISIBLE
                    txtError.visibility = View.GONE

                    containerLoading.visibility = View.GONE
                } else {
                    txtReturnPerc.text = ""
                    txtReturnText.text = ""
                    txtAsAt.text = ""

                    returnLayout.visibility = View.GONE

                    containerLoading.visibility = View.VISIBLE
                }

                // This check runs after the data branch, so a failed load hides both the returns
                // and the spinner, even when the item carries data.
                if (isAnnualisedReturnLoadFail) {
                    txtError.visibility = View.VISIBLE

                    returnLayout.visibility = View.GONE

                    containerLoading.visibility = View.GONE
                }

                val transBg: Drawable = returnLayoutBg.background
                // The !! throws if the conversion returns null. The alpha is set on the background
                // drawable itself, not on a copy made here.
                transBg.alpha = ExtensionUtils.convertStringToAlpha("75")!!

                root.setOnClickListener {
                    templateClicked(item.pdfURL.toString(), item.schemeCode.toString(), item.templateType.toString(), item.title.toString(), pos)
                }
            }
        }

        return binding.root
    }
    /**
     * Follows the same data, spinner and error sequence as insertPromoItem, but for
     * promoAccountItem and the isAccountLoadFail flag.
     */
    private fun insertAccItem(item: SliderItemModel, pos: Int) : View {
        val binding =  SliderAccountItemBinding.inflate(layoutInflater)
        val itemParam = binding.itemBg.layoutParams as ConstraintLayout.LayoutParams
        with(binding){
            with(this){
                txtAccountTitle.text = item.title
                itemParam.dimensionRatio = getDimenRatio()

                if (!ExtensionUtils.loadImageOrDrawableFromFilename(itemBg, context, "${item.itemImgFilename}", AppConstants.SpecificPaths.PROMO_IMG_FILES_PATH.path)) {
                    itemBg.visibility = View.INVISIBLE
                }

                // A null promoAccountItem means the account figures are still loading.
                if (item.promoAccountItem != null) {
                    txtAmount.text = item.promoAccountItem!!.sumOfAccounts
                    txtAmount.visibility = View.VISIBLE
                    txtUnrealisedPL.text = item.promoAccountItem!!.unRealisedPL
                    txtUnrealisedPL.visibility = View.VISIBLE

                    txtError.visibility = View.GONE

                    containerLoading.visibility = View.GONE
                } else {
                    txtAmount.text = ""
                    txtAmount.visibility = View.GONE
                    txtUnrealisedPL.text = ""
                    txtUnrealisedPL.visibility = View.GONE

                    containerLoading.visibility = View.VISIBLE
                }

                // Applied last, so the error state wins over both the data branch and the loading
                // branch.
                if (isAccountLoadFail) {
                    txtError.visibility = View.VISIBLE

                    txtAmount.visibility = View.GONE
                    txtUnrealisedPL.visibility = View.GONE


                    containerLoading.visibility = View.GONE
                }

                root.setOnClickListener {
                    templateClicked(item.pdfURL.toString(), item.schemeCode.toString(), item.templateType.toString(), item.title.toString(), pos)
                }
            }
        }

        return binding.root
    }



    //Bullet Item
    private fun createBulletItem(bulletText: String, bulletImgName: String = ""): View? {
        // Returns null for empty text so the caller can skip the bullet, although the binding is
        // inflated either way.
        val binding =  BulletTextItemBinding.inflate(layoutInflater)
        if (bulletText.isNotEmpty()) {
            with(binding){
                with(this){
                    this.bulletText.text = bulletText

                    if (isUnfoldedFoldable && isTab) {
                        this.bulletText.textSize = 13f
                    } else if (!isUnfoldedFoldable && isTab) {
                        this.bulletText.textSize = 12f
                    }

                    // A TextView must be selected for marquee scrolling to run when its layout
                    // uses that ellipsize mode.
                    this.bulletText.isSelected = true
                    // With the default empty name, no bullet image load is attempted.
                    if (bulletImgName.isNotEmpty()) {
                        ExtensionUtils.loadImageOrDrawableFromFilename(imgBullet, context, bulletImgName)
                    }
                }
            }
            return binding.root
        }
        return null
    }


    private fun getDimenRatio() : String {
        // The configured ratio is read from the resource file on every card build, even in
        // branches that end up using "16:5".
        val configDimenRatio = ReadFileUtils.getStringFromResourceFile(context, AppConstants.FileNameEnum.CONFIG_PROMO.filename, "SpecialImageRatio")
        // On a tablet in portfolio mode, only an unfolded foldable uses the configured ratio.
        // Otherwise only a folded foldable that is not a pre-login tablet uses it. For example, an
        // ordinary phone is not a folded foldable, so it gets "16:5".
        val specialImgDimenRatio = if (isTab) {
            if (!isUnfoldedFoldable) "16:5" else configDimenRatio
        } else {
            if (!isFoldedFoldable || isPreLoginTab) "16:5" else configDimenRatio
        }

        return specialImgDimenRatio
    }
}
