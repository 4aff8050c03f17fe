package my.com.calledor.CIFMobileApp

import android.os.CountDownTimer
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.CompoundButton
import android.widget.ScrollView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.dynatrace.android.internal.api.InstrumentorApi
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.performSetup
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.resetError
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.validate
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentUserProfileBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowEditTextBinding
import org.json.JSONObject

/**
 * Screen ID : PPMO017-01
 * Screen Description : User Profile
 *
 */
class UserProfileFragment : Fragment() {

    lateinit var binding: FragmentUserProfileBinding
    private var timer: CountDownTimer? = null
    private var resourceJson = JSONObject()
    private var errorLayoutList: MutableList<ShadowEditTextBinding> = mutableListOf()

    lateinit var header: HeaderModel


    private fun setupSameAsMail() {

        InstrumentorApi.setOnCheckedChangedListener(
            binding.sameAsMailChk,
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {
                        binding.sameAsMailChkImg.setImageResource(R.drawable.notif_selected)
                        // Hiding the residential section also clears its field errors, so stale
                        // errors do not linger on fields the user can no longer see.
                        binding.resAddressSection.visibility = GONE
                        requireContext().let {
                            binding.resAddress.resetError(it)
                            binding.resPostCode.resetError(it)
                            binding.resTownCity.resetError(it)
                        }

                    } else {
                        binding.sameAsMailChkImg.setImageResource(R.drawable.notif_unselect)
                        binding.resAddressSection.visibility = VISIBLE
                    }
                }
            })
    }

    private fun scrollToBottom() {
        // Posting waits for the pending layout pass, so the scroll uses the final content height.
        binding.root.post {
            binding.root.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    private fun setupPacEntry() {
        binding.pacLayout.performSetup(
            onAfterTextChange = {
               setupSaveButtonEnable(false)
            },
            onRequestFocus = {
                (activity as MainActivity).hideKeyboard(it)
                // Save is allowed only while no field shows an error
                setupSaveButtonEnable(errorLayoutList.all { layout -> layout.errorLayout.visibility != View.VISIBLE })
            },
            onSuccess = {
                setupSaveButtonEnable(true)
            },
            onError = {
                setupSaveButtonEnable(false)
            }
        )
    }

    private fun setupFooterButtons() {

        binding.footerButtons.textfootertab1.setTextColor(
            ResourcesCompat.getColor(
                resources, R.color.colorDarkGray, null
            )
        )
        binding.footerButtons.imgfootertab2.setImageResource(R.drawable.goalset_save)
        // Save starts disabled and is enabled only after the PAC entry succeeds.
        setupSaveButtonEnable(false)
        binding.footerButtons.tabfooter1.setOnClickListener {
            // Stopping the countdown before leaving keeps it from ticking against a view that is
            // being torn down.
            timer?.cancel()
            getNav().navigateUp()
        }

        binding.footerButtons.tabfooter2.setOnClickListener {

            // The PAC fields are checked before the profile fields, so an empty PAC shows its own
            // dialog and the profile validation never runs.
            if (binding.pacLayout.validate()) {
                if (validate()) {
                    val uuid = SessionHelperUtils.getUUID()
                    // Each save gets a fresh correlation id, so repeated saves are told apart in
                    // the request header.
                    header.x_correlation_id = uuid
                    header.x_control_id = "PPMO017-01-04"
                    header.x_control_action = "btn_save"
                    // The reference starts with an empty model and is shared with the background
                    // save block, which can replace it from the IO thread.
                    val responseModel = AtomicReference<UpdateProfileResultModel?>(UpdateProfileResultModel())
                    CoroutineScope(Dispatchers.IO).launch(
                        block = UserProfileFragmentSetupFooterButtonsClosure2x1(this@UserProfileFragment, responseModel)
                    )

                }
            } else{
                showErrorDialog("PAC must not have empty field")
            }
        }
    }

    internal fun setupSaveButtonEnable(enableSave: Boolean) {
            binding.footerButtons.tabfooter2.isEnabled = enableSave
    }

    private fun startTimer(
        serialNo: String,
        pacCounter: Int
    ) {
        binding.pacLayout.pacExpiryLayout.visibility = VISIBLE
        binding.pacLayout.txtSerialNo.visibility = VISIBLE
        // The request controls stay disabled while a PAC is pending, so a new one cannot be
        // requested until the countdown ends.
        binding.pacLayout.requestPacButton.setEnabled(false)
        binding.pacLayout.requestPacLabel.setEnabled(false)
        binding.pacLayout.imgRequestPac.setEnabled(false)
        binding.pacLayout.txtSerialNo.text =
            resourceJson.optString("LabelSerialNo") + " " + serialNo

        val countDownInterval = 1000
        // pacCounter is in seconds and the timer takes milliseconds, e.g. 120 gives 120000 ms of
        // countdown.
        val countdownTime = (pacCounter * countDownInterval).toLong()
        // Cancelling first keeps a single countdown alive; a repeated PAC request would otherwise
        // leave the old timer still ticking.
        timer?.cancel()
        timer = UserProfileFragmentStartTimerClosure(countdownTime, this@UserProfileFragment)
        timer?.start()
    }
}
