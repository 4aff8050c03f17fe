/*
 * Shows a terms-and-conditions screen inside LoginActivity, with body text from bundled text
 * files, labels from a JSON resource, and decline and accept buttons in the footer. Accepting
 * stamps control fields onto the shared header and runs the update call on an IO coroutine. Back
 * on the main thread it either routes onward or passes the error to LoginActivity. Routing reads
 * stored preferences to choose SecureSign registration, token generation or biometric setup. A
 * loading indicator in an activity-scoped view model starts before each network call and stops
 * when the call finishes and when the view or fragment is destroyed.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.UpdateTNC
import my.com.calledor.CIFMobileApp.databinding.FragmentTncAgreementBinding
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TncAgreementFragment : Fragment() {
    private lateinit var binding: FragmentTncAgreementBinding
    private lateinit var appPreference: IAppPreference
    /**
     * Starts as an empty object, so optString returns an empty string for every key until
     * onCreateView loads the resource file.
     */
    private var resourceJson: JSONObject = JSONObject()

    private val loadingVM: LoadingViewModel by activityViewModels()
    private var loadingPopup: PopupWindow?=null

    companion object {
        private const val SCREEN_NAME = "agreement"
        private const val PROCESS_ID = "PPMO003"
        /**
         * The IDs are built by concatenation: FORM_ID is "PPMO003-01", the accept control is
         * "PPMO003-01-01", the post-update control is "PPMO003-01-02", and SCREEN_TAG is
         * "PPMO003-01-agreement".
         */
        private const val FORM_ID = PROCESS_ID + "-01"
        private const val BTN_ACCEPT_CONTROL_ID = FORM_ID + "-01"
        private const val BTN_ACCEPT_CONTROL_ACTION = "btn_accept"
        private const val POST_UPDATE_TNC_CONTROL_ID = FORM_ID + "-02"
        private const val POST_UPDATE_TNC_CONTROL_ACTION = "post_update_tnc"
        private const val SCREEN_TAG = PROCESS_ID + "-01" + "-" + SCREEN_NAME
    }

    //Required Header Model
    internal val header = HeaderModel().apply {
        // One header instance is shared by the accept click and generateToken, which overwrite its
        // correlation and control fields, so it always carries the most recent action's values.
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    //Result Model
    class UpdateTNCResultModel{
        var bSuccess: Boolean = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject?=null
        var statusCode: String? = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTncAgreementBinding.inflate(inflater, container, false)

        appPreference = AppPreference(requireContext())
        // This must be loaded before setupTextFromJson and setupFooterButtons run below, because
        // both read labels from it.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.FIRST_TIME_LOGIN.filename)

        val backgroundImageView = requireActivity().findViewById<ImageView>(R.id.bg_image)
        // Hides the host activity's background image while this screen is shown.
        backgroundImageView.visibility = View.GONE

        setupBodyContent()
        setupNavSettings()
        setupTextFromJson()
        setupFooterButtons()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stopping in both onDestroy and onDestroyView clears the indicator whether only the view
        // or the whole fragment goes away.
        loadingVM.stopLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        loadingVM.stopLoading()
    }

    // Logical (Non-AOP) UI - Event Capture (Start)
    private fun startAcceptTNC(){
        // The reference carries the result from the IO coroutine to the main-thread step. Its
        // initial empty model is always replaced by the awaited task result.
        val uptTNCResultModel = AtomicReference<UpdateTNCResultModel?>(UpdateTNCResultModel())

        // The coroutine is tied to the view lifecycle, so it is cancelled if the view is destroyed
        // before the call finishes.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // go to open loading popup on UI thread, for PostExec to close the loading popup
            activity?.runOnUiThread {
                // The indicator lives on the UI, so it is started through runOnUiThread from
                // inside the IO coroutine.
                loadingVM.startLoading()
            }

            // execute task
            val start = System.currentTimeMillis()
            val taskUptTNC = async {
                updateTNCTask()
            }
            uptTNCResultModel.set(taskUptTNC.await())
            // Integer division truncates: a 1500 ms call logs as 1 s.
            Log.d(SCREEN_TAG, "Update TNC execution takes ${(System.currentTimeMillis() - start)/1000} s")

            // on UI thread
            withContext(Dispatchers.Main) {
                // The non-null assertion holds because updateTNCTask always returns a model, even
                // when it catches an exception.
                postUpdateTNC(uptTNCResultModel.get()!!)
            }
        }
    }
    // Logical (Non-AOP) UI - Event Capture (End)

    //Logical (Non-AOP) Long Task - Data Layer Operation (Start)
    internal fun updateTNCTask(): UpdateTNCResultModel {
        val uptTNCResultModel =
            UpdateTNCResultModel()

        try {
            val jsTNCApi = UpdateTNC(requireContext())
            val statusCode = jsTNCApi.updateTNC(WebApiCall(), header)
            // bSuccess is set only when the returned code equals the success code. The status code
            // and error title are then copied from the API object in every non-throwing case.
            if (statusCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                uptTNCResultModel.bSuccess = true
            }
            uptTNCResultModel.statusCode = jsTNCApi.statusCode
            uptTNCResultModel.errMsgTitle = jsTNCApi.errMsgTitle
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)

            // On an exception, statusCode keeps its default "", so postUpdateTNC hands an empty
            // status code to PostExecHandling.
            uptTNCResultModel.bSuccess = false
            val err = ErrorMsgUtils.ErrMsgTitleObject()
            err.msg = "ERROR: " + e.message
            uptTNCResultModel.errMsgTitle = err
        }
        return uptTNCResultModel
    }
    //Logical (Non-AOP) Long Task - Data Layer Operation (End)

    //Logical (Non-AOP) UI - PostExec (Start)
    internal fun postUpdateTNC(resultModel: UpdateTNCResultModel){
        loadingVM.stopLoading()
        // Both checks must pass: an HTTP success whose body status is, for example, "E01" still
        // goes to the error branch.
        if (resultModel.bSuccess && resultModel.statusCode == "0"){
            redirectAfterUpdateTNC()
        } else {
            (requireActivity() as LoginActivity).PostExecHandling(resultModel.statusCode!!, getString(R.string.msgtype_error), resultModel.errMsgTitle)
        }
    }
    //Logical (Non-AOP) UI - PostExec (End)

    private fun generateToken(){
        header.x_correlation_id = SessionHelperUtils.UUID
        header.x_control_id = POST_UPDATE_TNC_CONTROL_ID
        header.x_control_action = POST_UPDATE_TNC_CONTROL_ACTION
        // This scope is standalone rather than the view lifecycle scope, so the token call is not
        // cancelled with the view.
        CoroutineScope(Dispatchers.IO).launch {
            // go to open loading popup on UI thread, for PostExec to close the loading popup
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            try {
                val gnTokenApi = GenerateToken(requireContext())
                // execute task
                val taskPreExecute = async {
                    gnTokenApi.generateToken(WebApiCall(), header)
                }
                taskPreExecute.await()

                // on UI thread
                withContext(Dispatchers.Main) {
                    loadingVM.stopLoading()
                    // After the indicator stops, the closure is built from the token API object
                    // and this fragment, then invoked with the current main-thread coroutine
                    // scope.
                    TncAgreementFragmentGenerateTokenClosure1x2(gnTokenApi, this@TncAgreementFragment)(this)
                }
            } catch (e: Exception){
                // This catch covers requireContext failing as well as the token call throwing.
                // Either way the error goes to PostExecHandling with an empty status code.
                ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.msg = "ERROR: " + e.message
                withContext(Dispatchers.Main) {
                    loadingVM.stopLoading()
                    (this@TncAgreementFragment.requireActivity() as LoginActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsg)
                }
            }
        }
    }

    private fun redirectAfterUpdateTNC(){
        // Routing order: SecureSign registration comes first, then token generation, then
        // biometric setup. Example: a reminder flag of "Y" with biometric token "n" goes to
        // generateToken, because the comparison ignores case. A null biometric token falls through
        // to biometric setup.
        val biometricToken = appPreference.GetBiometricToken()
        val loginInfoPreference = LoginInfoPreference(requireContext())
        val partyId = loginInfoPreference.getPartyId().toString()
        val loginPreference: ILoginPreference = LoginPreference(requireContext(), partyId)
        //prompt SecureSign registration unless reminders are turned off or an approval token exists
        if(loginPreference.GetDontRemindMeFlag() != "Y" && appPreference.GetApprovalToken().isNullOrEmpty()){
            val secureSignRegIntent = Intent(
                requireContext(),
                SecureSignRegActivity::class.java
            )
            secureSignRegIntent.putExtra("SecureSignIsFromLogin", true)
            startActivity(secureSignRegIntent)
            // Finishing the activity keeps back navigation from returning to this agreement.
            activity?.finish()
        } else if (!biometricToken.isNullOrEmpty() && biometricToken.equals("N", ignoreCase = true)) {
            generateToken()
        } else {
            val setupBiometricIntent = Intent(
                requireContext(),
                SetupBiometricActivity::class.java
            )
            setupBiometricIntent.putExtra("BiometricIsFromLogin", true)
            startActivity(setupBiometricIntent)
            activity?.finish()
        }
    }

    private fun setupFooterButtons() {
        // The first footer tab acts as decline: its icon and label are tinted red, and tapping it
        // opens LogoutActivity and finishes the current activity.
        binding.footerButtons.imgfootertab1.setImageResource(R.drawable.first_decline)
        val filterClr =
            ColorStateList.valueOf(resources.getColor(R.color.colorRed, null))
        binding.footerButtons.imgfootertab1.imageTintList = filterClr
        binding.footerButtons.textfootertab1.text = resourceJson.optString("ButtonDecline")
        binding.footerButtons.textfootertab1.setTextColor(filterClr)

        binding.footerButtons.tabfooter1.setOnClickListener {
            startActivity(Intent(requireContext(), LogoutActivity::class.java))
            requireActivity().finish() // Close the current activity
        }

        binding.footerButtons.tabfooter2.background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.first_time_login_button_selector, null
            )
        binding.footerButtons.imgfootertab2.setImageResource(R.drawable.first_accepted)
        binding.footerButtons.textfootertab2.text = resourceJson.optString("ButtonAccept")


        binding.footerButtons.tabfooter2.setOnClickListener {
            // The header is stamped with the accept control ID and action before startAcceptTNC,
            // so the update call carries them.
            header.x_correlation_id = SessionHelperUtils.UUID
            header.x_control_id = BTN_ACCEPT_CONTROL_ID
            header.x_control_action = BTN_ACCEPT_CONTROL_ACTION
            startAcceptTNC()
        }


    }

    private fun setupBodyContent() {
        // The heading, body and footer texts come from three separate bundled text files.
        binding.readLabel.text =
            ReadFileUtils.getTextFile(requireContext(), AppConstants.FileNameEnum.AGREEMENT_HEADER.filename)

        binding.txtBody.text =
            ReadFileUtils.getTextFile(requireContext(), AppConstants.FileNameEnum.AGREEMENT_CONTENT.filename)

        binding.txtBodyFooter.text =
            ReadFileUtils.getTextFile(requireContext(), AppConstants.FileNameEnum.AGREEMENT_FOOTER.filename)
    }

    private fun setupTextFromJson() {
        binding.tncLabel.text = resourceJson.optString("LabelTnc")
    }

    private fun setupNavSettings() {
        (activity as LoginActivity?)?.setPrepareMenuOption("")
        (activity as LoginActivity?)?.showHideBottomNav(true)
        // The non-null assertion throws if the activity has no customToolbar. The toolbar's title
        // is cleared and the toolbar is hidden on this screen.
        var toolBar : Toolbar = this.requireActivity().findViewById<Toolbar>(R.id.customToolbar)!!
        NavUtils.setToolbarTitle(toolBar, "")
        toolBar.visibility = View.GONE
    }
}
