package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

/**
 * Hands the results that were stored earlier in the atomic references over to the fragment.
 */
internal class FinGoalFragmentOnCreateViewClosure5x2(private val fragment: FinGoalFragment,
                                            private val getFinGoalCategoryResult: AtomicReference<FinGoalFragment.GetFinGoalCategoryResult?>,
                                            private val getFinGoalListResult: AtomicReference<FinGoalFragment.GetFinGoalListResult?>,
                                            private val getUTAccountListResult: AtomicReference<FinGoalFragment.GetUTAccountListResult?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // These three calls run in this fixed order, and each reference starts with an empty
        // result, so none is null.
        fragment.postGetFinGoalCategory(getFinGoalCategoryResult.get()!!)
        fragment.postGetFinGoalList(getFinGoalListResult.get()!!)
        fragment.postGetUTAccountList(getUTAccountListResult.get()!!)
    }
}
