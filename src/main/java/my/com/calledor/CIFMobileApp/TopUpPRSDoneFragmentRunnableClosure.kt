/*
 * Polls a PRS top-up's payment status once a second and shows the done page once the status is
 * COMPLETED or NOTFOUND.
 */
package my.com.calledor.CIFMobileApp

import android.os.Handler
import android.view.View

class TopUpPRSDoneFragmentRunnableClosure internal constructor(private val handler: Handler, private val fragment: TopUpPRSDoneFragment) : Runnable {
    override fun run() {
        // Clears every pending post on this handler, so at most one poll is queued at a time.
        handler.removeCallbacksAndMessages(null)
        if(fragment.paymentStatus == "COMPLETED" || fragment.paymentStatus == "NOTFOUND"){
            fragment.loadingVM.stopLoading()
            fragment.setupValue()
            // Setting handlerStop keeps the repost below from running.
            fragment.handlerStop = true
            fragment.binding.loadingpage.root.visibility = View.GONE
            fragment.binding.completepage.visibility = View.VISIBLE
        }else{
            // PBB and PIBB both use the PBE status call; any other bank code uses FPX.
            if(fragment.ddaPreference.GetBankCode() == "PBB"){
                fragment.GetPbePaymentStatus()
            }else if(fragment.ddaPreference.GetBankCode() == "PIBB"){
                fragment.GetPbePaymentStatus()
            }else{
                fragment.GetFPXPaymentStatus()
            }
        }
        // Poll again every second until a final payment status arrives
        if(!fragment.handlerStop){
            handler.postDelayed(this, 1000)
        }
    }
}
