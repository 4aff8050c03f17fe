/*
 * Formats one byte as two uppercase hex digits, so 10 becomes "0A".
 */
package my.com.calledor.CIFMobileApp.Helper

internal object ExtensionUtilsGetPackageSignatureCurrentLatestSignatureHashClosure : (Byte) -> CharSequence {

    override fun invoke(byte: Byte): CharSequence {
        return "%02X".format(byte)
    }
}
