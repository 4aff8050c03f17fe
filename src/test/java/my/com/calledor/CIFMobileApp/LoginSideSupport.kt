package my.com.calledor.CIFMobileApp

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.widget.EditText
import androidx.fragment.app.Fragment
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer

/**
 * Test set-up for the log-in side jobs: the app started from the launcher against the stand-in
 * server, a log-in typed into the log-in screen, and the device parts Robolectric has no shadow
 * for (the hardware key store and the fingerprint prompt).
 */
object LoginSide {

    /** The stand-in server with fresh data, a connected device and an empty device key store. */
    fun server(): StandInServer = AppTestSupport.freshServer().also { StandInKeyStore.install() }

    /** Starts the app from the launcher and logs in on the log-in screen; returns LoginActivity. */
    fun startAndLogIn(loginId: String, password: String): LoginActivity {
        val login = AppTestSupport.startToLogin()
        AppTestSupport.logIn(AppTestSupport.openLoginScreen(login), loginId, password)
        return login
    }

    /** Follows the log-in to the Secure Sign offer and waits for its agreement; returns the offer's activity. */
    fun awaitSecureSignAgreement(login: LoginActivity): SecureSignRegActivity {
        // awaitStarted only returns the intent; the activity is built from it here.
        val toReg = AppTestSupport.awaitStarted(login, SecureSignRegActivity::class.java)
        val reg = Robolectric.buildActivity(SecureSignRegActivity::class.java, toReg).setup().get()
        AppTestSupport.idleUntil(what = "the agreement") {
            AppTestSupport.currentFragment(reg, R.id.nav_secure_sign_reg) is SecureSignAgrmtFragment
        }
        return reg
    }

    /** The log-in activity's screen once it is of [cls]. */
    fun <T : Fragment> awaitScreen(login: LoginActivity, cls: Class<T>): T {
        // The fragment is looked up again after the wait, because the one seen before the wait may
        // have been replaced.
        AppTestSupport.idleUntil(what = cls.simpleName) { cls.isInstance(AppTestSupport.currentFragment(login, R.id.nav_login)) }
        return cls.cast(AppTestSupport.currentFragment(login, R.id.nav_login))
    }

    /** Types a code into the eight PAC/OTP boxes of a screen. */
    fun typeCode(root: android.view.View, code: String) {
        // Each box takes one character of the code. A shorter code leaves the remaining boxes
        // empty, so "1234" fills boxes 1 to 4 and clears 5 to 8. Characters past the eighth are
        // dropped.
        val ids = intArrayOf(R.id.pac_entry_1, R.id.pac_entry_2, R.id.pac_entry_3, R.id.pac_entry_4,
            R.id.pac_entry_5, R.id.pac_entry_6, R.id.pac_entry_7, R.id.pac_entry_8)
        ids.forEachIndexed { i, id -> root.findViewById<EditText>(id).setText(code.getOrNull(i)?.toString() ?: "") }
    }

    /** Closes the notice that tells where the PAC went, as the user does before typing the PAC. */
    fun closePacNotice() {
        // Only the latest dialog is closed, so this must run before any other dialog opens.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnclose).performClick()
    }

    /** The PAC the server issued to this user last (it would go to the user's phone). */
    fun lastPac(server: StandInServer, loginId: String): String =
        server.data().root().getAsJsonArray("issuedPacs")
            .map { it.asJsonObject }.last { it.get("loginId").asString == loginId }.get("pac").asString

    /**
     * This is the serial number of the same entry that lastPac reads. last throws if no PAC was
     * issued to this user.
     */
    fun lastSerialNo(server: StandInServer, loginId: String): String =
        server.data().root().getAsJsonArray("issuedPacs")
            .map { it.asJsonObject }.last { it.get("loginId").asString == loginId }.get("serialNo").asString

    fun prerequisites(server: StandInServer, loginId: String): List<String> =
        server.data().user(loginId).getAsJsonArray("prerequisites").map { it.asString }
}

/**
 * The hardware key store as a JCA provider named "AndroidKeyStore" (the name the app asks for):
 * RSA key pairs generated for a KeyGenParameterSpec alias and kept in memory under that alias.
 */
class StandInKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory stand-in of the device key store") {
    /**
     * These are the standard JCA service keys. KeyPairGenerator "RSA" and KeyStore
     * "AndroidKeyStore" requested from this provider resolve to the two classes below.
     */
    init {
        put("KeyPairGenerator.RSA", Generator::class.java.name)
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
    }

    companion object {
        /**
         * JCA makes a new Generator or Store on each getInstance, so the keys live here, where
         * both can see them. The map outlives a test, which is why install clears it.
         */
        val keys: MutableMap<String, KeyPair> = ConcurrentHashMap()

        fun install() {
            keys.clear()
            // Position 1 is the most preferred provider. The provider is added only once per JVM,
            // so later calls clear only the keys.
            if (Security.getProvider("AndroidKeyStore") == null) Security.insertProviderAt(StandInKeyStore(), 1)
        }
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias = ""
        /**
         * This size is used when no size is given, or when a spec gives none above zero.
         */
        private var size = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) {
            size = keysize
        }

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any spec that is not a KeyGenParameterSpec fails here with a ClassCastException.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }

        override fun generateKeyPair(): KeyPair {
            // The JDK's SunRsaSign provider is named here. Without the name, an "RSA" lookup could
            // resolve back to this provider at position 1.
            val g = KeyPairGenerator.getInstance("RSA", "SunRsaSign")
            g.initialize(size)
            // If no spec was given, the alias is empty. A second pair made for the same alias
            // replaces the first.
            return g.generateKeyPair().also { keys[alias] = it }
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * Only the private key is available. With no certificates stored, the public key cannot be
         * reached through the store.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * The date is the time of the call, not the time the key was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("keys are made by the key pair generator")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("keys are made by the key pair generator")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("no certificates")
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is persisted. Loading accepts any stream and keeps the keys already in memory.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}

/**
 * The fingerprint prompt: authenticate() keeps the callback, and [touchSensor] answers it as a
 * matching finger on a strong sensor would.
 */
@Implements(BiometricPrompt::class)
class StandInBiometricPrompt {
    companion object {
        /**
         * The field is volatile because the callback may be stored on one thread and read on
         * another. Only one prompt is kept; a later authenticate replaces the earlier one.
         */
        @Volatile var pending: Pair<Executor, BiometricPrompt.AuthenticationCallback>? = null

        fun touchSensor() {
            val (executor, callback) = checkNotNull(pending) { "no fingerprint prompt is showing" }
            // The field is cleared before answering, so one touch answers exactly one prompt and a
            // second touch fails.
            pending = null
            // The result is built by reflection, with no crypto object and the biometric result
            // type.
            val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject::class.java, null),
                ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
            // The callback runs on the executor the app passed in, as it would on a device.
            executor.execute { callback.onAuthenticationSucceeded(result) }
        }
    }

    @Implementation
    protected fun authenticate(cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        // No answer is given until touchSensor is called. The cancellation signal is not watched.
        pending = executor to callback
    }
}
