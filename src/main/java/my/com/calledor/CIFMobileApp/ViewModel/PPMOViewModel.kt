/*
 * Carries API error details and a navigation-name trigger between screens as LiveData.
 * `setApiError` and `clearApiError` both write the same nullable error holder, and a null value
 * means no error.
 */
package my.com.calledor.CIFMobileApp.ViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import my.com.calledor.CIFMobileApp.Entity.CommonItemModel

class PPMOViewModel : ViewModel() {
    private val _apiError = MutableLiveData<CommonItemModel.ApiErrorItemModel?>()
    val apiError: LiveData<CommonItemModel.ApiErrorItemModel?>
        get() = _apiError

    private val _setNavName = MutableLiveData<Boolean>()
    val setNavName: LiveData<Boolean>
        get() = _setNavName

    fun setApiError(apiErrorObj: CommonItemModel.ApiErrorItemModel?) {
        _apiError.value = apiErrorObj
    }
    fun clearApiError(){
        _apiError.value = null
    }
    /**
     * Only ever posts true, so this acts as a one-way signal to observers.
     */
    fun setNavName() {
        _setNavName.value = true
    }
}
