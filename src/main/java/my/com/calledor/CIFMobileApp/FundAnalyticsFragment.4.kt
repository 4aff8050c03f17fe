/*
 * Builds the popup menus and the wholesale declaration dialog for a fund analytics list.
 * createMoreOptionBalloon trims the shared option list based on the cash tab and the fund's
 * watchlist state. It then matches each row's text against labels in resourceJson to pick
 * navigation, a favourite toggle or the wholesale flow. startWholesalePopup stores its Next button
 * in wholesaleNextButton, and enableDisableNext uses it to switch the button on or off as
 * checkboxes change. createSortBalloon reads lastSortType and sortAsc to mark the active sort, and
 * records each new choice before calling sortAscDesc.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils.BalloonItem
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import org.json.JSONObject

class FundAnalyticsFragment : Fragment() {
    /**
     * Must be initialised before a favourite or unfavourite option is clicked, because that click
     * calls getItemPosition and setItemFav on it.
     */
    internal lateinit var adapter: FundAnalyticsAdapter
    /**
     * Chooses the arrow drawn beside the active sort option: true shows the ascending icon and
     * false the descending one.
     */
    private var sortAsc = false
    /**
     * Set again on every startWholesalePopup call; while it is null, enableDisableNext does
     * nothing.
     */
    private var wholesaleNextButton: LinearLayout? = null
    /**
     * Full set of per-fund options; createMoreOptionBalloon filters copies of it, so the list
     * itself is not changed there.
     */
    private var balloonButtonList: MutableList<BalloonItem> = ArrayList()
    private var sortBalloonButtonList: MutableList<BalloonItem> = ArrayList()
    /**
     * When false, the option with the analytics_buy icon is left out of the per-fund menu.
     */
    private var currentSelectedCash = true
    /**
     * Text of the last sort option clicked; while it is empty, no sort option gets a direction
     * marker.
     */
    private var lastSortType = String()
    /**
     * Supplies the label texts that clicked menu rows are matched against.
     */
    internal var resourceJson = JSONObject()
    /**
     * Supplies the wholesale popup's texts; optString gives empty text for any missing key.
     */
    private var wholesaleJson = JSONObject()
    /**
     * Shared request header; a favourite toggle overwrites its correlation id and control fields
     * before each request.
     */
    internal val header: HeaderModel = HeaderModel(x_correlation_id = SessionHelperUtils.getUUID())

    /**
     * Shows the per-fund action menu under the given view and binds each option's click to
     * navigation, the wholesale popup or a watchlist update for fundItem.
     */
    private fun createMoreOptionBalloon(
        view: View,
        fundItem: FundAnalyticsListingModel
    ) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )
        // The balloon is shown first, and its rows are filled in further down.
        balloon.showAlignBottom(view)

        // Each lookup gives null if no item has that icon, and then the matching remove below is
        // skipped.
        val buyItem = balloonButtonList.firstOrNull { balloonItem ->
            balloonItem.icon == R.drawable.analytics_buy
        }
        val favItem = balloonButtonList.firstOrNull { balloonItem ->
            balloonItem.icon == R.drawable.analytics_fav
        }
        val unFavItem = balloonButtonList.firstOrNull { balloonItem ->
            balloonItem.icon == R.drawable.analytics_fav1
        }

        // For example, when currentSelectedCash is false, a copy without the buy item is used;
        // when it is true, the original list is passed on unchanged.
        val buySelectedButtonList =
            if (currentSelectedCash) balloonButtonList else ArrayList(balloonButtonList).apply {
                buyItem?.let { remove(it) }
            }
        // A fund already in the watchlist loses the analytics_fav item and keeps analytics_fav1,
        // and any other fund does the reverse. A null inWatchList counts as not watched. Both
        // branches copy the list, so balloonButtonList is never changed.
        val buyFavSelectedButtonList = if (fundItem.inWatchList == true) {
            ArrayList(buySelectedButtonList).apply { favItem?.let { remove(it) } }
        } else {
            ArrayList(buySelectedButtonList).apply { unFavItem?.let { remove(it) } }
        }.toList()

        BalloonCreatorUtils.setBalloonItems(buyFavSelectedButtonList, balloon, layoutInflater)
            .apply {
                // Each child of the returned container is one option row, and its click listener
                // is attached here.
                for (i: Int in 0 until childCount) {
                    this.getChildAt(i).run {
                        // The label is read once per row, and the click handler decides which
                        // action to run by comparing against it.
                        val optionText = this.findViewById<TextView>(R.id.txt_balloon).text
                        this.setOnClickListener {
                            // Matching is a case-insensitive substring test, checked in order:
                            // view, buy, favourite or unfavourite. Any row that matches none of
                            // these is treated as set alert.
                            if (optionText.contains(
                                    resourceJson.optString("ButtonView"),
                                    true
                                )
                            ) {
                                getNav().navigate(
                                    R.id.fundDetailsFragment,
                                    bundleOf("Fund To View" to fundItem.schemeCode)
                                )
                            } else if (optionText.contains(
                                    resourceJson.optString("ButtonBuy"),
                                    true
                                )
                            ) {
                                // Buying a wholesale fund goes through the declaration popup
                                // instead of straight to account opening.
                                if (fundItem.isWholeSaleFund) {
                                    startWholesalePopup(
                                        fundItem.schemeShortDesc.toString(),
                                        fundItem.schemeCode,
                                        fundItem.isPRS
                                    )
                                } else {
                                    // PRS funds and other funds open different account screens;
                                    // both pass isFromAnalytic as YES.
                                    if (fundItem.isPRS) {
                                        getNav().navigate(
                                            R.id.openaccprssaFragment,
                                            bundleOf(
                                                "FundCode" to fundItem.schemeCode,
                                                "isFromAnalytic" to "YES"
                                            )
                                        )
                                    } else {
                                        getNav().navigate(
                                            R.id.openacclistingFragment,
                                            bundleOf(
                                                "FundCode" to fundItem.schemeCode,
                                                "isFromAnalytic" to "YES"
                                            )
                                        )
                                    }
                                }

                            } else if (optionText.contains(
                                    resourceJson.optString("ButtonFav"),
                                    true
                                ) || optionText.contains(
                                    resourceJson.optString("ButtonUnFav"),
                                    true
                                )
                            ) {
                                // The adapter is handed the current watchlist flag and the row
                                // position, so the list row can update before the request starts.
                                val currentItemPosition = adapter.getItemPosition(fundItem)
                                // A fresh correlation id and the favourite control markers are put
                                // on the shared header before the background request reads it.
                                val xCorrelationId: String = SessionHelperUtils.getUUID()
                                header.x_correlation_id = xCorrelationId
                                header.x_control_id = "PPMO013-01-04"
                                header.x_control_action = "btn_fav"
                                adapter.setItemFav(fundItem.inWatchList, currentItemPosition)
                                // isAdd is true only when inWatchList is exactly false, so a null
                                // flag gives false.
                                val isAdd: Boolean = (fundItem.inWatchList == false)
                                // The watchlist request runs on the IO dispatcher in a new scope
                                // not tied to the fragment's lifecycle; the closure gets the
                                // fragment, the fund and the add flag.
                                CoroutineScope(Dispatchers.IO).launch(
                                    block = FundAnalyticsFragmentCreateMoreOptionBalloonClosure1x1(
                                        this@FundAnalyticsFragment,
                                        fundItem,
                                        isAdd
                                    )
                                )
                            } else {
                                getNav().navigate(
                                    R.id.fundDetailsFragment,
                                    bundleOf(
                                        "Fund To View" to fundItem.schemeCode,
                                        "Go Set Alert" to true
                                    )
                                )
                            }
                            // Runs after whichever branch was taken, so every option closes the
                            // menu.
                            balloon.dismiss()
                        }
                    }
                }
            }
    }

    /**
     * Shows the wholesale declaration dialog for one fund; Next goes to the PRS or the standard
     * account screen, passing DistInstruction as B.
     */
    private fun startWholesalePopup(fundshortdesc: String, fundcode: String, isPRS: Boolean) {
        val (dialog, binding) = PopupDialogCreatorUtils.createWholeSalePopup(
            requireContext(),
            layoutInflater
        )
        // The button is kept in a field so enableDisableNext can reach it, and it starts disabled
        // so Next needs all three declarations.
        wholesaleNextButton = binding.bottomBtnLayout.tabfooter2
        binding.bottomBtnLayout.tabfooter2.isEnabled = false

        binding.toolbarTitle.text = fundshortdesc

        binding.labelSophisGuide1.text = wholesaleJson.optString("LabelSophisTitleGuide1")
        binding.labelSophisGuide2.text = wholesaleJson.optString("LabelSophisTitleGuide2")
        binding.labelSophisTitle.text = wholesaleJson.optString("LabelSophisTitle")
        binding.sophisDeclare.text = wholesaleJson.optString("CheckBoxDeclare")
        binding.sophisDefinitionTitle.text =
            wholesaleJson.optString("LabelSophisDefinitionTitle")
        binding.sophisFurtherTitle.text = wholesaleJson.optString("LabelCheckBoxTitle")
        binding.experienceChkLabel.text = wholesaleJson.optString("CheckBoxExperience")
        binding.tolerateChkLabel.text = wholesaleJson.optString("CheckBoxTolerate")
        binding.labelEndSophis.text = wholesaleJson.optString("LabelEndSophis")

        val contentText = ReadFileUtils.getHtmlFile(
            requireContext(),
            AppConstants.FileNameEnum.OPEN_ACC_SOPHIS_DEF.filename
        )
        val textSize = resources.getDimension(R.dimen.TextSmallFont).toInt()
        with(ExtensionUtils) {
            binding.sophisDefinition.loadHtmlWithSetting(
                true,
                true,
                textSize,
                "file:///$contentText"
            )
        }

        binding.sophisDefinition.webViewClient = FundAnalyticsFragmentStartWholesalePopupClosure(binding)

        binding.bottomBtnLayout.textfootertab1.text = wholesaleJson.optString("ButtonCancel")
        binding.bottomBtnLayout.textfootertab2.text = wholesaleJson.optString("ButtonNext")

        // All three checkbox listeners run the same test: Next is enabled only when every box is
        // checked, and unchecking any one disables it again.
        binding.sophisDeclareChk.setOnCheckedChangeListener { _, _ ->
            if (binding.sophisDeclareChk.isChecked && binding.experienceChk.isChecked && binding.tolerateChk.isChecked) {
                enableDisableNext(true)
            } else {
                enableDisableNext(false)
            }
        }

        binding.experienceChk.setOnCheckedChangeListener { _, _ ->
            if (binding.sophisDeclareChk.isChecked && binding.experienceChk.isChecked && binding.tolerateChk.isChecked) {
                enableDisableNext(true)
            } else {
                enableDisableNext(false)
            }
        }

        binding.tolerateChk.setOnCheckedChangeListener { _, _ ->
            if (binding.sophisDeclareChk.isChecked && binding.experienceChk.isChecked && binding.tolerateChk.isChecked) {
                enableDisableNext(true)
            } else {
                enableDisableNext(false)
            }
        }

        // Back and Cancel both close the dialog without navigating.
        binding.imgBackBtn.setOnClickListener {
            dialog.dismiss()
        }

        binding.bottomBtnLayout.tabfooter1.setOnClickListener {
            dialog.dismiss()
        }

        binding.bottomBtnLayout.tabfooter2.setOnClickListener {
            // Unlike the standard route, the PRS route does not pass isFromAnalytic.
            if (isPRS) {
                getNav().navigate(
                    R.id.openaccprssaFragment,
                    bundleOf("FundCode" to fundcode, "DistInstruction" to "B")
                )
            } else {
                getNav().navigate(
                    R.id.openacclistingFragment,
                    bundleOf(
                        "FundCode" to fundcode,
                        "DistInstruction" to "B",
                        "isFromAnalytic" to "YES"
                    )
                )
            }

            dialog.dismiss()
        }
    }

    /**
     * Sets the stored Next button's enabled state and colours it happy_blue when enabled or
     * colorGray when disabled.
     */
    private fun enableDisableNext(enableNext: Boolean) {
        wholesaleNextButton?.run {
            isEnabled = enableNext
            if (enableNext) {
                this.setBackgroundColor(
                    ResourcesCompat.getColor(
                        this@FundAnalyticsFragment.resources,
                        R.color.happy_blue,
                        null
                    )
                )
            } else {
                this.setBackgroundColor(
                    ResourcesCompat.getColor(
                        this@FundAnalyticsFragment.resources,
                        R.color.colorGray,
                        null
                    )
                )
            }
        }
    }

    /**
     * Shows the sort menu under the given view, marks the currently applied option and binds each
     * option to a sort key.
     */
    private fun createSortBalloon(view: View) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )
        balloon.showAlignBottom(view)

        BalloonCreatorUtils.setBalloonItems(sortBalloonButtonList, balloon, layoutInflater)
            .apply {
                for (i: Int in 0 until childCount) {
                    this.getChildAt(i).run {
                        val optionText = this.findViewById<TextView>(R.id.txt_balloon).text
                        // Mark the currently applied sort option with its direction
                        if (lastSortType.isNotEmpty()) {
                            val imgSort = this.findViewById<ImageView>(R.id.img_balloon_sort)
                            // The marker goes on any row whose text appears inside lastSortType,
                            // ignoring case, so the row just clicked is marked the next time the
                            // menu opens.
                            if (lastSortType.contains(optionText, true)) {
                                imgSort.visibility = View.VISIBLE
                                if (sortAsc) {
                                    imgSort.setImageResource(R.drawable.others_asc)
                                } else {
                                    imgSort.setImageResource(R.drawable.others_desc)
                                }
                            }
                        }
                        this.setOnClickListener {
                            // Recorded before sorting so the next opening of this menu can mark
                            // this choice.
                            lastSortType = optionText.toString()

                            // Checks run in this order, and the first substring match decides the
                            // key: for example, a row matching ReturnYear sorts by
                            // getOneYearReturn. Any row that matches none of the labels sorts by
                            // getInceptionReturn.
                            if (optionText.contains(getString(R.string.ReturnYear), true)) {
                                sortAscDesc("getOneYearReturn")
                            } else if (optionText.contains(getString(R.string.ReturnYear1), true)) {
                                sortAscDesc("getThreeYearReturn")
                            } else if (optionText.contains(getString(R.string.ReturnYear3), true)) {
                                sortAscDesc("getFiveYearReturn")
                            } else if (optionText.contains(getString(R.string.ReturnYear5), true)) {
                                sortAscDesc("getTenYearReturn")
                            } else if (optionText.contains(getString(R.string.ReturnYear10), true)) {
                                sortAscDesc("getTwentyYearReturn")
                            } else {
                                sortAscDesc("getInceptionReturn")
                            }
                            // Every sort option closes the menu after its sort has been applied.
                            balloon.dismiss()
                        }
                    }
                }
            }
    }
}
