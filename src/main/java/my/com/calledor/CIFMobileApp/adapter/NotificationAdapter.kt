/*
 * Shows notification rows in a RecyclerView, and each row runs in one of three modes set by shared
 * adapter state: plain tapping, a multi-select mode with a check button, or a swipe mode that
 * slides one row left to reveal a delete button. The host pushes list changes and mode flags
 * through the setters. These notify RecyclerView, so onBindViewHolder re-applies icons, text and
 * mode to each recycled holder. The swipe state (showDelete, showDeletePos, swipedView) is written
 * by setShowDelete and also by the private swipe helpers, so binding a row can change it. User
 * actions reach the host only through the three callbacks: check toggled, delete tapped and row
 * opened.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Entity.NotificationRVItem
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentNotificationItemBinding

class NotificationAdapter(
    val callbackChk: (Boolean, NotificationRVItem) -> Unit,
    val callbackRemove: (NotificationRVItem) -> Unit,
    val callbackClicked: (NotificationRVItem) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * Captured from the parent in onCreateViewHolder. RecyclerView creates a holder before binding
     * it, so onBindViewHolder can read this.
     */
    private lateinit var context : Context
    private var notificationItemList: List<NotificationRVItem> = emptyList()
    private var showDelete = false
    private var isSelectAllMode = false
    /**
     * Adapter position of the row to slide open or closed. The initial -1 matches no position, so
     * every row starts at rest.
     */
    private var showDeletePos: Int = -1
    /**
     * Holder that is currently slid left. setSwipe slides it back before opening another row, and
     * resetSwipe and the delete tap clear it.
     */
    private var swipedView: NotificationAdapter.ViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            FragmentNotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: FragmentNotificationItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Notify RecyclerView the item that have been added into the list
     */
    fun setNotificationItemList(notificationItemList: List<NotificationRVItem>) {
        this.notificationItemList = notificationItemList
        /**
         * Reports each item as inserted at its index. indexOf finds the first equal item, so equal
         * items report the same index.
         */
        for (i in notificationItemList) {
            notifyItemInserted(this.notificationItemList.indexOf(i))
        }
    }

    /**
     * Notify RecyclerView that all items in this adapter will be removed and
     * replaced with the items of the new list
     */
    fun setNewTabNotificationItemList(notificationItemList: List<NotificationRVItem>) {
        // The old size must be reported before the list is replaced, because after the swap only
        // the new size is known.
        notifyItemRangeRemoved(0, this.notificationItemList.size)
        this.notificationItemList = notificationItemList
        notifyItemRangeInserted(0, notificationItemList.size)
    }

    /**
     * Notify RecyclerView that an item in the list has been read.
     */
    fun setNotificationRead(notificationItem: NotificationRVItem) {
        // Finds the first equal entry, sets the read flag on its notification object in place,
        // then rebinds only that row so the mail icon changes.
        val idx = notificationItemList.indexOf(notificationItem)
        notificationItemList[idx].notificationItem?.apply {
            isMsgRead = true
        }
        notifyItemChanged(idx)
    }

    /**
     * Notify RecyclerView to remove all deleted items from the list
     */
    fun removeNotificationItems(itemsToRemove: List<NotificationRVItem>) {
        // Copies the list so the shown list stays intact until its old range has been reported.
        // remove drops only the first equal entry for each given item.
        val tempNotificationItemList = notificationItemList.toMutableList()
        for(i in itemsToRemove) {
            tempNotificationItemList.remove(i)
        }
        // Every old row is reported removed and the rest inserted again, rather than reporting each
        // removed index.
        notifyItemRangeRemoved(0, notificationItemList.size)
        notificationItemList = tempNotificationItemList
        notifyItemRangeInserted(0, tempNotificationItemList.size)
    }

    /**
     * Gives every row the same check flag, then rebinds all rows so the end buttons show the
     * matching selected or unselected image.
     */
    fun setIsSelectAllList(isSelectAllList: Boolean) {
        for(i in notificationItemList) {
            i.isChecked = isSelectAllList
        }
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row, because onBindViewHolder decides end-button visibility and swipe handling
     * from this flag.
     */
    fun setIsSelectAllMode(isSelectAllMode: Boolean) {
        this.isSelectAllMode = isSelectAllMode
        notifyDataSetChanged()
    }

    /**
     * showDeletePos picks the row that onBindViewHolder acts on. With showDelete true that row
     * slides open; with it false the same row slides back.
     */
    fun setShowDelete(showDelete: Boolean, showDeletePos: Int) {
        this.showDelete = showDelete
        this.showDeletePos = showDeletePos
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {

            val item = notificationItemList[position]

            if(showDelete && !isSelectAllMode) {
            }
            else {
                // Outside swipe mode, or while selecting, the row is put back at rest and the
                // shared swipe state is cleared before the row is drawn.
                resetSwipe(holder)
            }

            // A missing notification or read flag counts as unread.
            if(item.notificationItem?.isMsgRead == true) {
                notifItemRead.setImageResource(R.drawable.notif_read_mail)
            }
            else {
                notifItemRead.setImageResource(R.drawable.notif_unread_mail)
            }

            // The preferred language is read on every bind and sets only the weekday name. The
            // rest of the date is fixed to Locale.US: day, short month, year, then 12-hour time
            // with AM/PM.
            val appPreference = AppPreference(context)
            val language = appPreference.GetResourceFileLanguage()

            val localDateTime = DateUtils.getLocalDateTimeFromString(item.notificationItem?.createDate.toString())
            val dateString = DateUtils.getDayOfWeekFromDateTime(localDateTime, language.toString()) + " " +
                    DateUtils.toString(localDateTime, "dd MMM yyyy hh:mm a", Locale.US)
            notifItemDate.text = dateString

            notifItemTitle.text = item.notificationItem?.subject
            // Flattens the message HTML to plain text, then shortens it. Up to 80 characters are
            // kept whole. From 81 to 119 the text is cut at 75% of its length, so 100 characters
            // keep 75 plus "...". From 120 up the first 80 are kept, so 200 characters become 83.
            var htmlToString = HtmlCompat.fromHtml(item.notificationItem?.notificationMessage!!, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            if (htmlToString.length in 81..119){
                htmlToString=htmlToString.replaceRange((htmlToString.length*75)/100,htmlToString.length,"...")
            }else if (htmlToString.length>=120){
                htmlToString =htmlToString.replaceRange(80,htmlToString.length,"...")
            }
            notifItemDesc.text = htmlToString

            //hide divider for last item
            if(position == notificationItemList.size-1) {
                notifItemDivider.visibility = View.GONE
            }
            else  {
                notifItemDivider.visibility = View.VISIBLE
            }

            // Starts from the unselected image; in select mode the branch below sets the image
            // from the item's flag.
            notifItemEndBtn.setImageResource(R.drawable.notif_unselect)
            if(isSelectAllMode) {
                if(item.isChecked == true) {
                    notifItemEndBtn.setImageResource(R.drawable.notif_selected)
                }
                else {
                    notifItemEndBtn.setImageResource(R.drawable.notif_unselect)
                }
                notifItemEndBtn.visibility = View.VISIBLE
                // Flips both the image and the item's flag directly, without a rebind, then
                // reports the new value. A tap on the row body does the same toggle.
                notifItemEndBtn.setOnClickListener {
                    if(item.isChecked == true) {
                        notifItemEndBtn.setImageResource(R.drawable.notif_unselect)
                        item.isChecked = false
                    }
                    else {
                        notifItemEndBtn.setImageResource(R.drawable.notif_selected)
                        item.isChecked = true
                    }
                    callbackChk.invoke(item.isChecked!!, item)
                }
            }
            else {
                notifItemEndBtn.visibility = View.GONE
                // Outside select mode the button is hidden and its listener removed, so a hidden
                // leftover cannot toggle a check. The swipe code may show it again as the delete
                // button.
                notifItemEndBtn.setOnClickListener(null)
            }

            root.setOnClickListener {
                if(isSelectAllMode) {
                    if(item.isChecked == true) {
                        notifItemEndBtn.setImageResource(R.drawable.notif_unselect)
                        item.isChecked = false
                    }
                    else {
                        notifItemEndBtn.setImageResource(R.drawable.notif_selected)
                        item.isChecked = true
                    }
                    callbackChk.invoke(item.isChecked!!, item)
                }
                else if(showDelete) {
                    // While a row is swiped open, tapping any row closes the open one instead of
                    // opening a notification.
                    resetSwipe(holder)
                }
                else {
                    //reset previously swiped view to default position
                    swipedView?.also {
                        // Closes any open row before the item is handed to the host.
                        resetSwipe(it)
                    }
                    callbackClicked.invoke(item)
                }
            }

            //check if swipe left to show delete btn for current view
            // hide the btn if current view is not the one swiped previously
            if(showDeletePos == position) {
                // Only the row at showDeletePos slides open or closed. Every other row is put back
                // at once by noSwipe, which leaves the shared state alone so the open row stays
                // open. In select mode none of this runs, because the check button owns the end
                // slot.
                if(showDelete && !isSelectAllMode) {
                    setSwipe(holder, item)
                }
                else if(!showDelete && !isSelectAllMode) {
                    resetSwipe(holder)
                }
            }
            else if(!isSelectAllMode) {
                noSwipe(holder)
            }
        }
    }

    override fun getItemCount() = notificationItemList.size

    //swipe left to show the delete button
    private fun setSwipe(holder: ViewHolder, item: NotificationRVItem) {
        //reset previously swiped view to default position
        swipedView?.also {
            // The previously opened row slides back over 180 ms and its button is hidden.
            val binding = it.binding
            ObjectAnimator.ofFloat(
                binding.notifItemContent,
                "translationX",
                0f
            ).apply {
                duration = 180
                start()
            }
            binding.notifItemEndBtn.visibility = View.GONE
        }

        // Move the swiped view to left
        holder.binding.notifItemContent.post {
            // Posted so the content width is measured before use. The row slides left by 15% of
            // that width, so a 400 px row moves to -60 px.
            val slideDistance = -(holder.binding.notifItemContent.width * 0.15)
            ObjectAnimator.ofFloat(
                holder.binding.notifItemContent,
                "translationX",
                slideDistance.toFloat()
            ).apply {
                duration = 180
                start()
            }
            holder.binding.notifItemEndBtn.apply {
                setImageResource(R.drawable.notif_delete)
                visibility = View.VISIBLE
                // The delete tap reports the item and clears the shared swipe state without
                // sliding the row back.
                setOnClickListener{
                    callbackRemove.invoke(item)
                    showDelete = false
                    swipedView = null
                }
            }
            // Set inside the posted block, so the open state only takes effect after the bind that
            // started it has returned.
            showDelete = true
            swipedView = holder
        }
    }

    //reset and hide delete btn for view
    private fun resetSwipe(holder: ViewHolder) {
        // An open row slides back over 90 ms. Otherwise duration 0 moves it at once, so binding a
        // resting row shows no animation.
        if (showDelete) {
            ObjectAnimator.ofFloat(
                holder.binding.notifItemContent,
                "translationX",
                0f
            ).apply {
                duration = 90
                start()
            }
        }
        else {
            ObjectAnimator.ofFloat(
                holder.binding.notifItemContent,
                "translationX",
                0f
            ).apply {
                duration = 0
                start()
            }
        }
        holder.binding.notifItemEndBtn.apply {
            visibility = View.GONE
            setOnClickListener(null)
        }
        showDelete = false
        swipedView = null
    }

    //move view back to default position and hide delete btn, keeping the swipe state
    private fun noSwipe(holder: ViewHolder) {
        // The same instant reset as a closed row in resetSwipe, but showDelete and swipedView are
        // kept, so binding other rows leaves the open row's state in place.
        ObjectAnimator.ofFloat(
            holder.binding.notifItemContent,
            "translationX",
            0f
        ).apply {
            duration = 0
            start()
        }
        holder.binding.notifItemEndBtn.apply {
            visibility = View.GONE
            setOnClickListener(null)
        }
    }
}
