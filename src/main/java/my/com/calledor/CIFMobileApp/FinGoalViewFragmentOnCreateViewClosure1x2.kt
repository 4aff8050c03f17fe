package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

// Hands the results of the three background lookups back to the fragment.
internal class FinGoalViewFragmentOnCreateViewClosure1x2(
    private val fragment: FinGoalViewFragment,
    private val getFinGoalCategoryResult: AtomicReference<FinGoalViewFragment.GetFinGoalCategoryResult?>,
    private val getUTAccountListResult: AtomicReference<FinGoalViewFragment.GetUTAccountListResult?>,
    private val getFinGoalByIDResult: AtomicReference<FinGoalViewFragment.GetFinGoalByIDResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Results are posted in a fixed order: category, account list, then goal. Each is read at
        // call time, and each reference starts with an empty result, so none is null.
        fragment.postGetFinGoalCategory(getFinGoalCategoryResult.get()!!);
        fragment.postGetUTAccountList(getUTAccountListResult.get()!!);
        fragment.postGetFinGoalByID(getFinGoalByIDResult.get()!!);
    }
}
