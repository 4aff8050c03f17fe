/*
 * Holds shared UI flags as read-only LiveData, each backed by a private MutableLiveData that only
 * this class's methods write. The flags cover a loading spinner, two login-background refresh
 * signals, home-service unavailability and a login-background change text. Every setter assigns
 * `.value`, so it must run on the main thread. Observers then receive the new value.
 */
package my.com.calledor.CIFMobileApp.ViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoadingViewModel : ViewModel() {
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * Only `refreshLoginBg` writes this flag, and it only sets true. No method here sets it back
     * to false, and the same holds for `_isLoginBgRefresh`.
     */
    private val _isRefreshLoginBg = MutableLiveData<Boolean>()
    val isRefreshLoginBg: LiveData<Boolean>
        get() = _isRefreshLoginBg

    private val _isLoginBgRefresh = MutableLiveData<Boolean>()
    val isLoginBgRefresh: LiveData<Boolean>
        get() = _isLoginBgRefresh

    private val _isHomeServiceUnavailable = MutableLiveData<Boolean>()
    val isHomeServiceUnavailable: LiveData<Boolean>
        get() = _isHomeServiceUnavailable

    private val _loginBgChangeIndicator = MutableLiveData<String>()
    val loginBgChangeIndicator: LiveData<String>
        get() = _loginBgChangeIndicator

    /**
     * Paired with `stopLoading`: one shared Boolean drives the spinner, so whichever call runs
     * last wins.
     */
    fun startLoading() {
        _isLoading.value = true
    }

    fun stopLoading() {
        _isLoading.value = false
    }

    fun refreshLoginBg() {
        _isRefreshLoginBg.value = true
    }

    fun loginBgRefresh() {
        _isLoginBgRefresh.value = true
    }

    fun homeServiceUnavailable(){
        _isHomeServiceUnavailable.value = true
    }

    fun removeHomeServiceUnavailable(){
        _isHomeServiceUnavailable.value = false
    }

    fun setLoginBgChangeIndicator(indicator: String){
        _loginBgChangeIndicator.value = indicator
    }
}
