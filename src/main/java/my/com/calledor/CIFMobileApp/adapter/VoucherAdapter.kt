/*
 * RecyclerView adapter that shows voucher tiles. Each tile has the reward name and an image that
 * Glide fetches from a URL built from a configured base and the item's icon name. Tapping a tile
 * hands its item to voucherCallback. The context is captured when view holders are created, and
 * two resource strings are read lazily on the first bind and then cached in fields.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import android.graphics.drawable.Drawable

import my.com.calledor.CIFMobileApp.Entity.VoucherItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.EVoucherItemBinding

class VoucherAdapter(private val voucherCallback: (VoucherItemModel) -> Unit) : RecyclerView.Adapter<VoucherAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by setVoucherList or updateVoucherList and never changed in place.
     */
    private var voucherList: List<VoucherItemModel> = arrayListOf()
    /**
     * Assigned in onCreateViewHolder. RecyclerView creates a holder before binding it, so the
     * context is set by the time onBindViewHolder uses it.
     */
    private lateinit var context: Context
    /**
     * An empty value means the base URL has not been read yet.
     */
    private var publicResURL: String = ""
    /**
     * Filled on the first bind from the LabelVoucher key of the reward listing resource.
     */
    private var voucherTypeResource: String = ""

    /*
    * ViewHolder
    */
    class ViewHolder(val binding: EVoucherItemBinding) : RecyclerView.ViewHolder(binding.root)

    /*
    * Create ViewHolder
    */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EVoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return ViewHolder(binding)
    }

    fun setVoucherList(voucherList: List<VoucherItemModel>) {
        // Removal is reported while the old list is still current, then insertion for the new one.
        // For example, with 3 old and 5 new items, rows 0 to 2 are removed and rows 0 to 4 are
        // inserted.
        notifyItemRangeRemoved(0, this.voucherList.size)
        this.voucherList = voucherList
        notifyItemRangeInserted(0, voucherList.size)
    }

    fun updateVoucherList(voucherList: List<VoucherItemModel>){
        // Same swap-and-notify sequence as setVoucherList.
        notifyItemRangeRemoved(0, this.voucherList.size)
        this.voucherList = voucherList
        notifyItemRangeInserted(0, voucherList.size)
    }

    /*
    * Bind item to view
    */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        //set item
        val item = voucherList[position]

        // An empty value serves as "not loaded". If the lookup itself returns empty, it is
        // repeated on every bind.
        if (voucherTypeResource.isEmpty()){
            voucherTypeResource = ReadFileUtils.getStringFromResourceFile(
                context,
                AppConstants.FileNameEnum.REWARD_LISTING.filename,
                "LabelVoucher"
            )
        }

        if (publicResURL.isEmpty()){
            publicResURL = ReadFileUtils.getStringFromResourceFile(context, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename, "ppmo_public_res_web")
        }

        holder.binding.apply {

            voucherTitle.text = item.rewardName
            // No separator is added, so publicResURL must end with one. For example, a base ending
            // in "/" plus an icon named "a.png" gives base + "RewardImages/a.png".
            val imgURL = publicResURL + "RewardImages/" + item.iconName

            // Uses a crossfade, a broken-link drawable on error and a 60000 ms timeout. With
            // DiskCacheStrategy.NONE nothing is stored on disk, so a rebind after the memory cache
            // is cleared fetches the image again.
            Glide.with(context)
                .load(imgURL)
                .transition(DrawableTransitionOptions.withCrossFade()) //make glide uses crossfade
                .error(R.drawable.reward_broken_link) //make glide use drawable when url broken
                .timeout(60000)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    // Hides the loading overlay on failure. Returning false lets Glide go on to
                    // show the error drawable.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        imgLoading.root.visibility = View.GONE
                        return false
                    }

                    // Returning false leaves Glide to put the drawable into imgVoucher itself.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        imgLoading.root.visibility = View.GONE
                        return false
                    }
                })
                .into(imgVoucher)

            /*
            * ViewHolder onClick events
            */
            root.setOnClickListener{
                // Passes the item captured at this bind, not one looked up again by position.
                voucherCallback(item)}
        }
    }

    /*
    * Get total list size
    */
    override fun getItemCount(): Int {
        // The row count follows whichever list was last set.
        return voucherList.size
    }
}
