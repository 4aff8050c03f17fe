package my.com.calledor.CIFMobileApp.Entity

/**
 * A row of the notification list: the message and whether its row is ticked for deletion. clone
 * is a shallow copy, so the message object is shared with the original.
 */
class NotificationRVItem : Cloneable {
    public override fun clone(): NotificationRVItem {
        return super.clone() as NotificationRVItem
    }

    var notificationItem: NotificationItemModel? = null
    /**
     * Unlike the message, the tick state belongs to each copy, so changing it on a clone leaves
     * the original as it was.
     */
    var isChecked: Boolean? = false
}
