/*
 * Saves the PRS registration by calling savePRSRegistration with a fresh WebApiCall, the
 * fragment's header, its current serial number and the PAC read from the pacOtp field, and returns
 * the Int result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.SavePRSRegistration

/** Saves the PRS registration with the entered PAC through the web API. */
internal class PRSRegAcceptanceFragmentStartSavePRSRegSavePRSRegTaskClosure1x1(
    private val registration: SavePRSRegistration,
    private val fragment: PRSRegAcceptanceFragment
) : suspend (CoroutineScope) -> Int {
    /**
     * The PAC is read when the block runs, not when the block is created.
     */
    override suspend fun invoke(scope: CoroutineScope): Int =
        registration.savePRSRegistration(
            WebApiCall(),
            fragment.header,
            fragment.currentSerialNo,
            ExtensionUtils.retrieveEntry(fragment.binding.pacOtp)
        )
}
