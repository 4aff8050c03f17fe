/*
 * Builds Balloon popups and fills them with menu rows. Text balloons wrap the text in a TextForm
 * and pass it to createBalloonWithText, which turns the loosely typed arrowPos into an
 * ArrowOrientation and applies the shared styling, plus an optional width ratio. Layout balloons
 * come from createBalloonCustomLayout, or as an unbuilt builder from createBalloonBuilder. Once
 * built, setBalloonItems or setBalloonStringList inflate one row per BalloonItem into the
 * balloon's balloonLayout container, so the layout given must contain that id. Every balloon is
 * bound to the caller's LifecycleOwner.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.TextForm

import my.com.calledor.CIFMobileApp.R

object BalloonCreatorUtils {
    /** Creates a balloon from a custom layout **/
    fun createBalloonCustomLayout(context: Context, layoutNeeded: Int, lifecycleOwner: LifecycleOwner): Balloon {
        return Balloon.Builder(context)
            .setLayout(layoutNeeded)
            .setWidth(BalloonSizeSpec.WRAP)
            .setHeight(BalloonSizeSpec.WRAP)
            .setMarginTop(10)
            .setIsVisibleArrow(false)
            .setPadding(8)
            .setCornerRadius(8f)
            .setElevation(12)
            .setBackgroundColorResource(R.color.colorWhite)
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setLifecycleOwner(lifecycleOwner).build()
    }

    /**
     * Returns the builder before build(), with only layout, wrap size and lifecycle set, so the
     * caller can add further styling and then call build() itself.
     */
    fun createBalloonBuilder(context: Context, layoutNeeded: Int, lifecycleOwner: LifecycleOwner): Balloon.Builder {
        return Balloon.Builder(context)
            .setLayout(layoutNeeded)
            .setWidth(BalloonSizeSpec.WRAP)
            .setHeight(BalloonSizeSpec.WRAP)
            .setLifecycleOwner(lifecycleOwner)
    }

    /** Creates a text balloon with optional width in Ratio **/
    fun createTextBalloon(context: Context, text: String, textColor: Int, lifecycleOwner: LifecycleOwner, arrowPos: Any, bgColor: Int? = R.color.colorWhite, widthRatio: Float? = null) : Balloon {
        val textAlignment = TextForm.Builder(context)
                .setText(text)
                .setTextSizeResource(R.dimen.BalloonTextFontSize)
                .setTextColorResource(textColor)
                .setTextGravity(Gravity.START)
                .build()

        // The arrowPos argument sets the arrow orientation of the text balloon; bgColor is
        // non-null with the default, and an explicit null throws here.
        return createBalloonWithText(context, textAlignment, lifecycleOwner, bgColor!!, arrowPos, widthRatio)
    }

    /** Creates a balloon with html text with optional width in Ratio **/
    fun createHTMLTextBalloon(context: Context, text: String, textColor: Int, lifecycleOwner: LifecycleOwner, arrowPos: Any, bgColor: Int? = R.color.colorWhite, widthRatio: Float? = null) : Balloon {
        // This differs from createTextBalloon only in setTextIsHtml, which makes the text be read
        // as HTML markup rather than shown literally.
        val textAlignment = TextForm.Builder(context)
            .setText(text)
            .setTextIsHtml(true)
            .setTextSizeResource(R.dimen.BalloonTextFontSize)
            .setTextColorResource(textColor)
            .setTextGravity(Gravity.START)
            .build()
        return createBalloonWithText(context, textAlignment, lifecycleOwner, bgColor!!, arrowPos, widthRatio)
    }

    /***** Supporting Functions ******/

    /** Gets the arrow position of a balloon **/
    private fun getBalloonArrowPosition(pos: Any) : ArrowOrientation {
        // Matches pos by equality against the AppConstants values. LEFT and RIGHT map to START and
        // END, and any other value falls through to BOTTOM, so an arrowPos of an unexpected type
        // gives a bottom arrow rather than an error.
        return when (pos) {
            AppConstants.BalloonArrowPosition.TOP -> {
                ArrowOrientation.TOP
            }
            AppConstants.BalloonArrowPosition.LEFT -> {
                ArrowOrientation.START
            }
            AppConstants.BalloonArrowPosition.RIGHT -> {
                ArrowOrientation.END
            }
            else -> {
                ArrowOrientation.BOTTOM
            }
        }
    }

    private fun createBalloonWithText(context: Context, text: TextForm, lifecycleOwner: LifecycleOwner, bgColor: Int, arrowPos: Any, widthRatio: Float? = null) : Balloon {
        // Both branches differ only by setWidthRatio; text color and padding are fixed
        // here, while the background uses the caller's bgColor.
        return if (widthRatio != null) {
            Balloon.Builder(context)
                    .setWidth(BalloonSizeSpec.WRAP)
                    .setHeight(BalloonSizeSpec.WRAP)
                    .setWidthRatio(widthRatio)
                    .setTextForm(text)
                    .setTextColorResource(R.color.black)
                    .setIsVisibleArrow(true)
                    .setArrowOrientation(getBalloonArrowPosition(arrowPos))
                    .setPadding(10)
                    .setCornerRadius(8f)
                    .setElevation(4)
                    .setBackgroundColorResource(bgColor)
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setLifecycleOwner(lifecycleOwner)
                    .build()

        } else {
            Balloon.Builder(context)
                    .setWidth(BalloonSizeSpec.WRAP)
                    .setHeight(BalloonSizeSpec.WRAP)
                    .setTextForm(text)
                    .setTextColorResource(R.color.black)
                    .setIsVisibleArrow(true)
                    .setArrowOrientation(getBalloonArrowPosition(arrowPos))
                    .setPadding(10)
                    .setCornerRadius(8f)
                    .setElevation(4)
                    .setBackgroundColorResource(bgColor)
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setLifecycleOwner(lifecycleOwner)
                    .build()
        }
    }

    /******
     * Balloon item and corresponding layout utils
     *******/
    class BalloonItem {
        /**
         * name is shown as the row's text, and icon is a drawable resource id; null and 0 both
         * mean the row has no icon.
         */
        var name: String = ""
        var icon: Int? = 0
    }




    /** Add a view for each balloon popup menu item **/
    fun setBalloonItems(itemList: List<BalloonItem>, balloon: Balloon, layoutInflater: LayoutInflater) : LinearLayout {
        // Rows are appended to whatever the container already holds, so calling this twice on one
        // balloon shows every item twice.
        var layout : LinearLayout = balloon.getContentView().findViewById(R.id.balloonLayout)
        var layoutItem: View
        var balloonItem: TextView


        for (item: BalloonItem in itemList) {
            // With a null parent, the layout_ attributes on the item's root view are not applied,
            // and the view takes default params when addView adds it.
            layoutItem = layoutInflater.inflate(R.layout.balloon_layout_item, null)

            balloonItem = layoutItem.findViewById(R.id.txt_balloon)
            balloonItem.text = item.name

            var icon = layoutItem.findViewById<ImageView>(R.id.img_balloon)
            if (item.icon != null && item.icon != 0) {
                icon.setImageResource(item.icon!!)
            } else {
                // Set icon invisible if optional icon param is not added
                icon.visibility = View.GONE
            }

            // BalloonItem does not override equals, so indexOf compares references. With three
            // items, only the third hides its divider.
            if (itemList.indexOf(item) == itemList.size - 1) {
                // Remove seperator line for the last item
                var divider = layoutItem.findViewById<View>(R.id.balloon_divider)
                divider.visibility = View.GONE
            }
            layout.addView(layoutItem)
        }

        // This is the container inside the balloon's own content view, already holding the new
        // rows, not a separate copy.
        return layout
    }

    /** Add a padded list of menu items for a text balloon **/
    fun setBalloonStringList(itemList: List<BalloonItem>, balloon: Balloon, layoutInflater: LayoutInflater) : LinearLayout {
        // Unlike setBalloonItems, every icon is hidden and dividers are left as the layout sets
        // them; rows are spaced by text padding instead.
        var layout : LinearLayout = balloon.getContentView().findViewById(R.id.balloonLayout)
        var layoutItem: View
        var balloonItem: TextView


        for (item: BalloonItem in itemList) {
            layoutItem = layoutInflater.inflate(R.layout.balloon_layout_item, null)

            balloonItem = layoutItem.findViewById(R.id.txt_balloon)
            balloonItem.text = item.name

            var icon = layoutItem.findViewById<ImageView>(R.id.img_balloon)
            icon.visibility = View.GONE

            // Padding is in pixels. With three items, index 0 gets 8 below, index 1 gets 8 above
            // and below, and index 2 gets 8 above, so neighbours sit 16 apart. A single item
            // (index 0 equal to lastIndex) matches no branch and keeps its own padding.
            val index = itemList.indexOf(item)
            if (index > 0 && index < itemList.lastIndex) {
                balloonItem.setPadding(0, 8, 0, 8)
            } else if (index == 0 && index != itemList.lastIndex) {
                balloonItem.setPadding(0, 0, 0, 8)
            } else if (index != 0 && index == itemList.lastIndex) {
                balloonItem.setPadding(0, 8, 0, 0)
            }

            layout.addView(layoutItem)
        }

        return layout
    }
}
