/*
 * Runs a portrait-only screen that loads two JSON resources in onCreate: the config, whose IdleSec
 * value onResume uses for idle logout, and the dialog texts that every popup reads its button
 * labels from. onPause records the time it was called, and onResume compares it with the current
 * time to decide whether to open LogoutActivity. The back key opens a confirmation dialog that can
 * end the whole process. PostExecHandling turns a status code into either a forced logout dialog
 * (via sessionExpiredHandling) or a single-button error dialog. The loading overlay's visibility
 * follows LoadingViewModel.isLoading.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.ActivityVoucherBinding
import org.json.JSONObject
import java.util.Date
import kotlin.system.exitProcess

class VoucherActivity : AppCompatActivity() {
    private lateinit var binding: ActivityVoucherBinding
    /**
     * Zero means onPause has not run yet, so onResume skips the idle check on the first resume
     * after creation.
     */
    private var onPauseTimeInMillis: Long = 0L
    /**
     * Cancelled and set to null when onResume forces an idle logout.
     */
    var countdowntimer: CountDownTimer? = null
    /**
     * While true, every onResume sends the user to LogoutActivity, whatever the time spent paused.
     */
    private var isTimerFinish = false
    private var isOnForeground = false
    /**
     * Must hold an "IdleSec" entry with a numeric string, because onResume reads it with getString
     * and toLong outside any try block.
     */
    private var configResource = JSONObject()
    private var dialogResourceJson = JSONObject()

    private val loadingVM: LoadingViewModel by viewModels()

    // Back key asks for confirmation before quitting the application
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode){
            KeyEvent.KEYCODE_BACK -> {
                // The destructured binding belongs to the dialog and shadows the activity's
                // binding field inside this branch.
                val (dialog, binding) = PopupDialogCreatorUtils.create2BtnDialog(this@VoucherActivity, layoutInflater)
                binding.let {
                    it.title.setText("Exit")
                    it.close.visibility = View.GONE
                    it.text.setText("Do you want to quit this application?")
                    it.image.setImageResource(R.drawable.confirmation)
                    it.btncancel.setText(getDialogJsonObj().optString("ButtonCancel"))
                    it.btncancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    it.btnok.setText(getDialogJsonObj().optString("ButtonOk"))
                    it.btnok.setOnClickListener {
                        // finishAffinity closes this task's activities below and including this
                        // one, then exitProcess stops the process with status 0.
                        finishAffinity()
                        exitProcess(0)
                    }
                }
                // Returning true consumes the back key, so the activity is not finished by default
                // handling.
                return true
            }
            else-> return super.onKeyDown(keyCode, event)
        }
    }

    // Handle start/create
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Force portrait mode
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Setup View
        binding = ActivityVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ExtensionUtils.edgeToEdgeSetup(this, true, true, true)

        // Observing with this activity as owner means updates arrive only while it is started, and
        // the observer is removed on destroy.
        this.loadingVM.isLoading.observe(this) { isLoading: Boolean -> loading(isLoading) }
        this.configResource =
            ReadFileUtils.getResourceFileJsonObj(
                this@VoucherActivity,
                AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
            )

        // An empty listener still makes the overlay consume taps, so views underneath cannot be
        // pressed while it is shown.
        binding.loadingOverlay.root.setOnClickListener {
            // Do nothing
        }

        this.dialogResourceJson =
            ReadFileUtils.getResourceFileJsonObj(
                this,
                AppConstants.FileNameEnum.DIALOG_RESOURCE.filename
            )

        supportActionBar?.hide()
    }

    fun getDialogJsonObj(): JSONObject {
        return dialogResourceJson
    }

    /**
     * Unlike loading(), this also sets clickability along with visibility.
     */
    fun showHideLoadingOverlay(show: Boolean) {
        if (show) {
            binding.loadingOverlay.root.isClickable = true
            binding.loadingOverlay.root.visibility = View.VISIBLE
        } else {
            binding.loadingOverlay.root.isClickable = false
            binding.loadingOverlay.root.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        isOnForeground = false
        onPauseTimeInMillis = Date(System.currentTimeMillis()).time
    }

    override fun onResume() {
        super.onResume()

        isOnForeground = true

        // Log out when the app stayed in background longer than the idle timeout
        val timeoutMin = (this!!.configResource.getString("IdleSec").toLong() / 60)
        if(onPauseTimeInMillis > 0) {
            // Elapsed time is also truncated to whole minutes, and the test is strict: with a
            // 5-minute timeout, 5m59s away gives 5 (stay), 6m00s gives 6 (logout).
            val currentTimeMin = (Date(System.currentTimeMillis()).time - onPauseTimeInMillis) / (1000 * 60)
            if (currentTimeMin > timeoutMin) {
                countdowntimer?.cancel()
                countdowntimer = null
                Toast.makeText(this, "Login Session Expired", Toast.LENGTH_LONG).show()
                startActivity(Intent(this, LogoutActivity::class.java))
                finish()
            }
        }

        // Checked separately from the idle test above, so it runs even when no pause time was
        // recorded.
        if(isTimerFinish){
            Toast.makeText(this, "Login Session Expired", Toast.LENGTH_LONG).show()
            startActivity(Intent(this, LogoutActivity::class.java))
            finish()
        }

    }

    /**
     * Called by the isLoading observer. It changes only visibility, so the overlay keeps whatever
     * clickability it had before.
     */
    fun loading(show: Boolean) {
        if (show) {
            binding.loadingOverlay.root.visibility = View.VISIBLE
        }else{
            binding.loadingOverlay.root.visibility = View.GONE
        }
    }

    companion object {
        private const val SCREEN_TAG: String = "PPMO030-00-voucher_activity"
        private const val SCREEN_NAME: String = "voucher_activity"
        private const val FORM_ID: String = "PPMO030-00"
        private const val PROCESS_ID: String = "PPMO030"
    }

    /**
     * Looks up the default title and message for statusCode. A non-null errMsgTitleObject replaces
     * them only when at least one of its fields is non-empty.
     */
    fun PostExecHandling(statusCode: String, msgType : String, errMsgTitleObject: ErrorMsgUtils.ErrMsgTitleObject? = null) {
        try {
            val errObj = ErrorMsgUtils.getErrMessageTitle(
                this@VoucherActivity,
                statusCode)
            // Status codes that end the login session
            val handleBySdkCode = listOf<String>(
                AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_CONCURRENT_LOGIN.statusCode,
                AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_INVALID_TOKEN.statusCode,
                AppConstants.RouteToLoginStatus.PPMO_MISSING_TOKEN.statusCode,
            )

            // Session codes skip errMsgTitleObject entirely and always use the lookup's title and
            // message.
            if(handleBySdkCode.contains(statusCode)){
                val eObj = ErrorMsgUtils.getErrMessageTitle(
                    this@VoucherActivity,
                    statusCode
                )
                sessionExpiredHandling(eObj.msg,eObj.title)
                return
            }
            val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
                this@VoucherActivity,
                layoutInflater)
            var title = errObj.title
            var content = errObj.msg
            // Both fields are replaced together, so an override with title "X" and an empty
            // message shows "X" with no text.
            if(errMsgTitleObject != null) {
                if(errMsgTitleObject.title.isNotEmpty() || errMsgTitleObject.msg.isNotEmpty()){
                    title = errMsgTitleObject.title
                    content = errMsgTitleObject.msg
                }
            }
            dialogBinding.title.setText(title)
            dialogBinding.text.setText(content)
            dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")
            dialogBinding.btnok.setOnClickListener {
                // Only the maintenance code closes the app from OK; any other code just cancels
                // the dialog.
                if(statusCode == AppConstants.InitActionRequired.PPMO_IN_MAINTENANCE.actionRequired){
                    finish()
                    exitProcess(0)
                }else{
                    dialog.cancel()
                }
            }

        } catch (e: Exception) {
            // Any exception is logged under SCREEN_TAG and then swallowed, so callers never see
            // it.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            e.message
        }
    }

    private fun sessionExpiredHandling(displayMsg: String, displayTitle: String? = null) {
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
            this@VoucherActivity,
            layoutInflater
        )
        // Back and outside taps cannot dismiss it, so the OK button, which leads to
        // LogoutActivity, is the only way out.
        dialog.setCancelable(false)
        if(displayTitle != null){
            dialogBinding.title.setText(displayTitle)
        }else{
            dialogBinding.title.setText("")
        }
        dialogBinding.text.setText(displayMsg)
        dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")
        dialogBinding.btnok.setOnClickListener{
            // LogoutActivity is started before this activity finishes, and the dialog is dismissed
            // last.
            startActivity(Intent(this@VoucherActivity,LogoutActivity::class.java))
            finish()
            dialog.dismiss()
        }
    }

}
