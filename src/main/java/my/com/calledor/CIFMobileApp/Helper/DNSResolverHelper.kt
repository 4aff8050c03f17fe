/*
 * Switches dnsjava's process-wide default resolver between the current one and an ExtendedResolver
 * that also queries two fixed public DNS servers. setupResolver places the current default first
 * in that combined resolver, and resetResolver takes it back out.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.util.Log

import java.net.UnknownHostException

import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Lookup
import org.xbill.DNS.Resolver
import org.xbill.DNS.SimpleResolver

class DNSResolverHelper {
    private val TAG = "DNS"
    private val GOOGLE_FIRST_DNS = "8.8.8.8"
    private val GOOGLE_SECOND_DNS = "8.8.4.4"

    fun setupResolver() {
        val defaultResolver = Lookup.getDefaultResolver()
        val googleResolver1 = SimpleResolver(GOOGLE_FIRST_DNS)
        val googleResolver2 = SimpleResolver(GOOGLE_SECOND_DNS)
        try {
            // The current default goes first so that resetResolver can find it at index 0. Calling
            // setup twice wraps one ExtendedResolver in another, and each reset removes only one
            // layer.
            val resolvers = arrayOf<Resolver>(defaultResolver!!, googleResolver1, googleResolver2)
            val customResolver = ExtendedResolver(resolvers)
            Lookup.setDefaultResolver(customResolver)
        } catch (e: UnknownHostException) {
            Log.e(TAG, "Couldn't initialize custom resolvers")
        }
    }

    fun resetResolver() {
        var defaultResolver = Lookup.getDefaultResolver()
        if (defaultResolver is ExtendedResolver) {
            // Index 0 is the resolver that was default before setupResolver ran; a default that is
            // not an ExtendedResolver is set again unchanged.
            defaultResolver = defaultResolver.getResolver(0)
        }
        Lookup.setDefaultResolver(defaultResolver!!)
    }
}
