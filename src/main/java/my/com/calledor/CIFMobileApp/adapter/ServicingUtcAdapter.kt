/*
 * Shows a list of servicing agent contacts in a RecyclerView, one row per item. Row labels are
 * looked up by key in `resourceJson`, and tapping call, message, WhatsApp or email hands the
 * number or address to the matching callback. The host passes rows in through
 * `setServicingUtcList`. `onCreateViewHolder` stores the parent's context, which
 * `onBindViewHolder` later uses to resolve text colours.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.Entity.ServicingUtcItemModel
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentServicingUtcItemBinding
import org.json.JSONObject

class ServicingUtcAdapter(
    private val resourceJson: JSONObject,
    val callbackPhone: (String) -> Unit,
    val callbackMsg: (String) -> Unit,
    val callbackWhatsapp: (String) -> Unit,
    val callbackEmail: (String) -> Unit
) : RecyclerView.Adapter<ServicingUtcAdapter.ViewHolder>() {

    class ViewHolder(val binding: FragmentServicingUtcItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaced as a whole by `setServicingUtcList`; it is never changed in place.
     */
    private var servicingUtcList: List<ServicingUtcItemModel> = ArrayList()

    /**
     * Set in `onCreateViewHolder`, which RecyclerView always calls before it binds a holder, so it
     * is ready when `onBindViewHolder` reads colours.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder { //inflate your layout and pass it to the view holder
        val binding: FragmentServicingUtcItemBinding = FragmentServicingUtcItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return ViewHolder(binding)
    } //just mapping the view holder

    fun setServicingUtcList(servicingUtcList: List<ServicingUtcItemModel>) {
        this.servicingUtcList = servicingUtcList
        // Each row's position is found with `indexOf`, so a list of three distinct items sends
        // inserts for 0, 1 and 2.
        servicingUtcList.forEach { servicingUtcItem ->
            notifyItemInserted(this.servicingUtcList.indexOf(servicingUtcItem))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val servicingUtcItem = servicingUtcList[position]
        // `optString` returns an empty string when the key is absent, so a missing label shows
        // blank instead of throwing.
        binding.labelContact.text = resourceJson.optString("LabelContact")
        binding.labelEmail.text = resourceJson.optString("LabelEmail")
        binding.labelSaNo.text = resourceJson.optString("LabelSaNo")
        binding.labelCategory.text = resourceJson.optString("LabelCategory")
        binding.agentName.text = servicingUtcItem.agentName

        var phoneNo = servicingUtcItem.contactNo
        // There are three cases. A null or empty number hides all three buttons. The value "NA" is
        // still shown as text, but the buttons are hidden. Any other value shows the buttons and
        // wires them to the callbacks.
        if (!phoneNo.isNullOrEmpty()) {
            binding.contactPhoneNo.text = servicingUtcItem.contactNo
            if (servicingUtcItem.contactNo != "NA") {
                binding.contactCall.visibility = View.VISIBLE
                binding.contactMsg.visibility = View.VISIBLE
                binding.contactWhatsapp.visibility = View.VISIBLE
                binding.contactCall.setOnClickListener {
                    // The `!!` holds because this branch is only reached after the non-empty
                    // check.
                    callbackPhone(servicingUtcItem.contactNo!!)
                }
                binding.contactMsg.setOnClickListener {
                    callbackMsg(servicingUtcItem.contactNo!!)
                }
                binding.contactWhatsapp.setOnClickListener {
                    callbackWhatsapp(servicingUtcItem.contactNo!!)
                }
            } else {
                // INVISIBLE rather than GONE, so the row keeps its layout whether or not the
                // buttons show.
                binding.contactCall.visibility = View.INVISIBLE
                binding.contactMsg.visibility = View.INVISIBLE
                binding.contactWhatsapp.visibility = View.INVISIBLE
            }
        } else {
            binding.contactCall.visibility = View.INVISIBLE
            binding.contactMsg.visibility = View.INVISIBLE
            binding.contactWhatsapp.visibility = View.INVISIBLE
            // Unlike the other two buttons, call keeps a listener here, and it passes an empty
            // string to `callbackPhone`.
            binding.contactCall.setOnClickListener {
                callbackPhone("")
            }
            binding.contactMsg.setOnClickListener(null)
            binding.contactWhatsapp.setOnClickListener(null)
        }

        binding.txtEmail.text = servicingUtcItem.email
        // A null email also passes this test, so the text turns blue and clickable, but `let`
        // below then skips the callback.
        if (servicingUtcItem.email !="NA") {
            binding.txtEmail.setOnClickListener {
                servicingUtcItem.email?.let { it1 -> callbackEmail(it1) }
            }
            // Passing null as the theme resolves the colour without a theme.
            binding.txtEmail.setTextColor(context.resources.getColor(R.color.happy_blue, null))
        } else {
            binding.txtEmail.setOnClickListener(null)
            binding.txtEmail.setTextColor(context.resources.getColor(R.color.black, null))
        }

        binding.txtSaNo.text = servicingUtcItem.saNo
        // The category field shows the item's `riskLevel`.
        binding.txtCategory.text = servicingUtcItem.riskLevel

    }

    override fun getItemCount() = servicingUtcList.size


}
