/*
 * Shows the last screen of a registration flow, which is step 4 of the step bar. The screen fills
 * read-only fields from the "cif_info" parcelable argument and a reference ID from the login
 * preference. Every label and title comes from a JSON resource, so onCreate and onCreateView must
 * run before any setup method. The print button sends a report request on an IO coroutine, with
 * the shared header stamped for that button. The result handling then goes to a closure object on
 * the main thread, and createPdfViewDialog displays the temp PDF and can save it under filename.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.CifInfoModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.updateImage
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.WebAPI.ReceiptWebAPI.GetPRSRegReport
import my.com.calledor.CIFMobileApp.databinding.FragmentPrsRegDoneBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

class PRSRegDoneFragment: Fragment() {


  companion object {
    private const val PROCESS_ID = "PPMO029"
    private const val FORM_ID = "PPMO029-04"
    private const val SCREEN_NAME = "prs_registration_done"

    /**
     * Resolves to "PPMO029-04-01", so the print control ID is tied to this form ID.
     */
    private const val BTN_PRINT_CONTROL_ID = "$FORM_ID-01"
    private const val BTN_PRINT_CONTROL_ACTION = "btn_print"

    /**
     * Resolves to "PPMO029-04-prs_registration_done".
     */
    private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
  }

  internal lateinit var binding: FragmentPrsRegDoneBinding
  internal var loadingPopup: PopupWindow? = null
  /**
   * Kept so that onDestroyView can cancel a print request that is still running.
   */
  private var reportJob: Job? = null
  /**
   * Lazy, so findNavController is only looked up on a footer click, after the view is attached.
   */
  private val nav: NavController by lazy {findNavController()}
  /**
   * Gives "" both when arguments are null and when the "created_date" key is absent.
   */
  private val createdDateTime by lazy {arguments?.getString("created_date", "")?:""}

  /**
   * Only the process and form IDs are fixed here. The correlation and control fields are
   * overwritten on each print request.
   */
  internal val header = HeaderModel().apply {

    x_process_id = PROCESS_ID
    x_form_id = FORM_ID
  }

  /**
   * On API 33 and above this uses the class-typed getParcelable overload, and below that the
   * generic one. It yields null when there are no arguments.
   */
  private val cifInfo: CifInfoModel? by lazy { //same as val, but its a delegate method
    arguments?.let {
      if (Build.VERSION.SDK_INT >= 33)
        it.getParcelable("cif_info", CifInfoModel::class.java)
      else
        it.getParcelable<CifInfoModel>("cif_info")
    }
  }

  /**
   * Starts empty, so optString reads made before onCreateView return "".
   */
  private var resourceJson: JSONObject = JSONObject()
  private lateinit var loginInfoPref: ILoginInfoPreference

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Set before onCreateView, which is what populateDetails relies on.
    loginInfoPref = LoginInfoPreference(requireActivity().baseContext)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentPrsRegDoneBinding.inflate(inflater, container, false)

    // Must run before setupTextFromJson and setupNavSettings, because both read resourceJson.
    resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.PRS_REGISTRATION_DONE.filename)
    // The popup is only created here. It is shown when printing starts.
    loadingPopup = PopupDialogCreatorUtils.showNewLoadingPopup(inflater)

    setupTextFromJson()
    setupBackBtn()
    setupBtn()
    setupNavSettings()
    populateDetails()

    binding.steps.updateImage(R.drawable.step4)

    // Called with 4 and 4, in line with the step4 image set just above.
    LinearLayoutInflaterUtils(inflater, binding.steps.stepContainer)
        .populateStepBar(4, 4, requireContext())

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Stops the IO request so it does not keep running after the view is gone.
    reportJob?.cancel()

    // Dismissing a popup that is still showing stops it from outliving its window.
    loadingPopup?.run {
      if(isShowing) dismiss()
    }
  }

  private fun setupBackBtn() {


    // The toolbar back arrow is hidden, so the footer tabs are the way off this screen.
    requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        .visibility = View.GONE
  }

  private fun setupNavSettings() {

    (activity as MainActivity?)?.let {
      it.setPrepareMenuOption("")
      it.showHideBottomNav(true)
    }

    NavUtils.setToolbarTitle(
        requireActivity().findViewById<Toolbar>(R.id.customToolbar),
        resourceJson.optString("MainTitle"))

    NavUtils.disableEnableDrawer(
        requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout),
        true
    )

    NavUtils.hideShowTbIconLayout(
        requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons),
        true
    )
  }

  private fun populateDetails(){
    // The default is a single space, which is only kept if loginInfoPref was never set.
    var _CustomerRegID: String = " "
    // onCreate always assigns loginInfoPref before onCreateView, so in normal flow the preference
    // value is used.
    if(this::loginInfoPref.isInitialized) {
      _CustomerRegID = loginInfoPref.getCustomerRegID().toString()
    }
    binding.txtRefNo.setText(_CustomerRegID)
    // If cifInfo is null, every field below is given null.
    binding.txtName.setText(cifInfo?.name)
    binding.txtId.setText(cifInfo?.idNo)
    binding.txtSalution.setText(cifInfo?.titleDesc)
    binding.txtIdType.setText(cifInfo?.idTypeDesc)
    binding.txtGender.setText(cifInfo?.genderDesc)
    binding.txtIssuance.setText(cifInfo?.ppIssueCtrDesc)
    binding.txtEthnicity.setText(cifInfo?.raceDesc)
    binding.txtNationality.setText(cifInfo?.nationality)
    binding.txtEmpStatus.setText(cifInfo?.empStatusDesc)
    binding.txtMarital.setText(cifInfo?.maritalDesc)
    binding.txtOccupation.setText(cifInfo?.occDesc)
    binding.txtIncome.setText(cifInfo?.incomeDesc)
    binding.txtAddress1.setText(cifInfo?.address1)
    binding.txtAddress2.setText(cifInfo?.address2)
    binding.txtAddress3.setText(cifInfo?.address3)
    binding.txtPostcode.setText(cifInfo?.postCode)
    binding.txtMobileTel.setText(cifInfo?.handPhone)
    binding.txtCity.setText(cifInfo?.cityDesc)
    binding.txtHomeTel.setText(cifInfo?.telRes)
    binding.txtState.setText(cifInfo?.state)
    binding.txtOfficeTel.setText(cifInfo?.telOff)
    binding.txtCountry.setText(cifInfo?.ctrDesc)
    binding.txtEmail.setText(cifInfo?.email)
    binding.txtDateTime.setText(createdDateTime)
  }

  private fun setupTextFromJson(){

    // Every key is read with optString, so a missing key gives an empty label rather than an
    // exception.
    binding.steps.stepLabel.setText(resourceJson.optString("LabelStep"))

    //details
    binding.lblRefNo.hint = resourceJson.optString("InputLabelRefId")
    binding.lblName.hint = resourceJson.optString("InputLabelName")
    binding.lblId.hint = resourceJson.optString("InputLabelId")
    binding.lblSalution.hint = resourceJson.optString("InputLabelSalution")
    binding.lblIdType.hint = resourceJson.optString("InputLabelIdentificationType")
    binding.lblGender.hint = resourceJson.optString("InputLabelGender")
    binding.lblIssuance.hint = resourceJson.optString("InputLabelIssuance")
    binding.lblEthnicity.hint = resourceJson.optString("InputLabelEthnicity")
    binding.lblNationality.hint = resourceJson.optString("InputLabelNationality")
    binding.lblEmpStatus.hint = resourceJson.optString("InputLabelEmpStatus")
    binding.lblMarital.hint = resourceJson.optString("InputLabelMaritalStatus")
    binding.lblOccupation.hint = resourceJson.optString("InputLabelOccupation")
    binding.lblIncome.hint = resourceJson.optString("InputLabelIncome")
    binding.lblAddress1.hint = resourceJson.optString("InputLabelAddress1")
    binding.lblAddress2.hint = resourceJson.optString("InputLabelAddress2")
    binding.lblAddress3.hint = resourceJson.optString("InputLabelAddress3")
    binding.lblPostcode.hint = resourceJson.optString("InputLabelPostcode")
    binding.lblMobileTel.hint = resourceJson.optString("InputLabelTelMobile")
    binding.lblCity.hint = resourceJson.optString("InputLabelCity")
    binding.lblHomeTel.hint = resourceJson.optString("InputLabelTelHome")
    binding.lblState.hint = resourceJson.optString("InputLabelState")
    binding.lblOfficeTel.hint = resourceJson.optString("InputLabelTelOffice")
    binding.lblCountry.hint = resourceJson.optString("InputLabelCountry")
    binding.lblEmail.hint = resourceJson.optString("InputLabelEmail")
    binding.lblDateTime.hint = resourceJson.optString("InputLabelDteTime")

    // The footer note is the title and the description joined by a newline.
    binding.txtNoteLabel.text = resourceJson.optString("LabelFooterTitle") + "\n" + resourceJson.optString("LabelFooterDesc")

    // The three tabs are home, print and proceed, and their click handlers are set in setupBtn.
    binding.actionButtons.textfootertab1.text = resourceJson.optString("ButtonHome")
    binding.actionButtons.textfootertab2.text = resourceJson.optString("ButtonPrint")
    binding.actionButtons.textfootertab3.text = resourceJson.optString("ButtonProceed")

  }

  /**
   * Passed unchanged as the saved file name by both save paths in createPdfViewDialog. It starts
   * empty.
   */
  internal var filename: String = ""

  private fun startGetPRSRegReport() {

    // A fresh correlation ID is made for each print request. The control ID and action mark it as
    // coming from the print button.
    header.x_correlation_id = SessionHelperUtils.getUUID()
    header.x_control_id = BTN_PRINT_CONTROL_ID
    header.x_control_action = BTN_PRINT_CONTROL_ACTION

    // The request runs on an IO scope whose job is cancelled when the view is destroyed. The
    // loading popup has to be shown through runOnUiThread because this block is not on
    // the main thread.
    reportJob = CoroutineScope(Dispatchers.IO).launch {

      // showPopup needs the main thread, and this block runs on Dispatchers.IO.
      activity?.runOnUiThread {
        ExtensionUtils.showPopup(loadingPopup, view)
      }

      try {
        // Created inside try, so a failing requireContext (for example, once detached) is caught
        // like any other exception.
        val report = GetPRSRegReport(requireContext())
        // async starts a child of this scope. await suspends until the closure finishes and
        // rethrows its exception, which sends that exception to the catch block.
        val getPRSRegReportTask = async(
            block = PRSRegDoneFragmentStartGetPRSRegReportGetPRSRegReportTaskClosure1x1(report, this@PRSRegDoneFragment)
        )
        getPRSRegReportTask.await()

        // The second closure, which receives the fragment and the report, runs on the main thread
        // only after the request step has completed.
        withContext(
            Dispatchers.Main,
            PRSRegDoneFragmentStartGetPRSRegReportClosure1x2(this@PRSRegDoneFragment, report)
        )
      } catch(e: Exception) {
        // Errors are handled on the main thread: the loading popup is closed and the exception
        // message is wrapped in an error object. That object goes to MainActivity.PostExecHandling
        // with the error message type.
        withContext(Dispatchers.Main) {
          loadingPopup?.dismiss()
          val errorObj = ErrorMsgUtils.ErrMsgTitleObject().apply {

            msg = "Exception: ${e.message}"
          }
          (activity as MainActivity?)!!.PostExecHandling(
              "",
              getString(R.string.msgtype_error),
              errorObj
          )
        }
      }
    }
  }

  internal fun createPdfViewDialog() {

    // Loads the fixed TEMP_PDF file from the private "temp" directory. That file has to be written
    // before this is called.
    val pdfViewerDialog = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)

    val dir = requireContext().getDir("temp", Context.MODE_PRIVATE)
    val file = File(dir, AppConstants.FileNameEnum.TEMP_PDF.filename)
    val fileLength = file.totalSpace
    // Pages scroll vertically, by swipe, and annotations are rendered.
    pdfViewerDialog.pdfViewer.fromFile(file)
        .enableSwipe(true)
        .swipeHorizontal(false)
        .enableAnnotationRendering(true)
        .load()

    // If checkFilePermission returns true, the file is saved at once. Otherwise saving only
    // happens in permissionLauncher's callback, after the permission is granted.
    pdfViewerDialog.btnSave.setOnClickListener {
      //check permission
      if (ExtensionUtils.checkFilePermission(this, permissionLauncher))
        FileHelperUtils.saveFileToLocal(requireContext(), filename)
    }
  }

  /**
   * Registered as a property initializer, so it exists before the fragment starts, as
   * registerForActivityResult requires. A denied permission does nothing.
   */
  private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    if(it)
      FileHelperUtils.saveFileToLocal(requireContext(), filename)
  }

  /**
   * DeprecationLevel.HIDDEN makes this uncallable from Kotlin source. It copies the temp PDF into
   * the public Downloads folder under filename.
   */
  @Deprecated("Method have been centralised to FileHelperUtils.", level = DeprecationLevel.HIDDEN)
  private fun saveFileToLocal() {

    val sourceDir = requireContext().getDir("temp", Context.MODE_PRIVATE)
    val sourceFile = File(sourceDir, AppConstants.FileNameEnum.TEMP_PDF.filename)

    //saving to device (internal storage/downloads)
    val destinationDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    val destinationFile = File(destinationDir, filename)


    try {
      FileHelperUtils.copyFile(sourceFile, destinationFile)
    } catch (e: Exception) {
      e.printStackTrace()
      PopupDialogCreatorUtils.toastCreator(requireContext(), "Error occurred while saving file")
      // The return keeps the success toast from showing after a failed copy.
      return
    }
    PopupDialogCreatorUtils.toastCreator(requireContext(), "File saved successfully")
  }



  private fun setupBtn(){

    // Sets the icons for the home, print and proceed tabs, matching the labels set in
    // setupTextFromJson.
    binding.actionButtons.imgfootertab1.setImageResource(R.drawable.footer_home)
    binding.actionButtons.imgfootertab2.setImageResource(R.drawable.footer_print)
    binding.actionButtons.imgfootertab3.setImageResource(R.drawable.footer_nextaction)

    binding.actionButtons.tabfooter1.setOnClickListener {

      nav.navigate(R.id.homeFragment)
    }

    binding.actionButtons.tabfooter2.setOnClickListener {

      // The tab is disabled before the request starts, so repeated taps cannot start overlapping
      // report jobs.
      binding.actionButtons.tabfooter2.isClickable = false

      startGetPRSRegReport()
    }

    binding.actionButtons.tabfooter3.setOnClickListener {
      (requireActivity() as MainActivity).setSelectedItemBottomNav("Open Account")
      nav.navigate(R.id.openaccprslistingFragment)
    }

  }
}
