/*
 * Shows float transactions in a recycler view, with header and empty-state labels read from a JSON
 * resource file. onCreateView loads the JSON, sets the label text and attaches an adapter that
 * starts empty. onViewCreated then shows the no-transactions text in place of the header and list.
 * Callers pass new data through setupData, which uses the adapter and binding, so it must run only
 * after the view is created. setupData skips a list equal to the last one; otherwise it refreshes
 * the adapter and the visibility.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.FloatTranItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.adapter.FloatTranAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFloatTranListBinding
import org.json.JSONObject

class FloatTranListFragment : Fragment() {
  /**
   * Replaced in onCreateView; optString on a missing key yields an empty label rather than
   * throwing.
   */
  private var resourceJson: JSONObject = JSONObject()
  /**
   * Holds the last list given to setupData, compared by equality to skip redundant updates.
   */
  private var floatTranList = emptyList<FloatTranItemModel>()

  private lateinit var binding: FragmentFloatTranListBinding
  private lateinit var adapter: FloatTranAdapter

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    this.binding = FragmentFloatTranListBinding.inflate(inflater, container, false)

    this.resourceJson = ReadFileUtils.getResourceFileJsonObj(
      this.requireContext(),
      AppConstants.FileNameEnum.FLOAT_TRAN.filename
    )

    // Must follow inflation because it writes into the binding's text views.
    this.setupTextFromJson()

    // Set up recycler view
    this.adapter = FloatTranAdapter(this.resourceJson)
    this.binding.floatTranRv.adapter = this.adapter
    this.adapter.setFloatTranList(listOf())

    return this.binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.checkTranAvailable()
  }

  fun setupData(dataList: List<FloatTranItemModel>) {
    // No change
    if (this.floatTranList == dataList) return

    // Update with new data
    this.floatTranList = dataList
    this.adapter.updateFloatTranList(dataList)
    this.checkTranAvailable()
  }

  private fun checkTranAvailable() {
    // Driven by the adapter's item count rather than floatTranList, so it reflects what the list
    // actually shows.
    if (this.adapter.itemCount <= 0) {
      this.binding.floatTranHeader.visibility = View.GONE
      this.binding.floatTranRv.visibility = View.GONE
      this.binding.txtNoFloatTran.visibility = View.VISIBLE
    } else {
      this.binding.floatTranHeader.visibility = View.VISIBLE
      this.binding.floatTranRv.visibility = View.VISIBLE
      this.binding.txtNoFloatTran.visibility = View.GONE
    }
  }

  private fun setupTextFromJson() {
    this.binding.txtHeaderTranDate.text = this.resourceJson.optString("LabelTranDate")
    this.binding.txtHeaderType.text = this.resourceJson.optString("LabelType")
    this.binding.txtHeaderAmount.text = this.resourceJson.optString("LabelAmount")
    this.binding.txtNoFloatTran.text = this.resourceJson.optString("LabelNoTrans")
  }
}
