package my.com.calledor.CIFMobileApp.Helper

import java.util.UUID

object SessionHelperUtils {

    /**
     * Each call yields a new random version 4 UUID; nothing is cached.
     */
    private fun setUUID(): String {
        return java.util.UUID.randomUUID().toString()
    }

    fun getUUID(): String {
        return setUUID()
    }

    // Callers also read the id as SessionHelperUtils.UUID.
    val UUID: String
        @JvmName("getUUIDValue") get() = getUUID()
}
