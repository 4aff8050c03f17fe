/*
 * Acts as a suspend function on a CoroutineScope. It fetches the countries first. It then fetches
 * states for the mailing country and, when residential is not the same as mailing, for the
 * residential country, but only where that code is "MY". Results go into AtomicReferences supplied
 * by the caller, and the main-thread block reads them back.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.UserProfileFragment.GetCountryResultModel
import my.com.calledor.CIFMobileApp.UserProfileFragment.GetStateResultModel

// Loads the country list and the mailing/residential state lists, then fills the dropdowns on the main thread
internal class UserProfileFragmentPopulateDataClosure(
    private val getCountryResultModel: AtomicReference<GetCountryResultModel?>,
    private val fragment: UserProfileFragment,
    private val getMailStateResultModel: AtomicReference<GetStateResultModel?>,
    private val getResStateResultModel: AtomicReference<GetStateResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val start = System.currentTimeMillis()
        // Calling await right after async makes the country fetch finish before the state checks
        // run, so the fetches happen one after another.
        getCountryResultModel.set(scope.async {
            fragment.getCountryTask()
        }.await())
        // The !! below only runs after the code has compared equal to "MY", so it was non-null
        // when checked.
        if (fragment.userProfile.mailCountryCode == "MY") {
            getMailStateResultModel.set(scope.async {
                fragment.getStateTask(fragment.userProfile.mailCountryCode!!)
            }.await())
        }
        if (!fragment.userProfile.sameAsMail && fragment.userProfile.resCountryCode == "MY") {
            getResStateResultModel.set(scope.async {
                fragment.getStateTask(fragment.userProfile.resCountryCode!!)
            }.await())
        }
        val end = System.currentTimeMillis()
        // Integer division truncates, so 2,900 ms logs as 2 s and anything under 1,000 ms logs as
        // 0 s.
        val timeCost = (end - start) / 1000
        Log.d("PPMO017-01-user_profile", "Get Country & State List Execution takes $timeCost s")
        withContext(Dispatchers.Main) {
            fragment.postGetCountryTask(getCountryResultModel.get()!!)
            if (fragment.userProfile.mailCountryCode == "MY") {
                fragment.baseMailStateList = fragment.postGetStateTask(getMailStateResultModel.get()!!)
                // Items are appended without clearing mailingStateDropdownList first, so entries
                // already there stay ahead of the new ones.
                for (items in fragment.baseMailStateList) {
                    fragment.mailingStateDropdownList.add(items.clone())
                }
                // Mailing state is matched on textToShow, while residential uses itemValue. Each
                // match is marked, so a match at index 3 gets selectedIndex 3.
                fragment.mailingStateDropdownList.forEachIndexed { i, item ->
                    if (item.textToShow == fragment.userProfile.mailState) {
                        item.isSelected = true
                        item.selectedIndex = i
                    }
                }
            }
            if (!fragment.userProfile.sameAsMail && fragment.userProfile.resCountryCode == "MY") {
                // Unlike the mailing branch, a null residential result skips filling the list.
                getResStateResultModel.get()?.let { getResStateResult ->
                    fragment.baseResStateList = fragment.postGetStateTask(getResStateResult)
                    for (items in fragment.baseResStateList) {
                        fragment.resStateDropdownList.add(items.clone())
                    }
                    fragment.resStateDropdownList.forEachIndexed { i, item ->
                        if (item.itemValue == fragment.userProfile.resState) {
                            item.isSelected = true
                            item.selectedIndex = i
                        }
                    }
                }
            }
        }
    }
}
