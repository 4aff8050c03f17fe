package my.com.calledor.CIFMobileApp

import android.os.Bundle

/**
 * Fragment result listener that reads both keys and discards them.
 */
internal object OpenAccountSAFragmentOnCreateClosure : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // The returned values are read but not kept
        bundle.getString("DistInstruction")
        bundle.getString("FundCode")
    }
}
