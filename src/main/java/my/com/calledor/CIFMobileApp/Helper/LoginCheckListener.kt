package my.com.calledor.CIFMobileApp.Helper

interface LoginCheckListener {
    /**
     * Implementers decide how to send the user to sign in.
     */
    fun onLoginRequired()     // called when login needed
}
