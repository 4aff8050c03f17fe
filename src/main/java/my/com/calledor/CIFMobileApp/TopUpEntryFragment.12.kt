package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.ViewTreeObserver

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

import java.io.File

import kotlin.DeprecationLevel

import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding

class TopUpEntryFragment : Fragment() {

    private var filterAccCount = 0
    private var filterFundCatCount = 0
    private var filterFundNameCount = 0
    private var filterRiskLvlCount = 0
    private var filterShariahCount = 0
    private var filterUtcCount = 0
    private var filterCount = 0

    private fun createFilterBadge() {
        // The badge number is the sum of all six per-filter counts, so each count must be updated
        // before this method is called.
        filterCount = filterUtcCount + filterAccCount+filterFundCatCount+filterRiskLvlCount+filterShariahCount+filterFundNameCount
        // Setting the label to GONE and then straight back to VISIBLE leaves it visible. Both
        // calls are kept as they stand.
        binding.lblSelectAcc.visibility = View.GONE

        binding.lblSelectAcc.visibility = View.VISIBLE
        binding.imgSchemeFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The badge is built inside a global layout callback because BadgeUtils positions
                // it from the icon's measured bounds, which are only set once layout has run.
                val drawable = BadgeDrawable.create(requireContext())
                drawable.number = filterCount
                BadgeUtils.attachBadgeDrawable(
                    drawable,
                    binding.imgSchemeFilter,
                    binding.btnSchemeFilter
                )
                drawable.badgeGravity = BadgeDrawable.TOP_END
                drawable.backgroundColor =
                    resources.getColor(R.color.colorRed, null)
                drawable.badgeTextColor =
                    resources.getColor(R.color.white, null)
                // When the total is zero the badge is hidden instead of showing "0".
                drawable.isVisible = filterCount != 0
                // Detaching here makes the listener run once, so each call adds only one badge on
                // the next layout pass. Without it, every later layout would attach another badge
                // over the filter icon.
                binding.imgSchemeFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    lateinit var binding: FragmentTopUpEntryBinding
    lateinit var list: ArrayList<String>
    var fileName: String = ""

    var paiAccountList = ArrayList<AIAccountList>()

    /**
     * The launcher is registered while the fragment is being constructed, because
     * registerForActivityResult must be called before the fragment is created.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    companion object {
        private var MY_DATA_KEY = "my_data"
        private var ANOTHER_DATA_KEY = "another_data"

        fun newInstance(mySerializableData: Any, anotherData: Int): TopUpEntryFragment {
            val fragment = TopUpEntryFragment()
            // Both values go into the arguments bundle, so the fragment can be recreated with the
            // same data after a configuration change.
            fragment.arguments = bundleOf(
                MY_DATA_KEY to mySerializableData,
                ANOTHER_DATA_KEY to anotherData
            )
            return fragment
        }
    }

    fun displayMessage(statusCode: String?) {
        val (dialog, dialogView) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        dialogView.title.text = ""
        dialogView.image.visibility = View.GONE
        // When statusCode is null, toString() passes the text "null" to getErrMessage.
        dialogView.text.text = ErrorMsgUtils.getErrMessage(requireContext(), statusCode.toString())
        dialogView.btnok.text =
            (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose")

        dialogView.btnok.setOnClickListener {
            dialog.cancel()
        }

    }

    private fun createFilterUtcList(): List<DropdownBottomSheetItem>{
        val assetFileJsonobj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            FileNameEnum.TOP_UP_UT_FILTER.filename
        )

        val defaultList = ArrayList<DropdownBottomSheetItem>()
        val jsonArray = assetFileJsonobj.getJSONObject("FilterByAgent").getJSONArray("Items")
        for (index in 0..jsonArray.length()-1){
            val jsonItem = jsonArray.getJSONObject(index)
            // Each entry in "Items" is a single-key object, for example {"key": "text"}. Only the
            // first key is read, so any extra keys in an entry are ignored.
            val key = jsonItem.keys().next()
            val text = jsonItem.getString(key)

            val item = DropdownBottomSheetItem()
            item.textToShow = text
            item.itemValue = key
            // Every item from the file starts selected and is marked as a default, while the agent
            // entries appended below start unselected.
            item.isSelected = true
            item.isDefaultSelected = true
            defaultList.add(item)
        }

        var otherAgentList = ArrayList<DropdownBottomSheetItem>()
        // Accounts are deduplicated by agentCode before sorting, so two accounts with the same
        // agent give one entry. The entry's value is the servicing name, not the code, so two
        // different codes sharing a name still give two entries with the same value.
        val filterList = paiAccountList.distinctBy { it.agentCode }.sortedWith(TopUpEntryFragmentCreateFilterUtcListInlinedSortedByClosure())
        for (agentItem in filterList){
            val item = DropdownBottomSheetItem()
            item.textToShow = agentItem.agentServicingName
            item.itemValue = agentItem.agentServicingName
            item.isSelected = false
            item.isDefaultSelected = false

            otherAgentList.add(item)
        }

        // Items from the file always come before the agent entries. With an empty paiAccountList,
        // only the file items are returned.
        return defaultList + otherAgentList
    }

    private fun createFilterAccList(): List<DropdownBottomSheetItem>{
        val assetFileJsonobj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            FileNameEnum.DDA_UT_FILTER.filename
        )

        val itemList = ArrayList<DropdownBottomSheetItem>()
        val jsonArray = assetFileJsonobj.getJSONObject("FilterByAccount").getJSONArray("Items")
        for (index in 0..jsonArray.length()-1){
            val jsonItem = jsonArray.getJSONObject(index)
            val key = jsonItem.keys().next()
            val text = jsonItem.getString(key)

            val item = DropdownBottomSheetItem()
            item.textToShow = text
            item.itemValue = key
            // Only the first account option is selected and marked as default. If the "Items"
            // array is empty, the list is empty and nothing is selected.
            item.isSelected = index == 0
            item.isDefaultSelected = index == 0
            itemList.add(item)
        }
        return itemList
    }

    fun createPdfViewDialog() {

        val dialogView = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)

        // The viewer reads the PDF that was written earlier to the private "temp" directory under
        // the TEMP_PDF name. The save button passes fileName to FileHelperUtils, so fileName must
        // be set before the button is tapped.
        val tempDir = requireContext().getDir("temp", Context.MODE_PRIVATE)
        val tempFile = File(tempDir, FileNameEnum.TEMP_PDF.filename)

        val PDFSpace = tempFile.totalSpace
        dialogView.pdfViewer.fromFile(tempFile)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()

        dialogView.btnSave.setOnClickListener {

            // Nothing is saved when the permission check fails. The check goes through
            // permissionLauncher, whose result callback is empty, so after the user grants access
            // the save button must be tapped again.
            if (ExtensionUtils.checkFilePermission(this, permissionLauncher))
            {
                FileHelperUtils.saveFileToLocal(requireContext(), fileName)
            }
        }
    }

    @Deprecated(message = "Method have been centralised with extension methods.", level = DeprecationLevel.HIDDEN)
    private fun checkPermission(): Boolean {
        var granted = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 (TIRAMISU) onwards, READ_MEDIA_IMAGES is the permission requested. Below
            // that, WRITE_EXTERNAL_STORAGE is requested instead.
            if (requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                granted = true
            }
        } else if (requireContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            granted = true
        }

        // This returns false whenever a permission request has just been launched, because the
        // result arrives later through permissionLauncher.
        return granted
    }

    @Deprecated(message = "Method have been centralised to FileHelperUtils.", level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal() {
        val tempDir = requireContext().getDir("temp", Context.MODE_PRIVATE)
        val tempFile = File(tempDir, FileNameEnum.TEMP_PDF.filename)

        val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val downloadPdfFile = File(downloadDir, fileName)
        try {
            FileHelperUtils.copyFile(tempFile, downloadPdfFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(),"Error occurred while saving file")
            return
        }
        PopupDialogCreatorUtils.toastCreator(requireContext(),"File saved successfully")
    }

}
