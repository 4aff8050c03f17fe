/*
 * Holds the state of a user-profile screen fragment: a view model, a caller code, network and
 * result flags, optional view references, and one coroutine Job handle per request kind (country
 * list, state list, user profile, profile update and PAC request). Each nested result model pairs
 * a success flag, a status code and an optional error title with one payload. onDestroy only
 * traces the call and then calls super.
 */
package my.com.calledor.CIFMobileApp

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Job
import my.com.calledor.CIFMobileApp.Entity.CountryItem
import my.com.calledor.CIFMobileApp.Entity.StateItem
import my.com.calledor.CIFMobileApp.Entity.UserProfileItemModel
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.WebAPI.RequestPacWebAPI.PacRequest

class UserProfileFragment: Fragment() {
    /**
     * Declared lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: UserProfileViewModel
    
    private var iCallerCode: Int = 0

    private var bNoNetworkConnection: Boolean = false

    private var enumResult: ActionResultCode = ActionResultCode.Empty
    private var sApiErrCode: String = ""

    var bEnableFullHouseKeeping: Boolean = false

    private var currentDialogFragment: DialogFragment? = null

    var app_container: LinearLayout? = null
    var waVw_ViewPager: greendroid.widget.WarpLinearLayout? = null
    var no_network_frame_container: FrameLayout? = null
    var no_network_container: LinearLayout? = null

    /**
     * Each request kind has its own nullable Job field, so one request can be tracked or cancelled
     * without touching the others.
     */
    private var cmdGetCountryJob: Job? = null
    private var cmdGetStateJob: Job? = null

    private var cmdGetUserProfileJob: Job? = null
    private var cmdUpdateProfileJob: Job? = null

    private var cmdRequestPACJob: Job? = null

    /**
     * Private flag, separate from the public bEnableFullHouseKeeping; both start false.
     */
    private var mFullHouseKeeping: Boolean = false

    companion object {

    }

    override fun onDestroy()
    {
        // The trace runs before super.onDestroy(), and whether it emits depends on
        // GlobalManager.enableBusinessLogicTrace passed as condMain.
        DebugTrace2.trace(
            condMain = GlobalManager.enableBusinessLogicTrace,
            tag = TAG,
            methodName = "onDestroy",
            message = "")

        super.onDestroy()
    }

    // Result models that carry API responses back to the fragment.

    ///////////////////////////////////////////////////////////////////////////////
    internal class GetCountryResultModel
    {
        // bSuccess defaults to false, while errMsgTitle and result default to null, so callers
        // must null-check both.
        var bSuccess: Boolean = false
        var statusCode: String = String()

        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        var result: List<CountryItem>? = null
    }

    ///////////////////////////////////////////////////////////////////////////////
    internal class GetStateResultModel
    {
        var bSuccess: Boolean = false
        var statusCode: String = String()

        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        var result: List<StateItem>? = null
    }

    ///////////////////////////////////////////////////////////////////////////////
    internal class GetUserProfileResultModel
    {
        var bSuccess: Boolean = false
        var statusCode: String = String()

        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        var result: UserProfileItemModel? = null
    }

    ///////////////////////////////////////////////////////////////////////////////
    internal class UpdateProfileResultModel
    {
        var bSuccess: Boolean = false
        var statusCode: String = String()

        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        // Unlike the other models, the payload here is a Boolean kept apart from bSuccess, and it
        // defaults to false.
        var updateSuccess: Boolean = false
    }

    ///////////////////////////////////////////////////////////////////////////////
    internal class RequestPacResultModel
    {
        var bSuccess: Boolean = false
        var statusCode: String = String()

        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null

        var result: PacRequest.PacResult? = null
    }

}
