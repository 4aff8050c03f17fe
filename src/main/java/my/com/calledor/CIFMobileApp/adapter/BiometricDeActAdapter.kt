/*
 * Shows the user's biometric-activated devices as a list with the newest activation first, each
 * row with an OS icon, model, activation time and a remove button. The owner supplies data through
 * setDeviceList and deletes rows through removeDevice; both replace the backing list and notify
 * RecyclerView so rows rebind. A remove tap does not change the list itself. It passes the row's
 * item to removeDeviceCallback, and the list only shrinks when removeDevice is called.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Entity.BiometricItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentBiometricDeActItemBinding
import org.json.JSONObject
import java.util.Locale

class BiometricDeActAdapter(
    private val resourceJson: JSONObject,
    private val removeDeviceCallback: (BiometricItemModel) -> Unit
) :
    RecyclerView.Adapter<BiometricDeActAdapter.ViewHolder>() {

    /**
     * Set when a holder is created; onBindViewHolder reads it for resources and preferences, which
     * works because RecyclerView creates a holder before binding it.
     */
    private lateinit var context: Context
    private var deviceList: List<BiometricItemModel> = ArrayList()

    class ViewHolder(val binding: FragmentBiometricDeActItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            FragmentBiometricDeActItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return ViewHolder(binding)
    }

    /**
     * activatedTime must be non-null for every item, since the sort key uses !! and throws on
     * null.
     */
    fun setDeviceList(deviceList: List<BiometricItemModel>) {
        this.deviceList = deviceList
            .sortedByDescending { DateUtils.getLocalDateTimeFromString(it.activatedTime!!) }
        this.deviceList
            .forEach {
                notifyItemInserted(this.deviceList.indexOf(it))
            }
    }

    fun removeDevice(deviceToRemove: BiometricItemModel) {
        val tempDeviceList = this.deviceList.toMutableList()
        tempDeviceList.remove(deviceToRemove)
        // Every old row is reported as removed before the list is swapped. The remaining rows are
        // then reported as inserted.
        notifyItemRangeRemoved(0, deviceList.size)
        deviceList = tempDeviceList
        notifyItemRangeInserted(0, deviceList.size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = deviceList[position]

        binding.labelDeviceModel.text = resourceJson.optString("LabelDeviceModel")
        binding.labelActivatedOn.text = resourceJson.optString("LabelActivationDate")

        // inflate OS type icon
        binding.osIcon.setImageResource(when {
            // A deviceOS that contains the device_os string anywhere, ignoring case, gets the
            // Android icon; a null or any other value falls through to the iOS icon.
            item.deviceOS?.contains(context.resources.getString(R.string.device_os), ignoreCase = true) == true -> R.drawable.biometric_de_act_android
            else -> R.drawable.biometric_de_act_ios
        })
        binding.labelOsType.text = item.deviceOS

        // inflate Device Model
        val deviceModel = if (AppPreference(context).GetDeviceId()?.contains(item.deviceID.toString(), ignoreCase = true) == true) {
            "${item.deviceModel} ${resourceJson.optString("LabelCurrentDevice")}"
        } else item.deviceModel
        binding.deviceModelValue.text = deviceModel

        // inflate Activated On
        val activatedLD = DateUtils.getLocalDateTimeFromString(item.activatedTime.toString())
        // The pattern uses a 12-hour clock with an AM/PM marker in the US locale, so 14:07:09
        // shows as 02:07:09 PM.
        binding.activatedOnValue.text = DateUtils.toString(activatedLD, "dd-MM-yyyy hh:mm:ss a", Locale.US)

        // Hides the divider under the last row only, e.g. position 2 of three devices;
        // removeDevice re-reports every row, so the new last row is rebound and loses its divider.
        if (position == deviceList.size - 1) {
            binding.activatedDeviceDivider.visibility = View.GONE
        } else binding.activatedDeviceDivider.visibility = View.VISIBLE

        binding.btnRemoveDevice.setOnClickListener {
            removeDeviceCallback(item)
        }
    }

    override fun getItemCount(): Int = deviceList.size
}
