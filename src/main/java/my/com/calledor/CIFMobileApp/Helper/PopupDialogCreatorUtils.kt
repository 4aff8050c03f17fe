/*
 * Builds and shows the app's pop-ups: loading overlays, fixed-size alert dialogs, full-screen
 * dialogs for PDF, web and other content, a filter dialog and a searchable dropdown bottom sheet.
 * Most builders inflate a view binding and set it as the content of a new Dialog. They then either
 * size the window from a percentage of the whole display or make it fill the screen, wire a close
 * control to dismiss, and show it, logging rather than throwing when the window token is rejected.
 * The dialog and/or binding is handed back, so the caller fills in text and wires the remaining
 * buttons after the dialog is already on screen. The object's only state is a shared device-info
 * helper and a log tag.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dynatrace.android.internal.api.InstrumentorApi
import com.google.android.material.bottomsheet.BottomSheetDialog

import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.Alert2buttonBinding
import my.com.calledor.CIFMobileApp.databinding.AlertRequestPacBinding
import my.com.calledor.CIFMobileApp.databinding.AlertSingleButtonBinding
import my.com.calledor.CIFMobileApp.databinding.AlertTermCondBinding
import my.com.calledor.CIFMobileApp.databinding.DropdownBottomSheetBinding
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountDoneNextActionBinding
import my.com.calledor.CIFMobileApp.databinding.ProgressOverlayBinding
import my.com.calledor.CIFMobileApp.databinding.ViewPdfDialogBinding
import my.com.calledor.CIFMobileApp.databinding.VoucherConfirmationBinding
import my.com.calledor.CIFMobileApp.databinding.WebviewPopupBinding
import my.com.calledor.CIFMobileApp.databinding.WholesalePopupBinding

object PopupDialogCreatorUtils {

    /**
     * One device-info helper is created with the object and shared by every sizing call that picks
     * tablet or phone proportions.
     */
    private val deviceInfo: IDeviceInfo = DeviceInfo()
    /**
     * Log tag passed with each BadTokenException caught in this object.
     */
    private val ERROR_TAG = "POPUP_DIALOG_ERROR"

    /**
     * Builds a full-screen progress overlay that does not take focus and shows it centred over v's
     * window. It returns null when v is null or the token is rejected, so callers must null-check
     * before dismissing.
     */
    @Deprecated(
        message = "Method no longer count as efficient way to show loading popup, will gradually change to use ViewModel loading method",
        level = DeprecationLevel.WARNING
    )
    @Suppress("DEPRECATION")
    fun showLoadingPopup(layoutInflater: LayoutInflater, v: View?): PopupWindow? {
        var loadingView: PopupWindow? = null
        try {
            val binding = ProgressOverlayBinding.inflate(layoutInflater)
            binding.root.let {
                loadingView = PopupWindow(it,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    false,)
                // If v is null there is no anchor window token to attach to, so no popup is
                // returned. A rejected token falls into the catch below.
                if (v == null) {
                    loadingView = null
                } else {
                    loadingView?.showAtLocation(v, Gravity.CENTER,0,0)
                }
            }
        } catch (e: WindowManager.BadTokenException) {
            loadingView = null
        }
        return loadingView
    }

    @Deprecated(
        message = "Method no longer count as efficient way to show loading popup, will gradually change to use ViewModel loading method",
        level = DeprecationLevel.WARNING
    )
    /**
     * Only builds the same non-focusable full-screen overlay and never shows it; the caller is
     * responsible for showing and dismissing it.
     */
    fun showNewLoadingPopup(layoutInflater: LayoutInflater): PopupWindow? {
        var loadingView: PopupWindow? = null
        try {
            val binding = ProgressOverlayBinding.inflate(layoutInflater)
            binding.root.let {
                loadingView = PopupWindow(it,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    false,)
            }
        } catch (e: WindowManager.BadTokenException) {
        }
        return loadingView
    }

    /**
     * Bottom-anchored action sheet: a full-width, content-height window on a translucent
     * full-screen theme, closed by its close button or a touch outside. The dialog and binding are
     * returned even when show() failed, so the caller may hold a dialog that never appeared.
     */
    fun createBottomActionDialog(ctx: Context,
                                 layoutInflater: LayoutInflater): Pair<Dialog, FragmentOpenAccountDoneNextActionBinding> {
        val openNextActionDialog = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        val openNextActionsBinding = FragmentOpenAccountDoneNextActionBinding.inflate(layoutInflater)

        openNextActionDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        val transparentColor = ctx.resources.getColor(android.R.color.transparent, null)
        val insetDrawable = ColorDrawable(transparentColor)
        // InsetDrawable insets are in pixels, so the transparent window background is inset 20 px
        // on the left and right whatever the screen density.
        val inset = InsetDrawable(insetDrawable, 20, 0, 20, 0)

        openNextActionDialog.window?.apply {
            setBackgroundDrawable(inset)
            setGravity(Gravity.BOTTOM)
        }
        openNextActionDialog.setCanceledOnTouchOutside(true)
        openNextActionDialog.setContentView(openNextActionsBinding.root)
        openNextActionsBinding.close.setOnClickListener {
            openNextActionDialog.dismiss()
        }
        try { openNextActionDialog.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }
        return Pair(openNextActionDialog, openNextActionsBinding)
    }

    /**
     * Generic two-button alert; only the close control is wired here, and the caller hooks the
     * other buttons on the returned binding.
     */
    fun create2BtnDialog(ctx: Context, layoutInflater: LayoutInflater): Pair<Dialog, Alert2buttonBinding> {
        val alert2BtnDialog = Dialog(ctx)
        val alert2BtnBinding = Alert2buttonBinding.inflate(layoutInflater)

        alert2BtnDialog.setContentView(alert2BtnBinding.root)

        val isTab = deviceInfo.isTab(ctx)

        // Sizes come from the system display metrics in raw pixels, not from ctx, so the
        // percentage is of the whole physical display.
        val metrics = Resources.getSystem().displayMetrics
        val screenWidth = metrics.widthPixels
        // Integer division truncates: a 1080 px wide phone gives 10 per percent and a 950 px
        // dialog (95 x 10), not 1026.
        val onePercentWidth = screenWidth.div(100)

        // Tablets get 75% of the width and phones 95%, with the height left to wrap the content.
        val dialogWidth = if (isTab) {
            onePercentWidth * 75
        } else {
            onePercentWidth * 95
        }

        alert2BtnDialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        alert2BtnDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(ctx.resources.getColor(R.color.transparent_color, null)))
        }

        alert2BtnBinding.close.setOnClickListener { alert2BtnDialog.dismiss() }
        try {  alert2BtnDialog.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }

        return Pair(alert2BtnDialog, alert2BtnBinding)
    }

    /**
     * Same sizing and close wiring as create2BtnDialog, for the single-button layout.
     */
    fun createSingleBtnDialog(ctx: Context, layoutInflater: LayoutInflater): Pair<Dialog, AlertSingleButtonBinding> {
        val singleBtnDialog = Dialog(ctx)
        val alertSingleBtnBinding = AlertSingleButtonBinding.inflate(layoutInflater)

        singleBtnDialog.setContentView(alertSingleBtnBinding.root)

        val isTab = deviceInfo.isTab(ctx)

        val metrics = Resources.getSystem().displayMetrics
        val screenWidth = metrics.widthPixels
        val onePercentWidth = screenWidth.div(100)

        val dialogWidth = if (isTab) {
            onePercentWidth * 75
        } else {
            onePercentWidth * 95
        }

        singleBtnDialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        singleBtnDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(ctx.resources.getColor(R.color.transparent_color, null)))
        }

        alertSingleBtnBinding.close.setOnClickListener { singleBtnDialog.dismiss() }
        try {  singleBtnDialog.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }

        return Pair(singleBtnDialog, alertSingleBtnBinding)
    }

    /**
     * Unlike the other alerts, the terms dialog gets a fixed height as well as a fixed width, so
     * its content must fit or scroll within that box.
     */
    fun createTermCondDialog(ctx: Context, layoutInflater: LayoutInflater): Pair<Dialog, AlertTermCondBinding> {
        val alertTermCondDialog = Dialog(ctx)
        val termCondLayoutBinding = AlertTermCondBinding.inflate(layoutInflater)

        alertTermCondDialog.setContentView(termCondLayoutBinding.root)

        val isTab = deviceInfo.isTab(ctx)

        val metrics = Resources.getSystem().displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels

        val onePercentWidth = screenWidth.div(100)
        val onePercentHeight = screenHeight.div(100)

        val dialogWidth = if (isTab) { onePercentWidth * 75 }
        else { onePercentWidth * 95 }
        // Tablet height is built from the width percentage: a 1600 px wide tablet gives 16 x 60 =
        // 960 px tall. Phones use 75% of the display height; for example, 2400 px gives 24 x 75 =
        // 1800.
        val dialogHeight = if (isTab) { onePercentWidth * 60 }
        else { onePercentHeight * 75 }
        alertTermCondDialog.window?.setLayout(dialogWidth, dialogHeight)

        alertTermCondDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(ctx.resources.getColor(R.color.transparent_color, null)))
        }

        termCondLayoutBinding.close.setOnClickListener { alertTermCondDialog.dismiss() }
        try { alertTermCondDialog.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }

        return Pair(alertTermCondDialog, termCondLayoutBinding)
    }

    /**
     * Same sizing and close wiring as create2BtnDialog, using the PAC request layout.
     */
    fun createRequestPacDialog(ctx: Context, layoutInflater: LayoutInflater): Pair<Dialog, AlertRequestPacBinding> {
        val alertRequestPacDialog = Dialog(ctx)
        val alertRequestPacBinding = AlertRequestPacBinding.inflate(layoutInflater)

        alertRequestPacDialog.setContentView(alertRequestPacBinding.root)

        val isTab = deviceInfo.isTab(ctx)

        val metrics = Resources.getSystem().displayMetrics
        val screenWidth = metrics.widthPixels
        val onePercentWidth = screenWidth.div(100)

        val dialogWidth = if (isTab) {
            onePercentWidth * 75
        } else {
            onePercentWidth * 95
        }

        alertRequestPacDialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        alertRequestPacDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(ctx.resources.getColor(R.color.transparent_color, null)))
        }

        alertRequestPacBinding.close.setOnClickListener { alertRequestPacDialog.dismiss() }
        try { alertRequestPacDialog.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }

        return Pair(alertRequestPacDialog, alertRequestPacBinding)
    }

    /**
     * Long-duration toast; like any Toast it has to be made on a thread with a Looper, normally
     * the main thread.
     */
    fun toastCreator(ctx: Context, message: String) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Full-screen translucent dialog for a PDF view. Only the binding is returned, so once shown
     * the dialog can be closed only through its close button or the dialog's normal cancel paths,
     * such as back.
     */
    fun createPdfViewerDialog(ctx: Context, layoutInflater: LayoutInflater): ViewPdfDialogBinding {
        val viewPDfDialog = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)
        val viewPdfDialogBinding = ViewPdfDialogBinding.inflate(layoutInflater)

        viewPDfDialog.setContentView(viewPdfDialogBinding.root)

        viewPDfDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Pads the root by the system bar insets so content sits below the status bar and above
        // the navigation bar. The first call sets the top; the second keeps that top and sets the
        // bottom. Returning CONSUMED stops the insets from reaching child views, so they are not
        // padded a second time.
        ViewCompat.setOnApplyWindowInsetsListener(viewPdfDialogBinding.root) { view, insets ->

            view.setPadding(view.paddingLeft, insets.getInsets(
                WindowInsetsCompat.Type.systemBars()).top,
                view.paddingRight, view.paddingBottom)
            view.setPadding(view.paddingLeft, view.paddingTop,
                view.paddingRight, insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()).bottom)
            WindowInsetsCompat.CONSUMED
        }

        viewPdfDialogBinding.close.setOnClickListener { viewPDfDialog.dismiss() }

        try { viewPDfDialog.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }

        return viewPdfDialogBinding
    }

    /**
     * Same full-screen, inset-padded dialog as the PDF viewer, but no close control is wired;
     * dismissal is left to the caller through the returned dialog.
     */
    fun createWholeSalePopup(ctx: Context, layoutInflater: LayoutInflater): Pair<Dialog, WholesalePopupBinding> {
        val d = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)
        val binding = WholesalePopupBinding.inflate(layoutInflater)
        d.setContentView(binding.root)
        d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            view.setPadding(view.paddingLeft, insets.getInsets(
                WindowInsetsCompat.Type.systemBars()).top,
                view.paddingRight, view.paddingBottom)
            view.setPadding(view.paddingLeft, view.paddingTop,
                view.paddingRight, insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()).bottom)
            WindowInsetsCompat.CONSUMED
        }
        try { d.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }
        return Pair(d, binding)
    }

    /**
     * Full-screen web view dialog whose title starts hidden and whose back control dismisses it.
     * The pair order is binding first and dialog second, the reverse of most builders here.
     */
    fun createWebViewDialog(ctx: Context,
                            layoutInflater: LayoutInflater)
    : Pair<WebviewPopupBinding, Dialog> {
        val d = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)
        val binding = WebviewPopupBinding.inflate(layoutInflater)
        d.setContentView(binding.root)
        d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            view.setPadding(view.paddingLeft, insets.getInsets(
                WindowInsetsCompat.Type.systemBars()).top,
                view.paddingRight, view.paddingBottom)
            view.setPadding(view.paddingLeft, view.paddingTop,
                view.paddingRight, insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()).bottom)
            WindowInsetsCompat.CONSUMED
        }
        // Callers that want a title must make it visible again, as createFpxTermCondDialog does.
        binding.title.visibility = View.GONE
        binding.back.setOnClickListener { d.dismiss() }
        try { d.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }
        return Pair(binding, d)
    }

    /**
     * Hidden deprecation makes this uncallable from Kotlin sources. It reuses createWebViewDialog,
     * shows the title and a loading overlay, and loads url into the web view with its own client.
     */
    @Deprecated(
        message = "FPX terms and cond open in browser now",
        level = DeprecationLevel.HIDDEN
    )
    fun createFpxTermCondDialog(ctx: Context, layoutInflater: LayoutInflater, url: String, title: String){
        // An empty url shows a toast and returns before any dialog is built.
        if (url.isEmpty()){
            PopupDialogCreatorUtils.toastCreator(ctx,"URL not found")
            return
        }

        val item = createWebViewDialog(ctx, layoutInflater)
        val binding = item.first
        val dialog = item.second
        binding.title.visibility = View.VISIBLE
        binding.title.text = title

        val webview = binding.webview
        InstrumentorApi.trackWebView(webview)
        binding.webview.loadUrl(url)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.allowContentAccess = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // The loading overlay is shown up front; the web view client is given the whole binding,
        // which includes this overlay.
        binding.loading.root.visibility = View.VISIBLE

        binding.webview.setWebViewClient(
            FpxTermCondWebViewClient(
                binding,
                ctx,
                layoutInflater
            )
        )

        // On any dismissal the web view stops, its cache (including disk files) is cleared and it
        // is destroyed, so the dialog cannot be shown again with a working web view.
        dialog.setOnDismissListener {
            binding.webview.let { webView ->
                webView.stopLoading()
                webView.clearCache(true)
                webView.destroy()
            }
        }
    }

    /**
     * Filter dialog sized to 75% or 95% of the width and 65% or 80% of the height for tablet or
     * phone. Reset leaves the dialog open and hands the binding to resetCallback so it can clear
     * the fields; search runs searchCallback and then dismisses.
     */
    fun createFilterDialog(ctx: Context,
                           layoutInflater: LayoutInflater,
                           resetCallback: (FilterDialogBinding) -> Unit,
                           searchCallback: () -> Unit,
                           dismissCallback: (() -> Unit)? = null
    ): FilterDialogBinding {
        val d = Dialog(ctx)
        val binding = FilterDialogBinding.inflate(layoutInflater)
        d.setContentView(binding.root)
        val isTab = deviceInfo.isTab(ctx)

        val height = Resources.getSystem().displayMetrics.heightPixels
        val width = Resources.getSystem().displayMetrics.widthPixels

        val percentHeight = height.div(100)
        // Truncated percentage as in the alerts: a 2400 px tall phone gives 24 x 80 = 1920 px.
        val layoutHeightTo = if (isTab) percentHeight * 65 else percentHeight * 80

        val percentWidth = width.div(100)
        val layoutWidthTo = if (isTab) percentWidth * 75 else percentWidth * 95

        d.window?.setLayout(layoutWidthTo, layoutHeightTo)

        d.window?.apply {
            setBackgroundDrawable(ColorDrawable(ctx.resources.getColor(R.color.transparent_color, null)))
        }
        // setCompoundDrawables draws a drawable only within its set bounds, so the icon is given a
        // square size from resources before it goes into the right-hand slot of the search field.
        val searchIcon = ResourcesCompat.getDrawable(ctx.resources, R.drawable.others_search, null)
        val searchIconSize = ctx.resources.getDimension(R.dimen.search_icon_size).toInt()
        searchIcon?.setBounds(0,0, searchIconSize, searchIconSize)
        binding.edtFundSearch.setCompoundDrawables(null, null, searchIcon, null)

        binding.btnCloseFilter.setOnClickListener {
            d.dismiss()
        }

        binding.btnReset.setOnClickListener {
            resetCallback(binding)
        }

        binding.btnSearch.setOnClickListener {
            searchCallback()
            d.dismiss()
        }

        // Runs for every way of closing, including after search, so searchCallback always runs
        // before dismissCallback; a null dismissCallback makes this a no-op.
        d.setOnDismissListener {
            dismissCallback?.invoke()
        }

        try {d.show()} catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }

        return binding
    }

    /**
     * Row model for the dropdown sheet. clone() is Object's field-by-field copy, so a clone shares
     * the same itemValue object. Cloneable must stay implemented, or super.clone() throws
     * CloneNotSupportedException.
     */
    class DropdownBottomSheetItem: Cloneable {
        public override fun clone(): DropdownBottomSheetItem {
            return super.clone() as DropdownBottomSheetItem
        }
        var textToShow = ""
        var itemValue: Any = Any()
        var isSelected = false
        var isDefaultSelected = false
        /**
         * Read only from items that set it: the first such item's value is the row scrolled to
         * when the sheet opens.
         */
        var selectedIndex: Int? = null
    }

    /**
     * Bottom sheet holding a list of items, optionally with a search box and multi-select. Clicked
     * items are collected and delivered once, through itemCallBack, when the sheet is dismissed;
     * dismissing without a click delivers an empty list.
     */
    fun createDropDownBottomSheet(ctx: Context,
                                  title: String,
                                  itemList: List<DropdownBottomSheetItem>,
                                  layoutInflater: LayoutInflater,
                                  searchable: Boolean,
                                  isMultiSelect: Boolean,
                                  itemCallBack: (List<DropdownBottomSheetItem>) -> Unit,
    ) {
        val dialog = BottomSheetDialog(ctx, R.style.BottomSheetDialog)
        val binding = DropdownBottomSheetBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        val bottomSheetViewGroup = binding.dropdownBottomSheet

        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // Fixed 60% of the display height, truncated: 2400 px gives 24 x 60 = 1440 px. The same
        // value is used as minimum, maximum and peek height, so the sheet opens at that size and
        // does not resize.
        val sixtyPercentHeight = (screenHeight / 100).times(60)

        bottomSheetViewGroup.minimumHeight = sixtyPercentHeight
        dialog.behavior.maxHeight = sixtyPercentHeight
        dialog.behavior.peekHeight = sixtyPercentHeight
        // Non-hideable, so dragging down cannot take the sheet into the hidden state.
        dialog.behavior.isHideable = false

        binding.txtDropdownTitle.text = title

        // A separate copy goes to the adapter, so changes made to it leave the caller's itemList
        // as it was; the click handler reads positions from this same copy.
        val mutableList: ArrayList<DropdownBottomSheetItem> = ArrayList(itemList)
        val adapter = DropdownAdapter(ctx, mutableList)

        binding.dropdownSelection.let { listView ->
            InstrumentorApi.setAdapter(listView, adapter)
            listView.adapter = adapter
            // Items carrying a selectedIndex; only the first one is used.
            val selectedIndexList = mutableList.filter { it.selectedIndex != null }.toList()

            if (selectedIndexList.isNotEmpty()) {
                selectedIndexList.firstOrNull().let {
                    // Posted so the selection is applied after the list has been laid out with the
                    // adapter. The value used is the item's selectedIndex, not the item's own
                    // position in the list.
                    binding.dropdownSelection.post {
                        listView.setSelection(it!!.selectedIndex!!)
                    }
                }
            }
        }

        val searchIcon = ResourcesCompat.getDrawable(ctx.resources, R.drawable.others_search, null)
        val searchIconSize = ctx.resources.getDimension(R.dimen.search_icon_size).toInt()
        searchIcon?.setBounds(0,0, searchIconSize, searchIconSize)
        binding.txtDropdownSearch.setCompoundDrawables(null, null, searchIcon, null)

        if (searchable) { binding.txtDropdownSearch.visibility = View.VISIBLE }
        else { binding.txtDropdownSearch.visibility = View.GONE }

        // Two watchers are added in this order and share searchedList. The filter watcher gets
        // both the original itemList and the adapter's list, and the refresh watcher gets the
        // adapter and that same searchedList.
        if (binding.txtDropdownSearch.visibility == View.VISIBLE) {
            val searchedList = arrayListOf<DropdownBottomSheetItem>()

            val textChangedWatcher = DropdownFilterWatcher(
                searchedList,
                itemList,
                mutableList)
            binding.txtDropdownSearch.addTextChangedListener(textChangedWatcher)

            val afterTextChangedWatcher = DropdownAdapterRefreshWatcher(
                adapter,
                searchedList)
            binding.txtDropdownSearch.addTextChangedListener(afterTextChangedWatcher)
        }

        // Choice mode only governs list highlighting; what reaches the callback is decided by the
        // click handler below.
        binding.dropdownSelection.choiceMode =
            if (isMultiSelect) { ListView.CHOICE_MODE_MULTIPLE }
            else { ListView.CHOICE_MODE_SINGLE }

        val endCallbackList = mutableListOf<DropdownBottomSheetItem>()
        // Each click appends mutableList[position], so in multi-select tapping the same row twice
        // adds it twice. In single-select the first click dismisses at once, so the callback gets
        // exactly one item.
        binding.dropdownSelection.setOnItemClickListener { parent, view, position, id ->
            endCallbackList.add(mutableList[position])
            if (!isMultiSelect) { dialog.dismiss() }
        }

        // Fires on any dismissal, including back or an outside touch, with whatever has been
        // collected so far.
        dialog.setOnDismissListener {
            itemCallBack(endCallbackList)
        }

        dialog.show()
    }

    /**
     * Hidden deprecation makes this uncallable from Kotlin sources. Proceed dismisses the dialog
     * first and then runs btnProceedCallback; cancel only dismisses.
     */
    @Deprecated(
        message = "Voucher confirmation now do with normal 2 button dialog.",
        level = DeprecationLevel.HIDDEN
    )
    fun createVoucherConfirmationDialog(ctx: Context, layoutInflater: LayoutInflater,
                                        btnProceedCallback: () -> Unit):
            Pair<VoucherConfirmationBinding, Dialog> {
        val d = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)
        val binding = VoucherConfirmationBinding.inflate(layoutInflater)
        d.setContentView(binding.root)
        d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            view.setPadding(view.paddingLeft, insets.getInsets(
                WindowInsetsCompat.Type.systemBars()).top,
                view.paddingRight, view.paddingBottom)
            view.setPadding(view.paddingLeft, view.paddingTop,
                view.paddingRight, insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()).bottom)
            WindowInsetsCompat.CONSUMED
        }
        binding.btnCancel.setOnClickListener { d.dismiss() }
        binding.btnProceed.setOnClickListener {
            d.dismiss()
            btnProceedCallback()
        }
        try { d.show() } catch(e: WindowManager.BadTokenException) {
            ErrorMsgUtils.logErrMsg(ERROR_TAG, e, "Failed to create dialog; possibly app backgrounded or killed by OS.")
        }
        return Pair(binding, d)
    }

    class CheckboxItem: Cloneable {
        @Throws(CloneNotSupportedException::class)
        public override fun clone(): CheckboxItem {
            return super.clone() as CheckboxItem
        }

        var textToShow = ""
        var itemValue: Any = Any()
    }
}
