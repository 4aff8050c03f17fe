/*
 * Shows a terms screen. onCreateView inflates the layout and loads a JSON resource, then fills the
 * labels from it and the body from two text files. It then shows the activity's back button and
 * adjusts the host's menu, bottom navigation, toolbar title, drawer and toolbar icons. The JSON
 * has to be read before setupTextFromJson and setupNavSettings run, because they take LabelTnc and
 * LabelMain from it.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTermCondBinding

import org.json.JSONObject

class TermCondFragment : Fragment() {

    private lateinit var binding: FragmentTermCondBinding
    /**
     * Resolved on first use, which happens inside the back button's click handler.
     */
    private val nav by lazy { findNavController() }
    /**
     * Starts as an empty object and is replaced in onCreateView before any key is read.
     */
    private var resourceJson: JSONObject = JSONObject()

    companion object {
        private const val SCREEN_NAME = "term_cond"
        private const val PROCESS_ID = "PPMO003"
        private const val FORM_ID = "PPMO003-02"
        // Built from the same text as FORM_ID, joined to SCREEN_NAME with a dash.
        private const val SCREEN_TAG = "PPMO003-02" + "-" + SCREEN_NAME
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = FragmentTermCondBinding.inflate(inflater, container, false)

        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TERM_COND.filename)

        setupTextFromJson()
        setupBodyContent()

        setupBackBtn()

        setupNavSettings()

        return binding.root
    }

    private fun setupBodyContent() {
        // Both texts come from files, not from the JSON, so editing the JSON does not change them.
        binding.readLabel.text = ReadFileUtils.getTextFile(requireContext(), AppConstants.FileNameEnum.AGREEMENT_HEADER.filename)
        binding.txtBody.text = ReadFileUtils.getTextFile(requireContext(), AppConstants.FileNameEnum.AGREEMENT_CONTENT.filename)
    }

    private fun setupTextFromJson() {
        // optString returns a value even when the key is missing, where getString would throw
        // JSONException.
        binding.tncLabel.text = resourceJson.optString("LabelTnc")
    }

    private fun setupBackBtn() {
        // The back button belongs to the activity's layout, not this fragment's, so it is found
        // through requireActivity and made visible here.
        requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
            .apply { visibility = View.VISIBLE }
            .let { NavUtils.setBackBtn(it) {
                it.setOnClickListener {
                    // navigateUp moves to the previous destination in the navigation graph.
                    nav.navigateUp()
                }
            } }
    }

    /**
     * The nullable casts skip these calls when the fragment has no activity, but a host of any
     * other type throws ClassCastException.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(false)
        // The toolbar title comes from LabelMain in the same JSON as the page label.
        NavUtils.setToolbarTitle(requireActivity().findViewById<Toolbar>(R.id.customToolbar),
            resourceJson.optString("LabelMain")
        )
        NavUtils.disableEnableDrawer(requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout), true)
        NavUtils.hideShowTbIconLayout(requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons),true)
    }
}
