package my.com.calledor.CIFMobileApp

import android.os.Bundle

internal object OpenAccountPRSSAFragmentOnCreateClosure : (String, Bundle) -> Unit {
    /**
     * The keys are read but nothing is stored, so this listener has no effect on the fragment.
     */
    override fun invoke(requestKey: String, bundle: Bundle) {
        // The returned values are read but not used.
        bundle.getString("DistInstruction")
        bundle.getString("FundCode")
    }
}
