/*
 * A plain holder: every field defaults to an empty string except isMsgRead, which starts false.
 */
package my.com.calledor.CIFMobileApp.Entity

/**
 * One notification message, as GetNotificationMessageList reads it.
 */
class NotificationItemModel {
    var id: String = ""
    var status: String = ""
    var subject: String = ""
    var notificationMessage: String = ""
    var userID: String = ""
    var createDate: String = ""
    /**
     * A separate field from createDate; neither is filled from the other here.
     */
    var createdDate: String = ""
    var clientID: String = ""
    var notificationType: String = ""
    var isMsgRead: Boolean = false
}
