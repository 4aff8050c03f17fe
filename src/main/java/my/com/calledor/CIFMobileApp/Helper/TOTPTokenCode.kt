/*
 * Represents a chain of codes, each valid in its own time window from start (inclusive) to until
 * (exclusive), linked through the next reference. Lookups walk the chain from this node using the
 * current system time. The current code belongs to the first node whose window contains now, and
 * both progress values give the remaining share in thousandths.
 */
package my.com.calledor.CIFMobileApp.Helper

class TOTPTokenCode(code:String?, start: Long, until: Long, next: TOTPTokenCode?) {
    var mCode: String? = code
    private var mStart: Long = start
    private var mUntil: Long = until
    private var mNext: TOTPTokenCode? =
        next

    fun TOTPTokenCode(code: String?, start: Long, until: Long, next: TOTPTokenCode) {
        invoke(code, start, until)
        mNext=(next)

    }

    private fun invoke(
        code: String?,
        start: Long,
        until: Long
    ) {
    }

    fun getCurrentCode(): String? {
        val active: TOTPTokenCode? =
            getActive(System.currentTimeMillis())
        return if (active == null) {
            null
        } else active.mCode
    }

    val totalProgress: Int
        get() {
            val secTimenow = System.currentTimeMillis()

            val total: Long = getLast().mUntil - mStart
            val lapsed: Long = secTimenow - mStart
            // Gives the thousandths remaining from this node's start to the end of the last node.
            // For example, start 0, last until 60000 and now 15000 gives (60000-15000)*1000/60000
            // = 750. The value goes negative once the chain has ended.
            return ((total - lapsed) * 1000 / total).toInt()
        }
    val currentProgress: Int
        get() {
            val secTimenow = System.currentTimeMillis()
            val active: TOTPTokenCode? = getActive(secTimenow)
            // When no window is active, the result is 0 instead of a negative value.
            if (active == null) {
                return 0
            }
            val total: Long = active.mUntil - active.mStart
            val lapsed: Long = secTimenow - active.mStart
            return ((total - lapsed) * 1000 / total).toInt()
        }

    private fun getActive(curTime: Long): TOTPTokenCode? {
        // A time equal to until is not inside this window, so the search moves on to the next
        // node.
        if (curTime >= mStart && curTime < mUntil) {
            return this
        }
        return if (mNext == null) null else mNext!!.getActive(curTime)
    }

    private fun getLast(): TOTPTokenCode {
        // Follows next links recursively to the final node, whose until ends the whole chain.
        return if (mNext == null) this else mNext!!.getLast()
    }
}
