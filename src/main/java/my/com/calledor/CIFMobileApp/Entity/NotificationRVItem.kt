package my.com.calledor.CIFMobileApp.Entity

/**
 * A row of the notification list: the message and whether its row is ticked for deletion.
 */
class NotificationRVItem {
    var notificationItem: NotificationItemModel? = null
    var isChecked: Boolean? = false
}
