/*
 * Holds a singleton of Kotlin extension functions for strings, JSON, views, activities, fragments
 * and view bindings, plus forwarding functions at the end that take the receiver as the first
 * argument. State shared across callers lives in the object: a lazily built image loader with SVG
 * decoding, one click timestamp used by every listener from setSafeOnClickListener, and a
 * no-internet dialog flag and dialog-text JSON used by postExecHandling. The festive setup methods
 * form one path. Each reads the image config resource, checks ShowFestiveSeasonImage, and picks
 * values from the first entry dated for today through getValueFromKey. It then passes those values
 * to loadImageFromFile, setBackgroundColorFromHex, setColor and setupVideo.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Html
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.BulletSpan
import android.text.style.URLSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.size.Dimension
import coil3.svg.SvgDecoder
import com.dynatrace.android.internal.api.InstrumentorApi
import com.google.android.material.tabs.TabLayout
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.DeprecationLevel
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.system.exitProcess
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.LoginIndicator
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils.dpToPx
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils.pxToDp
import my.com.calledor.CIFMobileApp.Helper.DynamicViewUtils.DynamicViewPadding
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.getErrMessageTitle
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.logErrMsg
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.createSingleBtnDialog
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils.boldText
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils.removeBoldText
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.formatEntryDecimal
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.formatEntryDouble
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils.specialFormat
import my.com.calledor.CIFMobileApp.InitApplicationActivity
import my.com.calledor.CIFMobileApp.LoginActivity
import my.com.calledor.CIFMobileApp.LoginFragment
import my.com.calledor.CIFMobileApp.LogoutActivity
import my.com.calledor.CIFMobileApp.PreLoginFragment
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.ActivityLoginBinding
import my.com.calledor.CIFMobileApp.databinding.ActivityPreloadBinding
import my.com.calledor.CIFMobileApp.databinding.CardFundTopupFullBinding
import my.com.calledor.CIFMobileApp.databinding.CardFundTopupFullPrsBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentLoginBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentPreLoginBinding
import my.com.calledor.CIFMobileApp.databinding.PacOtpLayoutBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowDropDownBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowEditTextBinding
import my.com.calledor.CIFMobileApp.databinding.ShadowPwdEditTextBinding
import my.com.calledor.CIFMobileApp.databinding.StepLayoutBinding
import my.com.calledor.CIFMobileApp.databinding.TextSwitchBinding
import my.com.calledor.CIFMobileApp.databinding.ViewSliderIndicatorBinding
import org.json.JSONArray
import org.json.JSONObject

/**
 * Everything declared here is process-wide. The private vars near the end are shared by all
 * activities and fragments that call these extensions, so their values carry over from one screen
 * to the next.
 */
object ExtensionUtils {

    /**
     * Only the exact lowercase text "null" becomes a real null. "NULL", " null", the empty string
     * and a real null pass through unchanged.
     */
    fun String?.convertStringToNullable(): String? =
        when {
            this == "null" -> null
            else -> this
        }

    /**
     * Each double quote, backslash, newline, carriage return or tab matched by the pattern is
     * handed to the closure, and the text it returns takes that character's place. All other
     * characters are copied as they are.
     */
    fun String.escapeJsonString(): String {
        val symbols = Regex("[\"\\\\\n\r\t]")
        return this.replace(symbols, ExtensionUtilsEscapeJsonStringClosure)
    }

    /**
     * Treats the string as a percentage and scales it onto 0..255 with rounding. For example, "80"
     * gives 0.8 * 255 = 204, and "50" gives 127.5, which roundToInt makes 128. Non-numeric text
     * gives null. The result stays within 0..255 only when the input is within 0..100; "150" gives
     * 383.
     */
    fun String.convertStringToAlpha(): Int? {
        val alpha = this.toFloatOrNull() ?: return null

        return ((alpha / 100) * 255).roundToInt()
    }

    /**
     * Parses the HTML in legacy mode, then swaps link spans so that voucher links get their own
     * click handling. Every other link keeps its plain URLSpan.
     */
    fun String.customFromHtml(isUserLogin: Boolean, loginCheckListener: LoginCheckListener): Spanned {
        val htmlSpan = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val span = SpannableStringBuilder(htmlSpan).apply {
            // getSpans returns an array snapshot, so removing and adding spans inside the loop
            // does not disturb the iteration.
            getSpans(0, htmlSpan.length, URLSpan::class.java).forEach { oriSpan ->
                val oriSpanStart = getSpanStart(oriSpan)
                val oriSpanEnd = getSpanEnd(oriSpan)
                // The check is a case-sensitive prefix match on the raw href. Only relative links
                // beginning with "/voucher" are replaced.
                if (oriSpan.url.startsWith("/voucher")) {
                    removeSpan(oriSpan)
                    // The new span covers exactly the old span's range. EXCLUSIVE_EXCLUSIVE keeps
                    // text inserted at either edge outside the link.
                    setSpan(CustomClickSpan(oriSpan.url, isUserLogin, loginCheckListener), oriSpanStart, oriSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return span
    }

    /**
     * A null input or the text "null" gives an empty list. Otherwise the string is split on ";"
     * with empty pieces kept: "a;;b" gives ["a", "", "b"], and an empty string gives a list
     * holding one empty string.
     */
    fun String?.getTagList() =
        when (val tagStr = this.convertStringToNullable()) {
            null -> emptyList()
            else -> tagStr.split(";")
        }

    /**
     * Turns the JSONObject.NULL sentinel into a Kotlin null. A real null stays null, and any other
     * object is returned as is.
     */
    fun JSONObject?.convertJsonNullToNullable(): JSONObject? =
        when (this) {
            JSONObject.NULL -> null
            else -> this
        }

    /**
     * Reads configKey from the given resource file, which defaults to the URL config, to choose
     * the return period. "1", "3", "5" and "10" select the matching LabelAnnualisedReturn field.
     * Any other value gives "", as does a chosen label missing from this object, since optString
     * yields "" then.
     */
    fun JSONObject.getAnnualReturnText(context: Context, configKey: String, configKeyJson: String = FileNameEnum.CONFIG_URL_RESOURCE.filename): String =
        when (ReadFileUtils.getStringFromResourceFile(context, configKeyJson, configKey)) {
            "1" -> this.optString("LabelAnnualisedReturn1")
            "3" -> this.optString("LabelAnnualisedReturn3")
            "5" -> this.optString("LabelAnnualisedReturn5")
            "10" -> this.optString("LabelAnnualisedReturn10")
            else -> ""
        }

    /**
     * Scans the entries in array order and returns key from the first entry whose
     * start_date/end_date range contains the current date. Later entries are never checked, even
     * when that first entry lacks the key. A null array, no entry in range, or a missing key all
     * give "".
     */
    fun JSONArray?.getValueFromKey(key: String): String {
        var imageFileName = ""
        this?.let {
            for (i in 0 until it.length()) {
                // getJSONObject throws when an element is not an object. The exception reaches the
                // caller; the festive setup methods catch it.
                val jsonObj = it.getJSONObject(i)
                val startDateStr = jsonObj.optString("start_date")
                val endDateStr = jsonObj.optString("end_date")
                val isWithin = DateUtils.getIsCurrentDateWithinRange(startDateStr, endDateStr)

                if (isWithin) {
                    imageFileName = jsonObj.optString(key)
                    break
                }
            }
        }
        return imageFileName
    }

    /**
     * Resolves the file through ReadFileUtils.getImage. An empty path shows defaultImgDrawable. A
     * json, mp4 or gif extension hides the view without setting any image, and the festive methods
     * use that as the signal to try video. Anything else is decoded as a bitmap. Visibility is
     * only ever set to GONE here, never back to VISIBLE.
     */
    fun ImageView.loadImageFromFile(ctx: Context, filename: String, defaultImgDrawable: Int, specificPath: String = "") {
        try {
            val imagePath = ReadFileUtils.getImage(ctx, filename, specificPath)
            if (imagePath.isNotEmpty()) {
                val fileExtension = imagePath.substringAfterLast(".")
                // The extension check is case-sensitive, so "MP4" is handed to the bitmap decoder.
                // A path with no dot yields the whole path as its "extension".
                val excludedFileExtensions = "json;mp4;gif".split(";").toSet()
                if (excludedFileExtensions.contains(fileExtension)) {
                    this.visibility = View.GONE
                } else {
                    // BitmapFactory.decodeFile returns null for an unreadable image, and
                    // setImageBitmap(null) then clears the view instead of using the default
                    // drawable.
                    val myImage = BitmapFactory.decodeFile(imagePath)
                    this.setImageBitmap(myImage)
                }
            } else {
                this.setImageResource(defaultImgDrawable)
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by ReadFileUtils, falls back to the default
            // drawable.
            this.setImageResource(defaultImgDrawable)
        }
    }

    /***
     * Loads an image from a file, or else from a drawable with the same name.
     *
     * If neither is found, it either leaves the image unchanged or sets [defaultDrawable] when given.
     * Returns whether an image was set.
     */
    fun ImageView.loadImageOrDrawableFromFilename(ctx: Context, filename: String, specificPath: String = "", defaultDrawable: Int? = null): Boolean {
        // We use this to check whether it is successful. Default to false.
        var isDrawableLoaded = false

        try {
            // The order of lookup is a file on disk first, then a drawable resource with the same
            // name, then defaultDrawable.
            val imagePath = ReadFileUtils.getImage(ctx, filename, specificPath)
            if (imagePath.isNotEmpty()) {
                val myImage = BitmapFactory.decodeFile(imagePath)
                this.setImageBitmap(myImage)
            } else {
                // The code treats -1 from ReadFileUtils.getDrawable as "no drawable by that name".
                val drawableId = ReadFileUtils.getDrawable(ctx, filename)
                if (drawableId != -1) {
                    this.setImageResource(drawableId)
                } else {
                    if (defaultDrawable != null) {
                        this.setImageResource(defaultDrawable)
                    } else {
                        // Returns false with the ImageView left untouched when neither file nor
                        // drawable exists and no default was given.
                        return isDrawableLoaded
                    }
                }
            }
            // Reached after any of the three setters runs, so a default drawable also counts as
            // loaded. So does a file whose bitmap failed to decode.
            isDrawableLoaded = true
        } catch (e: Exception) {}

        return isDrawableLoaded
    }

    /**
     * This function is used to load image from drawable or SVG source.
     *
     * If the parameter [loadWithDefinedWidth] and [loadWithDefinedHeight] is false then we use the default width and height
     * from the [ImageView]. If it is true then we check if the value is defined in the SVG file or not. If it is
     * not defined, then we fall back to width and height from [ImageView]. Else use that value instead.
     * By default, if this parameter is not included (null) then it will not modify any width or height value.
     * To modify height then set [loadWithDefinedHeight] parameter.
     *
     * There are 2 ways to use this function, one way is to supply the image source ID from drawable folder. The second way is to
     * supply the SVG to render as a string which it will be converted into ByteBuffer.
     */
    fun ImageView.loadImage(loadWithDefinedWidth: Boolean? = null, loadWithDefinedHeight: Boolean? = null, imgSrc: Int? = null, imgSvgString: String? = null, hideOnError: Boolean? = false) {
        // Built once with the first calling view's context and reused by every later call from any
        // screen. The SVG decoder is registered so that SVG markup passed as bytes can be decoded.
        if (imageLoader == null) {
            imageLoader = ImageLoader.Builder(context)
                .components {
                    add(SvgDecoder.Factory())
                }
                .build()
        }

        try {
            // SVG text takes priority when both imgSvgString and imgSrc are given. The text is
            // wrapped as UTF-8 bytes; otherwise the drawable resource id becomes the request data.
            val uri = if (imgSvgString != null) {
                val byteBuffer: ByteBuffer = ByteBuffer.wrap(imgSvgString.toByteArray(charset = Charsets.UTF_8))
                byteBuffer
            } else {
                imgSrc
            }

            // When we are not loading up SVG2 or the setting is set to false, then no override will be used
            val overrideWidth: Dimension =
                if (imgSvgString != null) {
                    if (loadWithDefinedWidth == true) {
                        val svgWidth = getSvgWidth(imgSvgString).toDoubleOrNull()
                        if(svgWidth != null) {
                            Dimension(ConversionUtils.dpToPx(ceil(svgWidth).toInt()))
                        } else {
                            Dimension.Undefined
                        }
                    } else {
                        Dimension.Undefined
                    }
                } else {
                    Dimension.Undefined
                }

            // When we are not loading up SVG2 or the setting is set to false, then no override will be used
            val overrideHeight: Dimension =
                if (imgSvgString != null) {
                    if (loadWithDefinedHeight == true) {
                        // Same rule as the width: the first height attribute, rounded up, then
                        // converted from dp.
                        val svgHeight = getSvgHeight(imgSvgString).toDoubleOrNull()
                        if(svgHeight != null) {
                            Dimension(ConversionUtils.dpToPx(ceil(svgHeight).toInt()))
                        } else {
                            Dimension.Undefined
                        }
                    } else {
                        Dimension.Undefined
                    }
                } else {
                    Dimension.Undefined
                }

            // enqueue hands the request to the loader asynchronously. Decode failures that happen
            // later do not reach the catch block below; it only sees exceptions raised while
            // building or enqueuing the request.
            imageLoader!!.enqueue(
                ImageRequest.Builder(context)
                    .data(uri)
                    .target(this)
                    .apply {
                        // The size is overridden only when at least one flag is true. If only the
                        // width flag is set, the height passed along is Undefined.
                        if (loadWithDefinedWidth == true || loadWithDefinedHeight == true) {
                            size(overrideWidth, overrideHeight)
                        }
                    }.build()
            )
        } catch (e: Exception) {
            logErrMsg(createLogTag(false, e), e, "Error loading image from SVG or drawable")

            // The view is hidden only for SVG-string loads (imgSrc null) and only when hideOnError
            // is true. Drawable-resource failures leave the view visible.
            if (imgSrc == null && hideOnError != null) {
                if (hideOnError == true) {
                    this.visibility = View.GONE
                }
            }
        }
    }

    private fun getSvgWidth(svgString: String): String {
        // Takes the text inside the first width="..." found anywhere in the string, which may
        // belong to a nested element rather than the root svg tag. If there is no such attribute,
        // substringAfter returns the whole string and the first chunk up to a quote is used.
        // loadImage lets the view's size stand for any result that is not a plain number, such as
        // that chunk or a value with units like "24px".
        val result = svgString.substringAfter("width=\"").split("\"")[0]

        return when(result) {
            "" -> ""
            else -> {
                result
            }
        }
    }

    /**
     * Mirrors getSvgWidth for the first height="..." attribute in the string. The same first-match
     * and fallback behaviour applies.
     */
    private fun getSvgHeight(svgString: String): String {
        val result = svgString.substringAfter("height=\"").split("\"")[0]

        return when(result) {
            "" -> ""
            else -> {
                result
            }
        }
    }

    /**
     * Sets the button background rather than an image source. Unlike the ImageView version, there
     * is no extension filter and no specificPath. A file that fails to decode still becomes a
     * BitmapDrawable, with a null bitmap.
     */
    fun Button.loadImageFromFile(ctx: Context, filename: String, defaultImgDrawable: Int) {
        try {
            val imagePath = ReadFileUtils.getImage(ctx, filename)
            if (imagePath.isNotEmpty()) {
                val myImage = BitmapFactory.decodeFile(imagePath)
                this.background = BitmapDrawable(ctx.resources, myImage)
            } else {
                this.background = ResourcesCompat.getDrawable(ctx.resources, defaultImgDrawable, null)
            }
        } catch (e: Exception) {
            this.background = ResourcesCompat.getDrawable(ctx.resources, defaultImgDrawable, null)
        }
    }

    /**
     * The view must already have a background, since both steps modify that drawable in place. The
     * colour is applied with SRC_ATOP, so the drawable's shape is kept and its pixels are tinted.
     * The two steps are independent: an empty or null hex skips the tint, and a null or
     * non-numeric alpha skips the alpha.
     */
    fun View.setBackgroundColorFromHex(hexColor: String?, alphaValue: String? = null) {
        if (hexColor != null && hexColor.isNotEmpty()) {
            // Color.parseColor throws IllegalArgumentException for unrecognised text. The festive
            // callers rely on their own catch blocks for this.
            val color = Color.parseColor(hexColor)
            this.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
        }
        if (alphaValue != null) {
            val alphaInt = alphaValue.convertStringToAlpha()
            if (alphaInt != null) {
                this.background.alpha = alphaInt
            }
        }
    }

    /***
     *  Ignores clicks that come within 500 ms of the previous click, so a button/image
     *  rapidly clicked many times only triggers once.
     *
     *  Usage:
     *     ...
     *     buttonName.setSafeOnClickListener {
     *        // Call any function, including api call
     *     }
     *     ...
     */

    private var lastClickedTime: Long = 0L
    /**
     * lastClickedTime is one field in the object, so the 500 ms window is shared by every view
     * using this listener, and a tap on one button can swallow a tap on another. Example: a click
     * at 1000 ms runs, a click at 1300 ms is ignored without updating the time, and a click at
     * 1600 ms runs. elapsedRealtime counts time since boot, so the first click always passes the 0
     * start value.
     */
    fun View.setSafeOnClickListener(buttonClickCallback: (View) -> Unit) {
        setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickedTime < 500) return@setOnClickListener

            lastClickedTime = SystemClock.elapsedRealtime()
            buttonClickCallback(it)
        }
    }

    /**
     * Each colour is applied only when its string is non-empty. A non-empty but invalid string
     * makes parseColor throw.
     */
    fun EditText.setColor(textColor: String, hintColor: String) {
        if (textColor.isNotEmpty()) {
            this.setTextColor(Color.parseColor(textColor))
        }
        if (hintColor.isNotEmpty()) {
            this.setHintTextColor(Color.parseColor(hintColor))
        }
    }

    /**
     * Function to remove leading zero from input entry once it loses focus
     *
     * NOTE: Special function for quantity entry
     */
    fun EditText.removeLeadingZero() {
        // Runs when focus is lost and only touches whole values 0..9. "0" becomes "1", and "05" or
        // "007" become "5" or "7". Values of 10 or more such as "010", negatives, blank text and
        // non-numbers are left as typed. A view has one focus listener, so calling this replaces
        // any earlier one, such as from formatEntry.
        this.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val toInt = this.text.toString().toIntOrNull()
                toInt?.let {
                    if (toInt in 0..9) {
                        if (toInt == 0) {
                            this.setText("1")
                        } else { // toInt in 1..9
                            this.setText(toInt.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Function to format entry right after editing
     *
     * @param formatInputDouble: Whether to format as double in the result
     * @param formatInputDecimal: Whether to format as decimal in the result (unit)
     * @param onFocusLength: The length of entry when the field is currently focus
     * @param unFocusLength: The length of entry when the field is not being focus
     * @param noDecimal: Whether to show the focused entry without decimals
     */
    fun EditText.formatEntry(formatInputDouble: Boolean, formatInputDecimal: Boolean? = false, onFocusLength: Int? = null, unFocusLength: Int? = null, noDecimal: Boolean? = false) {
        // A view has one focus listener, so this replaces any set earlier, including by
        // removeLeadingZero. On focus, the commas are stripped so the raw number can be edited. On
        // blur, the text is reformatted, and the format chosen depends on the flags.
        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // When focused on the input field
                onFocusLength?.let {
                    // Filters are emptied before the single LengthFilter is added so repeated
                    // focus changes do not pile up filters. This also drops any limit added by
                    // setMaxLength.
                    this.filters = emptyArray()
                    this.filters = this.filters.plus(
                        InputFilter.LengthFilter(onFocusLength)
                    )
                }

                val noCommaText = this.text.toString().replace(",", "")
                if (noDecimal == true) {
                    if (noCommaText.isNotEmpty()) {
                        // Example: "1,234.56" becomes "1234.56", which is parsed and passed to
                        // specialFormat with pattern "0". Blank text skips this step.
                        this.setText(ValueFormatterUtils.specialFormat(noCommaText.toDouble(), "0"))
                    } // No decimal
                } else {
                    this.setText(noCommaText)
                }
            } else {
                // When not focused on the input field
                unFocusLength?.let {
                    this.filters = emptyArray()
                    this.filters = this.filters.plus(
                        InputFilter.LengthFilter(unFocusLength)
                    )
                }

                // Double mode is checked before decimal mode. With neither flag set, the text is
                // parsed as an Int, and 0 or a negative becomes "1". Text that does not parse in
                // the chosen mode, such as "1.5" in Int mode or a lone "-", throws inside this
                // listener, and nothing here catches it.
                if (this.length() > 0) {
                    if (formatInputDouble) {
                        val formatEntry = this.text.toString().replace(",", "").toDouble()
                        this.setText(ValueFormatterUtils.formatEntryDouble(formatEntry))
                    } else if (formatInputDecimal == true) {
                        val formatEntry = this.text.toString().replace(",", "").toDouble()
                        this.setText(ValueFormatterUtils.formatEntryDecimal(formatEntry))
                    }  else if (this.text.toString().toInt() <= 0) {
                        this.setText("1")
                    }
                } // Length > 0
            }
        }
    }

    fun EditText.setMaxLength(maxLength: Int) {
        // Appends rather than replaces, so two calls leave two LengthFilters and the smaller limit
        // is the one that holds.
        this.filters = filters.plus(
            InputFilter.LengthFilter(maxLength)
        )
    }

    /**
     * Expects one list item in the form <ol start="N"><li>text</li></ol>. Example: <ol
     * start="3"><li>Pay</li></ol> gives start 3 and content "Pay". If the markers are missing, the
     * substring calls return their input, so the content may include the tags and start becomes
     * null. The content is appended as plain text, so any tags inside it are not parsed.
     */
    fun TextView.addLeadingNumbering(oriContentString: String) {
        if (oriContentString.isEmpty()) {
            this.text = ""
        } else {
            // Both searches use the last occurrence of each marker, so for several lists only the
            // final one is read.
            val start = oriContentString.substringAfterLast("<ol start=\"").substringBeforeLast("\"><li>").toIntOrNull()
            val content = oriContentString.substringAfterLast("\"><li>").substringBeforeLast("</li></ol>")
            val spanBuilder = SpannableStringBuilder()
            val contentStartIndex = spanBuilder.length
            spanBuilder.append(content)
            val contentEndIndex = spanBuilder.length
            spanBuilder.setSpan(
                NumberIndentSpan(start),
                contentStartIndex,
                contentEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            this.text = spanBuilder
        }
    }

    /**
     * Only the text between the last <li> and the last </li> is kept. For
     * "<ul><li>a</li><li>b</li></ul>" that is "b" alone, and a missing pair leaves the view empty.
     */
    fun TextView.addLeadingBullet(oriContentString: String) {
        if (oriContentString.isEmpty()) {
            this.text = ""
        } else {
            val content = oriContentString.substringAfterLast("<li>").substringBeforeLast("</li>")

            if (content.isEmpty()) {
                this.text = ""
            } else {
                val spanBuilder = SpannableStringBuilder()
                val contentStartIndex = spanBuilder.length
                spanBuilder.append(content)
                val contentEndIndex = spanBuilder.length

                // The isTab resource picks 6 on tablets and 8 elsewhere. The value is passed as
                // BulletSpan's third argument, the bullet radius, while 20 is the gap before the
                // text.
                val bulletMargin = when(this.context.resources.getBoolean(R.bool.isTab)) {
                    true -> 6
                    false -> 8
                }
                // BulletSpan's constructor with gap, colour and radius exists only from API 28.
                spanBuilder.setSpan(
                    BulletSpan(20, this.context.getColor(R.color.black), bulletMargin),
                    contentStartIndex,
                    contentEndIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                this.text = spanBuilder
            }
        }
    }

    fun TextView.customFromHtml(content: String, isUserLogin: Boolean, loginCheckListener: LoginCheckListener) {
        this.text = content.customFromHtml(isUserLogin, loginCheckListener)
        // LinkMovementMethod is what lets the clickable spans built by customFromHtml receive
        // taps; without it the links would render but not respond.
        this.movementMethod = LinkMovementMethod()
    }


    //  To automatically reduce the text size until the text fits on a single line
    fun TextView.setAutoResizeText(text : String){
        // The line count is kept outside the post block. Setting it to 2 inside guarantees the
        // while loop runs at least once.
        var textLine : Int
        this.text = text

        this.post {
            textLine = 2
            // Shrinks the text by 1 px per pass until it fits on one line. This runs in post so
            // lineCount reflects a finished layout. Text that still wraps at 1 px (e.g. one with a
            // line break) stops the loop there.
            while (textLine > 1 && this.textSize > 1f) {
                textLine = this.lineCount

                if (textLine > 1) {
                    // textSize is in pixels, so set it back in pixels
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize - 1f)
                    // setTextSize drops the layout, so it is measured again at the same width for
                    // the next lineCount
                    this.measure(View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
                }
            }
        }
    }

    fun ViewPager2.resetTabOnConfigChange() {
        // To refresh the view, we flip the viewpager twice
        // If possible, then go back by one tab. Otherwise, just redraw the current one (i.e. 0)
        val currentTabIndex = this.currentItem
        val tabIndexChange = currentTabIndex - 1

        // Both moves pass false, so no scroll animation plays between leaving and returning to the
        // tab.
        this.setCurrentItem(if(tabIndexChange < 0) 0 else tabIndexChange, false)
        this.setCurrentItem(currentTabIndex, false)
    }

    @Deprecated("To be removed once all loading changed to new method.", level = DeprecationLevel.WARNING)
    fun PopupWindow?.showPopup(v: View?) {
        // A popup is shown only when it is non-null and not already showing, centred on the window
        // of v with zero offsets. A null popup or null v does nothing. Only BadTokenException is
        // caught; any other exception propagates.
        try {
            // Make sure to check whether the popup has been already shown.
            if (this == null || !this.isShowing) {
                // Attempt to show the popup window.
                v?.let {
                    this?.showAtLocation(
                        it,
                        Gravity.CENTER,
                        0,
                        0
                    )
                }
            }
        } catch (ex: android.view.WindowManager.BadTokenException) {
            // This handles exception when it is called while the app is not the main state or is killed
            // If exception occurs, then just log the error
            logErrMsg(
                "POPUP_WINDOW_ERROR_TAG",
                ex,
                "Failed to create popup; possibly app backgrounded or killed by OS."
            )
        }
    }

    /**
     * This extension function is used to set the tab gravity based on user device. Tablets
     * use [TabLayout.GRAVITY_CENTER] to center the tab button, other devices use [TabLayout.GRAVITY_FILL]
     * to spread out the tab button.
     */
    fun TabLayout.setDeviceTabGravity(context: Context) {
        if (DeviceInfo().isTab(context)) {
            this.tabGravity = TabLayout.GRAVITY_CENTER
        } else {
            this.tabGravity = TabLayout.GRAVITY_FILL
        }
    }


    /**
     * Plain mutable holder for the four tab margins, all starting at 0. setCustomTabMargin passes
     * them to setMargins, which takes pixels.
     */
    class CustomTabMargin {
        var left: Int = 0
        var right: Int = 0

        var top: Int = 0
        var bottom: Int = 0
    }

    /**
     * This extension function is used to set the tab margin custom value. This is used instead
     * of setting the [TabLayout.GRAVITY_FILL], [TabLayout.GRAVITY_CENTER] and scrollable option.
     */
    fun TabLayout.setCustomTabMargin(tabMarginObj: CustomTabMargin) {
        // Assumes the TabLayout's first child is the strip ViewGroup that holds one view per tab,
        // and that each tab uses MarginLayoutParams. Otherwise the casts throw ClassCastException.
        for (i in 0 until this.tabCount) {
            val layout = this.getChildAt(0) as ViewGroup

            val tab = layout.getChildAt(i)

            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams

            layoutParams.setMargins(
                tabMarginObj.left,
                tabMarginObj.top,
                tabMarginObj.right,
                tabMarginObj.bottom
            )

            // Changing the margin fields does not lay the tab out again by itself; requestLayout
            // applies the new margins.
            tab.requestLayout()
        }
    }

    /**
     *     ==================================================================================
     *     CHECKBOX GROUP METHOD (START)
     *     ==================================================================================
     */
    fun CheckBox.setCustomButtonStyle() {
        // Set custom drawable
        setButtonDrawable(R.drawable.checkbox_state)
        // Set vertical padding only
        setPadding(0, 12, 0, 12)
        // Remove background
        setBackgroundResource(R.color.transparent_color)
    }

    /**
     * This function will uncheck every child of a linear layout; all children are expected to be checkboxes
     */
    fun LinearLayout.clearCheckboxList() {
        // Every child is cast to CheckBox, so a child of any other type throws, leaving the
        // earlier boxes already cleared. Setting isChecked to false fires the check listener of
        // each box that was checked.
        val childrenCount = childCount
        for (i in 0 until childrenCount) {
            val view = getChildAt(i) as CheckBox
            view.isChecked = false
        }
    }
    /**
     *     ==================================================================================
     *     SLIDER INDICATOR METHOD (START)
     *     ==================================================================================
     */

    /**
     * This will add [count] indicators to this layout (half of them, rounded up, on tablets)
     */
    fun LinearLayout.setupIndicator(layoutInflater: LayoutInflater, count: Int, isTab: Boolean, firstActive: Boolean = true, indicatorColor: String? = null, indicatorActiveColor: String? = null) {
        // On tablets the count comes from CalculateUtils.roundUpDivision(count, 2); otherwise
        // every item gets its own indicator. New views are appended, so a second call adds to any
        // already present.
        val indicatorCountPerColumn = if(isTab) CalculateUtils.roundUpDivision(count, 2) else count

        val activeColor = indicatorActiveColor?.let { Color.parseColor(it) }
        val inactiveColor = indicatorColor?.let { Color.parseColor(it) }

        var colorState: ColorStateList? = null
        // The active state is encoded as isEnabled. The list maps enabled to the active colour and
        // anything else to the inactive colour. Both colours must be given; if either is missing,
        // the layout's own tint stays.
        if (activeColor != null && inactiveColor != null) {
            colorState =
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf()
                    ),
                    intArrayOf(
                        activeColor,
                        inactiveColor
                    )
                )
        }

        for (i in 0 until indicatorCountPerColumn) {
            val indicatorBinding = ViewSliderIndicatorBinding.inflate(layoutInflater, this, false )

            // Only the first indicator starts enabled, and only when firstActive is true.
            indicatorBinding.indicatorItem.isEnabled = firstActive && i == 0

            if (colorState != null) {
                indicatorBinding.indicatorItem.backgroundTintList = colorState
            }

            this.addView(indicatorBinding.root)
        }
    }

    /**
     * Works with setupIndicator's use of isEnabled for the active dot: exactly the child at pos is
     * enabled. A pos outside 0 until childCount disables all. Each child must contain a Button
     * with id indicatorItem.
     */
    fun LinearLayout.setActiveIndicator(pos: Int) {
        for (i in 0 until childCount) {
            val currentButton = getChildAt(i).findViewById<Button>(R.id.indicatorItem)
            currentButton.isEnabled = i == pos
        }
    }
    /**
     *     ==================================================================================
     *     SLIDER INDICATOR METHOD (END)
     *     ==================================================================================
     */

    /**
     *     ==================================================================================
     *     DYNAMIC VIEW METHOD (START)
     *     ==================================================================================
     */
    fun LinearLayout.setupContent(context: Context, jsonArr: JSONArray?, contentPadding: DynamicViewPadding) {
        // A null array adds nothing. Each element is read with getString, rendered by a fresh
        // DynamicViewUtils, and appended after the existing children. Elements whose view comes
        // back null are skipped.
        jsonArr?.let {
            val count = jsonArr.length()
            for (i in 0 until count) {
                val jsonString = jsonArr.getString(i)
                val contentView = DynamicViewUtils(context).createStrContent(jsonString, contentPadding = contentPadding)
                contentView?.let {
                    this.addView(it)
                }
            }
        }
    }
    /**
     *     ==================================================================================
     *     DYNAMIC VIEW METHOD (END)
     *     ==================================================================================
     */

    /**
     * Custom function to ensure we setup the Webpage settings. Zoom can be disabled with the
     * [disableZoom] param.
     *
     * @param initialScale is used to set the scale the user initially see on webview as a percentage.
     * For example, put '10', it means 10%.
     */
    fun WebView.loadHtmlWithSetting(disableZoom: Boolean, disableLongClick: Boolean, fontSize: Int, filePath: String, initialScale: Int? = null) {
        // Enable JavaScript for the loaded page
        settings.javaScriptEnabled = true
        // Grant WebView access to the file system
        settings.allowFileAccess = true
        // Allow content from content providers
        settings.allowContentAccess = true
        // Mixed content is handled in compatibility mode
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Enable web storage via the DOM storage API
        settings.domStorageEnabled = true

        // Set font size, converting the pixel size to dp
        settings.defaultFontSize = ConversionUtils.pxToDp(fontSize)

        // Zoom settings are only turned off here; when disableZoom is false the WebView's current
        // zoom settings stay as they are.
        if (disableZoom) {
            settings.setDisplayZoomControls(false)
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
        }

        // A null scale leaves the WebView's default initial scale.
        if (initialScale != null) {
            setInitialScale(initialScale)
        }

        if (disableLongClick) {
            // To disable long click, no copy to clipboard function
            // Once disabled, it will stop the haptic as well
            setOnLongClickListener { true }
            isHapticFeedbackEnabled =  false
        }

        // Register the WebView with Dynatrace
        InstrumentorApi.trackWebView(this)
        // All settings above are applied before loading so they take effect for this page.
        // filePath is passed to loadUrl as a URL, so it has to carry a scheme the WebView can
        // load.
        loadUrl(filePath)
    }

    /**
     * Advances one item and wraps to 0 after the last. Example with 5 items: first fully visible
     * item 2 scrolls to 3, and item 4 scrolls to 0. When no item is fully visible, the position is
     * -1 (NO_POSITION) and the scroll goes to 0. The layout manager must be a LinearLayoutManager,
     * or the cast throws.
     */
    fun RecyclerView.performAutoScroll() {
        this.adapter?.let {
            val lastPos = it.itemCount - 1
            layoutManager?.let { layoutMgr ->
                // Scroll to next position, wrapping back to the first
                val currentPos = (layoutMgr as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val nextPos = if (currentPos != lastPos) currentPos + 1 else 0
                this.smoothScrollToPosition(nextPos)
            }
        }
    }

    /**
     * Unlike performAutoScroll, this uses the first item that is even partly visible. It returns 0
     * when there is no adapter or layout manager, and -1 when nothing is visible.
     */
    fun RecyclerView.getCurrentPos(): Int {
        this.adapter?.let {
            val count = it.itemCount
            layoutManager?.let { layoutMgr ->
                return (layoutMgr as LinearLayoutManager).findFirstVisibleItemPosition()
            }
        }
        return 0
    }

    /**
     * Searches one level deep: each direct child first, then the cells of that child if it is a
     * TableRow. Tags are compared with equals, and the first match in child order wins.
     */
    fun TableLayout.findItemByTag(tag: Any): View? {
        this.children.forEach {
            var found: View? = null
            if (it.tag == tag) {
                return it
            }
            try {
                val view = it as TableRow
                val rowViewsCount = view.childCount
                for(i in 0 until rowViewsCount) {
                    val tableRowView = view.getChildAt(i)
                    if (tableRowView.tag == tag) {
                        found = tableRowView
                        break
                    }
                }
                if (found != null) return found
            } catch (ex: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * Sets up videos.
     *
     * Setup video for this instance of videoView to be played.
     *
     * Will return true only if video is playable. Else, no video will be played in this view, and return false.
     */
    fun VideoView.setupVideo(ctx: Context, filename: String, specificPath: String = ""): Boolean {
        try {
            // An empty path returns false without touching the view. A non-empty path returns true
            // as soon as the listeners are set, before any decoding, so a file that later fails to
            // play is handled by the error listener, which hides the view.
            val videoPath = ReadFileUtils.getMP4FileURI(ctx, filename, specificPath)
            videoPath.length
            return when {
                videoPath.isNotEmpty() -> {
                    setVideoURI(Uri.parse(videoPath))
                    visibility = View.VISIBLE
                    // Do not request audio focus when playing
                    setAudioFocusRequest(0)
                    // Stretches the video horizontally to fill the view. Example: a 1920x1080
                    // video (ratio 1.78) in a 1080x1920 view (ratio 0.5625) gives factor 3.16, so
                    // scaleX is 3.16. The reverse case gives factor 0.316, and 1/0.316 is again
                    // 3.16. scaleX is therefore never below 1, and only X is scaled.
                    setOnPreparedListener { mp ->
                        val videoRatio = mp.videoWidth / mp.videoHeight.toFloat()
                        val screenRatio = this.width / this.height.toFloat()
                        val scaleFactor = videoRatio / screenRatio

                        when {
                            (scaleFactor > 1f) -> {
                                scaleX = scaleFactor
                            }

                            else -> {
                                scaleX = 1 / scaleFactor
                            }
                        }

                        // Looping and start are set only once the player is prepared, so playback
                        // begins on its own and repeats.
                        mp.isLooping = true
                        start()
                    }
                    // This is to get the error message when errors is thrown from videoView
                    setOnErrorListener { _, what, extra ->
                        var strWhat = when (what) {
                            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                                "MEDIA_ERROR_SERVER_DIED: Media server died;"
                            }

                            MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                                "MEDIA_ERROR_UNKNOWN: Unspecified media player error;"
                            }

                            else -> {
                                "UNKNOWN_ERROR: Unknown error occurred;"
                            }
                        }
                        // The message joins a text for the main code (what) with one for the
                        // detail code (extra). Codes not listed fall to the generic texts.
                        strWhat += when (extra) {
                            MediaPlayer.MEDIA_ERROR_IO -> {
                                "MEDIA_ERROR_IO: File or network related operation errors. Please check if the file exist."
                            }

                            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                                "MEDIA_ERROR_TIMED_OUT: One or more operations takes too long to complete (Over 3-5 seconds). Please try again."
                            }

                            MediaPlayer.MEDIA_ERROR_MALFORMED -> {
                                "MEDIA_ERROR_MALFORMED: Bitstream is not conforming to the related coding standard or file spec. Please check the file to make sure it is not corrupted."
                            }

                            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
                                "MEDIA_ERROR_UNSUPPORTED: Media framework does not support the feature. Please check the format of the file as the device not able to support playing it."
                            }

                            else -> {
                                "No detailed errors thrown from VideoView."
                            }
                        }

                        Log.e(createLogTag(false, Exception(strWhat)), strWhat)

                        this.visibility = View.GONE

                        // Returning true tells MediaPlayer the error was handled, so the
                        // completion listener is not called afterwards.
                        true
                    }
                    true
                }
                else -> false
            }
        } catch (ex: Exception) {
            Log.e(createLogTag(false, ex), "Failed to setup video in VideoView.")
        }
        return false
    }

    /**
     * Returns false only when the theme resources are not ready or the festive flag is "N" or
     * missing. Any other flag value, even lowercase "n", enables the festive look. Every other
     * path returns true, including when no festive file is found and when an exception was caught
     * and logged.
     */
    fun LoginActivity.setupFestiveChanges(binding: ActivityLoginBinding, indicator: String): Boolean {
        try {
            val appPreferences = AppPreference(this)
            val isThemeResourceReady = appPreferences.getIsThemeResourceReady()
            if (!isThemeResourceReady) {
                return false
            }
            val imageConfigJsonObj =
                ReadFileUtils.getResourceFileJsonObj(
                    this@setupFestiveChanges,
                    FileNameEnum.CONFIG_IMAGE_RESOURCE.filename
                )

            val enableFestiveImage = imageConfigJsonObj.optString("ShowFestiveSeasonImage").ifEmpty { "N" }
            if (enableFestiveImage == "N") { return false }

            val festiveSeasonImageArray = imageConfigJsonObj.optJSONArray("FestiveSeasonImage")
            // The indicator chooses between the pre-login and login image names from the entry
            // dated for today.
            var imageFileName = if (indicator == LoginIndicator.PRE_LOGIN.indicator) {
                festiveSeasonImageArray.getValueFromKey("pre_login_name")
            } else {
                festiveSeasonImageArray.getValueFromKey("login_name")
            }

            if (imageFileName.isNotEmpty()) {
                // loadImageFromFile hides bgImage for json, mp4 or gif files, so the visibility
                // check below sends all three to the video path. If setupVideo returns false, the
                // default image is restored.
                binding.bgImage.loadImageFromFile(this@setupFestiveChanges, imageFileName, R.drawable.login_iphone)
                // If the file is not a still image, the image is hidden and the video is tried instead
                if (binding.bgImage.visibility != View.VISIBLE) {
                    binding.bgMp4.visibility = View.VISIBLE
                    if (!binding.bgMp4.setupVideo(this@setupFestiveChanges, imageFileName)) {
                        binding.bgImage.setImageResource(R.drawable.login_iphone)
                        binding.bgImage.visibility = View.VISIBLE
                        binding.bgMp4.visibility = View.GONE
                    }
                }
            } else {
                // With no festive file, fall back to the default background image
                binding.bgImage.setImageResource(R.drawable.login_iphone)
                binding.bgImage.visibility = View.VISIBLE
                binding.bgMp4.visibility = View.GONE
            }
        } catch (ex: Exception) {
            logErrMsg(createLogTag(false, ex), ex, "Error while setup festive changes for Login Activity")
        }

        return true
    }

    /**
     * Two early exits, theme not ready and festive flag "N" or missing, install a plain show/hide
     * toggle that starts at "Hide". On that toggle the first tap applies
     * PasswordTransformationMethod and the login_show icon, and the next tap reveals the text. Any
     * exception in the festive path stops the remaining steps, and steps already applied stay.
     */
    fun LoginFragment.setupFestiveChanges(binding: FragmentLoginBinding) {
        try {
            val appPreferences = AppPreference(requireContext())
            val isThemeResourceReady = appPreferences.getIsThemeResourceReady()
            if (!isThemeResourceReady) {
                var showHideOption = "Hide"
                binding.btnshowpassword.setOnClickListener {
                    if (showHideOption == "Show") {
                        binding.edtLoginPassword.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        showHideOption = "Hide"
                        binding.btnshowpassword.setImageResource(R.drawable.login_hide)
                    } else {
                        binding.edtLoginPassword.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        showHideOption = "Show"
                        binding.btnshowpassword.setImageResource(R.drawable.login_show)
                    }
                }
                return
            }
            val imageConfigJsonObj =
                ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    FileNameEnum.CONFIG_IMAGE_RESOURCE.filename
                )

            val enableFestiveImage = imageConfigJsonObj.optString("ShowFestiveSeasonImage").ifEmpty { "N" }
            if (enableFestiveImage == "N") {
                var showHideOption = "Hide"
                binding.btnshowpassword.setOnClickListener {
                    if (showHideOption == "Show") {
                        binding.edtLoginPassword.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        showHideOption = "Hide"
                        binding.btnshowpassword.setImageResource(R.drawable.login_hide)
                    } else {
                        binding.edtLoginPassword.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        showHideOption = "Show"
                        binding.btnshowpassword.setImageResource(R.drawable.login_show)
                    }
                }
                return
            }

            val festiveSeasonImageArray = imageConfigJsonObj.optJSONArray("FestiveSeasonImage")
            // Each getValueFromKey call rescans the array and rechecks the dates, and a key that
            // is absent gives "". The steps below skip or fall back to defaults on empty values.
            val appIcon = festiveSeasonImageArray.getValueFromKey("appIcon_name")

            val containerColor = festiveSeasonImageArray.getValueFromKey("container_Color")
            val containerOpacity = festiveSeasonImageArray.getValueFromKey("container_Opacity_Percent")

            val userIdImgField = festiveSeasonImageArray.getValueFromKey("userId_ImgName")
            val userIdFontColor = festiveSeasonImageArray.getValueFromKey("userId_FontColor")
            val userIdPlaceholderColor = festiveSeasonImageArray.getValueFromKey("userId_PlaceholderColor")
            val userIdBgColor = festiveSeasonImageArray.getValueFromKey("userId_BgColor")

            val passwordImgField = festiveSeasonImageArray.getValueFromKey("password_ImgName")
            val passwordFontColor = festiveSeasonImageArray.getValueFromKey("password_FontColor")
            val passwordPlaceholderColor = festiveSeasonImageArray.getValueFromKey("password_PlaceholderColor")
            val passwordBgColor = festiveSeasonImageArray.getValueFromKey("password_BgColor")

            val loginButtonFontColor = festiveSeasonImageArray.getValueFromKey("loginButton_FontColor")
            val loginButtonBgColor = festiveSeasonImageArray.getValueFromKey("loginButton_BgColor")

            val showPwdImg = festiveSeasonImageArray.getValueFromKey("showPassword_ImgName")
            val hidePwdImg = festiveSeasonImageArray.getValueFromKey("hidePassword_ImgName")
            val bioIcon = festiveSeasonImageArray.getValueFromKey("touchId_ImgName")
            val forgotPasswordImg = festiveSeasonImageArray.getValueFromKey("forgotPassword_ImgName")
            val forgotPasswordFontColor = festiveSeasonImageArray.getValueFromKey("forgotPassword_FontColor")
            val registerHereImg = festiveSeasonImageArray.getValueFromKey("registerHere_ImgName")
            val registerHereFontColor = festiveSeasonImageArray.getValueFromKey("registerHere_FontColor")
            val newToImg = festiveSeasonImageArray.getValueFromKey("newToPm_ImgName")
            val newToFontColor = festiveSeasonImageArray.getValueFromKey("newToPm_FontColor")
            val tncNoteFontColor = festiveSeasonImageArray.getValueFromKey("tncNote_FontColor")

            if (appIcon.isNotEmpty()) {
                binding.logoPmo.loadImageFromFile(requireContext(), appIcon, R.drawable.logo_pocketpmo)
            }

            // An empty colour skips the tint and an empty opacity skips the alpha, so a partly
            // filled entry only changes what it names.
            binding.loginBody.setBackgroundColorFromHex(containerColor, containerOpacity)

            // User ID
            binding.llLoginUsername.setBackgroundColorFromHex(userIdBgColor)
            binding.usernameIcon.loadImageFromFile(requireContext(), userIdImgField, R.drawable.login_username)
            binding.edtLoginUsername.setColor(userIdFontColor, userIdPlaceholderColor)

            // Password
            binding.llLoginPassword.setBackgroundColorFromHex(passwordBgColor)
            binding.passwordIcon.loadImageFromFile(requireContext(), passwordImgField, R.drawable.login_password)
            binding.edtLoginPassword.setColor(passwordFontColor, passwordPlaceholderColor)

            binding.btnshowpassword.loadImageFromFile(requireContext(), showPwdImg, R.drawable.login_show)
            var showHideOption = "Hide"
            // In this festive toggle the state flips first. The first tap moves "Hide" to "Show"
            // and reveals the password with the hide-icon image; the next tap masks it again with
            // the show-icon image.
            binding.btnshowpassword.setOnClickListener {
                showHideOption = when(showHideOption) {
                    "Hide" -> "Show"
                    else -> "Hide"
                }

                if (showHideOption == "Show") {
                    binding.edtLoginPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()

                    binding.btnshowpassword.loadImageFromFile(requireContext(), hidePwdImg, R.drawable.login_hide)
                } else {
                    binding.edtLoginPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()

                    binding.btnshowpassword.loadImageFromFile(requireContext(), showPwdImg, R.drawable.login_show)
                }
                // Puts the caret back at the end of the password after the transformation changes.
                binding.edtLoginPassword.setSelection(binding.edtLoginPassword.length())
            }

            // Login button
            binding.btnLogin.setBackgroundColorFromHex(loginButtonBgColor)
            if (loginButtonFontColor.isNotEmpty()) {
                binding.btnLogin.setTextColor(Color.parseColor(loginButtonFontColor))
            }

            binding.btnAuth.loadImageFromFile(requireContext(), bioIcon, R.drawable.login_biometric)

            // Forgot password, register here and one time enrolment images
            binding.btnForgotPassword.linkImg.loadImageFromFile(requireContext(), forgotPasswordImg, R.drawable.login_forgot_pmo)
            binding.btnRegisterPmo.linkImg.loadImageFromFile(requireContext(), registerHereImg, R.drawable.login_register_here)
            binding.btnEnrolPmo.linkImg.loadImageFromFile(requireContext(), newToImg, R.drawable.login_enrol_here)

            // Forgot password
            if (forgotPasswordFontColor.isNotEmpty()) {
                binding.btnForgotPassword.linkText.setTextColor(Color.parseColor(forgotPasswordFontColor))
            }

            // Register here
            if (registerHereFontColor.isNotEmpty()) {
                binding.btnRegisterPmo.linkText.setTextColor(Color.parseColor(registerHereFontColor))
            }

            // One time enrolment
            if (newToFontColor.isNotEmpty()) {
                binding.btnEnrolPmo.linkText.setTextColor(Color.parseColor(newToFontColor))
            }

            // Terms and condition
            if (tncNoteFontColor.isNotEmpty()) {
                binding.txtTermnCond.setTextColor(Color.parseColor(tncNoteFontColor))
            }
        } catch (ex: Exception) {
            logErrMsg(createLogTag(false, ex), ex, "Error while setup festive changes for Login Fragment")
        }
    }

    /**
     * Enables the back button visibility from layout.
     */
    fun LoginFragment.setupBackBtn(backBtnCallback: () -> Unit) {
        // Reaches into the host activity's toolbar, so that activity's layout must contain
        // customToolbar, toolbar_title, tb_main_icons and imgBackBtn. The toolbar becomes visible
        // with a transparent background, and the title is made INVISIBLE, so it still takes its
        // space. The callback is wrapped in a closure before being handed to NavUtils.setBackBtn.
        val tbLayout = requireActivity().findViewById<androidx.appcompat.widget.Toolbar>(R.id.customToolbar)
        tbLayout.visibility = View.VISIBLE
        tbLayout.setBackgroundColor(requireContext().resources.getColor(R.color.transparent_color, null))

        val tbTitle = requireActivity().findViewById<TextView>(R.id.toolbar_title)
        tbTitle.visibility = View.INVISIBLE

        val tbIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIcons, true)

        val tbBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        tbBackBtn.visibility = View.VISIBLE

        NavUtils.setBackBtn(tbBackBtn, ExtensionUtilsSetupBackBtnClosure(backBtnCallback))
    }

    /**
     * Disables the back button visibility from layout.
     */
    fun LoginFragment.resetToolbar() {
        // Undoes only part of setupBackBtn: the toolbar is hidden and turned white, and the title
        // is shown again. The back button and the icon layout are not touched here.
        val tbLayout = requireActivity().findViewById<androidx.appcompat.widget.Toolbar>(R.id.customToolbar)
        tbLayout.visibility = View.GONE
        tbLayout.setBackgroundColor(requireContext().resources.getColor(R.color.white, null))

        val tbTitle = requireActivity().findViewById<TextView>(R.id.toolbar_title)
        tbTitle.visibility = View.VISIBLE
    }

    /**
     * Unlike the other festive methods, this does not check AppPreference's theme-ready flag. It
     * goes straight to the image config and the festive flag.
     */
    fun InitApplicationActivity.setFestive(binding: ActivityPreloadBinding) {
        try {
            val imageConfigJsonObj =
                ReadFileUtils.getResourceFileJsonObj(
                    this@setFestive,
                    FileNameEnum.CONFIG_IMAGE_RESOURCE.filename
                )

            val enableFestiveImage = imageConfigJsonObj.optString("ShowFestiveSeasonImage").ifEmpty { "N" }
            if (enableFestiveImage == "N") {
                return
            }

            val festiveSeasonImageArray = imageConfigJsonObj.optJSONArray("FestiveSeasonImage")
            val splashName = festiveSeasonImageArray.getValueFromKey("splash_name")
            val appIconName = festiveSeasonImageArray.getValueFromKey("appIcon_name")

            if (splashName.isNotEmpty()) {
                // Same image-then-video fallback as in the login activity. If the video cannot be
                // set up, the splash view shows login_iphone, not the splashscreen default used by
                // loadImageFromFile.
                binding.splashScreen.loadImageFromFile(this@setFestive, splashName, R.drawable.splashscreen)
                // If the file is not a still image, the image is hidden and the video is tried instead
                if (binding.splashScreen.visibility != View.VISIBLE) {
                    binding.splashScreenMp4.visibility = View.VISIBLE
                    if (!binding.splashScreenMp4.setupVideo(this@setFestive, splashName)) {
                        binding.splashScreen.setImageResource(R.drawable.login_iphone)
                        binding.splashScreen.visibility = View.VISIBLE
                        binding.splashScreenMp4.visibility = View.GONE
                    }
                }
            }
            if (appIconName.isNotEmpty()) {
                binding.splashScreenPmoLogo.loadImageFromFile(this@setFestive, appIconName, R.drawable.logo_pocketpmo)
            }
        } catch (ex: Exception) {
            logErrMsg(createLogTag(false, ex), ex, "Error while setup festive changes for Init Activity")
        }
    }

    /**
     *
     * Restarts the app from [InitApplicationActivity] and finishes all activities of this task.
     */
    fun Activity.restartApp() {
        // The new activity is started before finishAffinity, so the restart intent is issued
        // before this activity and those below it in the task are finished.
        val restartIntent = Intent(this, InitApplicationActivity::class.java)
        startActivity(restartIntent)
        finishAffinity()
    }

    /**
     * Only below API 33 is WRITE_EXTERNAL_STORAGE checked; from API 33 on, this returns true
     * without asking. When the permission is missing, the request is launched and false is
     * returned at once, and the user's answer arrives through the launcher's callback.
     */
    fun Activity.checkFilePermission(permissionLauncher: ActivityResultLauncher<String>): Boolean {
        var isPermissionGranted = true

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {  // Android 12 and below
            when (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PackageManager.PERMISSION_GRANTED -> {
                }
                else -> {
                    isPermissionGranted = false
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }

        return isPermissionGranted
    }

    /**
     *  Enable edge to edge for this activity, padding the decor view by the system bar insets where requested.
     *
     *  Additional function to set the primary color to be light
     */
    fun Activity.edgeToEdgeSetup(isLightStatusBar: Boolean, setTopInset: Boolean, setBottomInset: Boolean) {
        // Only call this for Android 15 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return

        // Set the primary color of statusBar as light (enable to see white text or icon)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLightStatusBar

        // Each inset dispatch overwrites the decor view's padding instead of adding to it, so
        // repeated dispatches do not accumulate. Bottom is set before top, and each call reads the
        // current values of the other sides, so both can apply together. Left and right padding
        // are left unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Pad the bottom by the system bar size so the view is not hidden behind the navigation bar
            if (setBottomInset) {
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
            }
            if (setTopInset) {
                v.setPadding(v.paddingLeft, insets.top, v.paddingRight, v.paddingBottom)
            }

            // Return CONSUMED if you don't want want the window insets to keep passing down the view hierarchy.
            WindowInsetsCompat.CONSUMED
        }
    }

    fun Activity.checkIsDebuggerAttached(): Boolean? {
        // Infix and binds tighter than !=, so this tests (flags and FLAG_DEBUGGABLE) != 0.
        val debugAttached = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // Three outcomes: null for a build without the debuggable flag, where no debugger check is
        // made; true for a debuggable build whose debugger is connected or awaited; false
        // otherwise.
        return when {
            // This indicates it is Debug version of application.
            debugAttached -> {
                // Returns true if we connect or wait for the debugger
                android.os.Debug.isDebuggerConnected() || android.os.Debug.waitingForDebugger()
            }
            else -> null
        }
    }

    /**
     * Display or hide the loading bar
     * SHOW -- loading(true)
     * HIDE -- loading(false)
     */
    fun Activity.loading(show: Boolean) {
        // Looks for a loading view under R.id.loading first, then R.id.loading_overlay. The view
        // found must be a ConstraintLayout. If neither id exists, nothing happens.
        var loading: ConstraintLayout? = findViewById(R.id.loading)

        // Check twice as the loading view may have either id
        if (loading == null) {
            loading = findViewById(R.id.loading_overlay)
        }

        loading?.let {
            if (show) loading.visibility = View.VISIBLE
            else loading.visibility = View.GONE
        }
    }

    fun Activity.resetInternetDialogActiveFlag() {
        // The flag is shared by all activities. Clearing it lets the next no-internet status show
        // its dialog even while the flag was still set.
        internetUnavailableDialogActive = false
    }

    /**
     * Post execution handling: shows the dialog for the returned status.
     * 1) Out of internet scenario - status code PPMO_NO_INTERNET
     * 2) Session expiry - logout to login page
     * 3) Incomplete profile or potential customer - redirect to the PMO login site
     * 4) Any other status - generic error dialog
     */
    fun Activity.postExecHandling(
        statusCode: String?,
        errMsgTitleObject: ErrMsgTitleObject? = null,
        screenTag: String
    ) {
        // Reloaded on every call into the object-wide field. The nested helpers below read the OK
        // button label from it.
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(
            this,
            FileNameEnum.DIALOG_RESOURCE.filename
        )

        // Builds a dialog only while the activity is not finishing. The shared flag is set once
        // the dialog is created and cleared when it is dismissed, which stops a second no-internet
        // dialog from stacking on the first.
        fun noInternetHandling(activity: Activity, message: String?, title: String? = null) {
            if (!activity.isFinishing) {
                val (dialog, binding) = createSingleBtnDialog(
                    activity,
                    activity.layoutInflater
                )

                if (title != null) {
                    binding.title.text = title
                } else {
                    binding.title.text = ""
                }
                binding.text.text = message
                binding.btnok.text = dialogResourceJson.optString("ButtonOk")
                binding.btnok.setOnClickListener {
                    dialog.dismiss()
                }

                dialog.setOnDismissListener {
                    internetUnavailableDialogActive = false
                }

                internetUnavailableDialogActive = true
            }
        }

        // The dialog cannot be cancelled and its close button is hidden, so OK is the only way
        // out. OK starts LogoutActivity, finishes this activity and dismisses the dialog.
        fun sessionExpiredHandling(activity: Activity, message: String?, title: String? = null) {
            if (!activity.isFinishing) {
                val (dialog, binding) = createSingleBtnDialog(
                    activity,
                    activity.layoutInflater
                )
                dialog.setCancelable(false) // to disable the user from outsite close the popup

                if (title != null) {
                    binding.title.text = title
                } else {
                    binding.title.text = ""
                }
                binding.text.text = message
                binding.close.visibility = View.GONE
                binding.btnok.text = dialogResourceJson.optString("ButtonOk")
                binding.btnok.setOnClickListener {
                    activity.startActivity(Intent(activity, LogoutActivity::class.java))
                    activity.finish()
                    dialog.dismiss()
                }
            }
        }

        fun toPMOLogin(activity: Activity, message: String?, title: String? = null) {
            if (!activity.isFinishing) {
                val (dialog, binding) = createSingleBtnDialog(
                    activity,
                    activity.layoutInflater
                )
                dialog.setCancelable(false) // to disable the user from outsite close the popup

                // The URL config is read when the dialog is built, but pmo_login is fetched with
                // getString only on tap. A missing key there throws inside the click listener,
                // outside the try below.
                val configUrlJsonObj = ReadFileUtils.getResourceFileJsonObj(
                    activity,
                    FileNameEnum.CONFIG_URL_RESOURCE.filename
                )

                if (title != null) {
                    binding.title.text = title
                } else {
                    binding.title.text = ""
                }
                binding.text.text = message
                binding.btnok.text = dialogResourceJson.optString("ButtonOk")
                binding.btnok.setOnClickListener {
                    val pmoSiteStr = configUrlJsonObj.getString("pmo_login")
                    // ACTION_VIEW hands the URL to whichever installed app handles it.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(pmoSiteStr)
                    activity.startActivity(intent)
                    dialog.dismiss()
                }
            }
        }

        try {
            // A response code of -999 is cleared and the status replaced by PPMO_NO_INTERNET, so
            // the lookup below gets a null response code for that case.
            var errStatusCode = statusCode
            // A response code of -999 means there was no internet connection
            if (errMsgTitleObject != null && errMsgTitleObject.getResponseCode() != null) {
                if (errMsgTitleObject.getResponseCode() == -999) {
                    errMsgTitleObject.setResponseCode(null)
                    errStatusCode = AppConstants.OtherStatus.PPMO_NO_INTERNET.statusCode
                }
            }
            // A null statusCode that is not replaced above makes !! throw. The catch at the end
            // then only logs it, and no dialog is shown.
            val errMessageTitle = getErrMessageTitle(
                this,
                errStatusCode!!,
                errMsgTitleObject?.getResponseCode()
            )

            when (errStatusCode) {
                AppConstants.OtherStatus.PPMO_NO_INTERNET.statusCode -> {
                    // While a no-internet dialog is marked active, further no-internet statuses
                    // are ignored.
                    if (!internetUnavailableDialogActive) {
                        noInternetHandling(
                            this@postExecHandling,
                            errMessageTitle.msg,
                            errMessageTitle.title
                        )
                    }
                }

                in listOf(
                    AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_CONCURRENT_LOGIN.statusCode,
                    AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_INVALID_TOKEN.statusCode,
                    AppConstants.RouteToLoginStatus.PPMO_MISSING_TOKEN.statusCode
                ) -> {
                    // The logout message is looked up from the status code alone, without the
                    // response code.
                    val errMessageTitleLogOut = getErrMessageTitle(
                        this,
                        errStatusCode
                    )
                    sessionExpiredHandling(
                        this,
                        errMessageTitleLogOut.msg,
                        errMessageTitleLogOut.title
                    )
                }
                "CIFAUTH_PPMOPRE_INCOMPLETE_PROFILE",
                "CIFAUTH_PPMO_POTENTIAL_CUSTOMER" -> {
                    toPMOLogin(this, errMessageTitle.msg, errMessageTitle.title)
                }
                else -> {
                    if (!this.isFinishing) {
                        val (dialog, binding) = createSingleBtnDialog(
                            this@postExecHandling,
                            this.layoutInflater
                        )
                        if (errStatusCode == "CIFAUTH_PPMO_BIOMETRIC_NOT_REGISTERED") {
                            binding.image.setImageResource(R.drawable.loginfailed)
                        }

                        var title = ""
                        var message = ""

                        // A custom title and message from errMsgTitleObject win when either one is
                        // non-empty. Both are then taken from the object, even if one of them is
                        // empty.
                        if (errMsgTitleObject != null) {
                            if ((errMsgTitleObject.title.isNotEmpty() || errMsgTitleObject.msg.isNotEmpty())) {
                                title = errMsgTitleObject.title
                                message = errMsgTitleObject.msg
                            } else {
                                title = errMessageTitle.title
                                message = errMessageTitle.msg
                            }
                        } else {
                            title = errMessageTitle.title
                            message = errMessageTitle.msg
                        }

                        binding.title.text = title
                        binding.text.text = message
                        binding.btnok.text = dialogResourceJson.optString("ButtonOk")
                        binding.btnok.setOnClickListener {
                            // Compares the original statusCode, not errStatusCode. For the
                            // maintenance status, OK finishes every activity of the task and ends
                            // the process with code 0; otherwise it only cancels the dialog.
                            if (statusCode == AppConstants.InitActionRequired.PPMO_IN_MAINTENANCE.actionRequired) {
                                finishAffinity()
                                exitProcess(0)
                            }

                            dialog.cancel()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Logged under the caller's screenTag, not this helper's tag.
            logErrMsg(screenTag, ex)
            ex.message
        }
    }

    /**
     * Same rule as the Activity version, checked through requireContext, so the fragment must be
     * attached.
     */
    fun Fragment.checkFilePermission(permissionLauncher: ActivityResultLauncher<String>): Boolean {
        var isPermissionGranted = true

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {  // Android 12 and below
            when (requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PackageManager.PERMISSION_GRANTED -> {
                }
                else -> {
                    isPermissionGranted = false
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }

        return isPermissionGranted
    }

    fun <T : Any> Fragment.setBackStackData(identifierKey: String, data: T) {
        val navController = this.findNavController()

        // Writes into the previous back-stack entry's SavedStateHandle, so the screen returned to
        // can read the value with getBackStackData. With no previous entry, nothing is stored.
        navController.previousBackStackEntry?.savedStateHandle?.set(identifierKey, data)
    }

    fun <T> Fragment.getBackStackData(identifierKey: String): T? {
        val navController = this.findNavController()

        // Reads from the current entry's handle: after popping back, the earlier screen is current
        // and sees what the later screen wrote. The cast to T is unchecked, so a type mismatch
        // surfaces where the value is used.
        return navController.currentBackStackEntry?.savedStateHandle ?.get<T>(identifierKey)
    }

    fun PreLoginFragment.setupFestiveChanges(binding: FragmentPreLoginBinding) {
        try {
            // Set the container background alpha to 80%
            binding.preLoginContainerBg.background.alpha = "80".convertStringToAlpha()!!

            val appPreferences = AppPreference(requireContext())
            val isThemeResourceReady = appPreferences.getIsThemeResourceReady()
            if (!isThemeResourceReady) {
                return
            }

            val imageConfigJsonObj =
                ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    FileNameEnum.CONFIG_IMAGE_RESOURCE.filename
                )

            val enableFestiveImage = imageConfigJsonObj.optString("ShowFestiveSeasonImage").ifEmpty { "N" }
            if (enableFestiveImage == "N") {
                return
            }

            val festiveSeasonImageArray = imageConfigJsonObj.optJSONArray("FestiveSeasonImage")
            val appIcon = festiveSeasonImageArray.getValueFromKey("appIcon_name")

            // Uses the pre_login_* keys, so the pre-login screen can be styled apart from the
            // login form.
            val containerColor = festiveSeasonImageArray.getValueFromKey("pre_login_container_Color")
            val containerOpacity = festiveSeasonImageArray.getValueFromKey("pre_login_container_Opacity_Percent")

            val loginButtonFontColor = festiveSeasonImageArray.getValueFromKey("pre_loginButton_FontColor")
            val loginButtonBgColor = festiveSeasonImageArray.getValueFromKey("pre_loginButton_BgColor")

            if (appIcon.isNotEmpty()) {
                binding.logoPmo.loadImageFromFile(requireContext(), appIcon, R.drawable.logo_pocketpmo)
            }

            binding.preLoginContainerBg.setBackgroundColorFromHex(containerColor, containerOpacity)

            // Login button
            binding.btnLogin.setBackgroundColorFromHex(loginButtonBgColor)
            if (loginButtonFontColor.isNotEmpty()) {
                binding.btnLogin.setTextColor(Color.parseColor(loginButtonFontColor))
            }
        } catch (ex: Exception) {
            logErrMsg(createLogTag(false, ex), ex, "Error while setup festive changes for Pre-login Fragment")
        }
    }

    /**
     * Reads the app's signing info and takes the last certificate in signingCertificateHistory. It
     * hashes that certificate's bytes with SHA-256 and joins the digest bytes, one closure call
     * per byte. Any failure, including the !! on a null history, returns "".
     */
    fun Context.getPackageSignature(): String {
        try {
            val packageInfo = this.packageManager.getPackageInfo(
                this.packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            )

            // The return inside run exits getPackageSignature itself, not just the lambda.
            return packageInfo?.signingInfo?.signingCertificateHistory!!.run {
                val signingCert = get(size - 1)
                val certByteArray: ByteArray = signingCert.toByteArray()
                val md = MessageDigest.getInstance("SHA-256")
                val digest = md.digest(certByteArray)

                // Byte array to string conversion
                return digest.joinToString(separator = "", transform = ExtensionUtilsGetPackageSignatureCurrentLatestSignatureHashClosure)
            }
        } catch (_: Exception) {
            return ""
        }
    }

    // Custom set error for EditText
    fun ShadowEditTextBinding.setError(ctx: Context, errMsg: String? = null) {
        // Acts only while the error layout is hidden. A second call while the error shows does not
        // replace the message. Setting outline shadow colours requires API 28.
        if (!this.errorLayout.isVisible) {
            // Apply changes when error layout is not visible
            if (errMsg != null) {
                this.errMsg.text = errMsg
            }
            this.errorLayout.visibility = View.VISIBLE
            this.entryCard.outlineAmbientShadowColor = ContextCompat.getColor(ctx, R.color.colorRed)
            this.entryCard.outlineSpotShadowColor = ContextCompat.getColor(ctx, R.color.colorRed)
        }
    }

    fun ShadowEditTextBinding.resetError(ctx: Context) {
        if (this.errorLayout.isVisible) {
            // Apply changes when error layout is visible
            this.errorLayout.visibility = View.GONE

            // The errMsg view's tag holds its default text. Resetting puts that text back, so a
            // message passed to setError is not kept for the next error.
            val errTxt = this.errMsg.tag
            if (errTxt != null) {
                this.errMsg.text = errTxt.toString()
            }

            this.entryCard.outlineAmbientShadowColor = ContextCompat.getColor(ctx, R.color.colorDarkGray)
            this.entryCard.outlineSpotShadowColor = ContextCompat.getColor(ctx, R.color.colorDarkGray)
        }
    }

    // Custom set error for EditText with show-hide password
    fun ShadowPwdEditTextBinding.setError(ctx: Context, errMsg: String? = null) {
        // Same as the plain entry version, except the reset below does not restore a default
        // message from the tag.
        if (!this.errorLayout.isVisible) {
            // Apply changes when error layout is not visible
            if (errMsg != null) {
                this.errMsg.text = errMsg
            }
            this.errorLayout.visibility = View.VISIBLE
            this.entryCard.outlineAmbientShadowColor = ContextCompat.getColor(ctx, R.color.colorRed)
            this.entryCard.outlineSpotShadowColor = ContextCompat.getColor(ctx, R.color.colorRed)
        }
    }

    fun ShadowPwdEditTextBinding.resetError(ctx: Context) {
        if (this.errorLayout.isVisible) {
            // Apply changes when error layout is visible
            this.errorLayout.visibility = View.GONE
            this.entryCard.outlineAmbientShadowColor = ContextCompat.getColor(ctx, R.color.colorDarkGray)
            this.entryCard.outlineSpotShadowColor = ContextCompat.getColor(ctx, R.color.colorDarkGray)
        }
    }

    // Custom set error for Dropdown (Combine both Spinner/AutoCompleteTextView)
    fun ShadowDropDownBinding.setError(ctx: Context) {
        // The dropdown variant takes no message; it only shows the error layout and turns the
        // shadow red.
        if (!this.errorLayout.isVisible) {
            // Apply changes when error layout is not visible
            this.errorLayout.visibility = View.VISIBLE
            this.dropdown.outlineAmbientShadowColor = ContextCompat.getColor(ctx, R.color.colorRed)
            this.dropdown.outlineSpotShadowColor = ContextCompat.getColor(ctx, R.color.colorRed)
        }
    }

    fun ShadowDropDownBinding.resetError(ctx: Context) {
        if (this.errorLayout.isVisible) {
            // Apply changes when error layout is visible
            this.errorLayout.visibility = View.GONE
            this.dropdown.outlineAmbientShadowColor = ContextCompat.getColor(ctx, R.color.colorDarkGray)
            this.dropdown.outlineSpotShadowColor = ContextCompat.getColor(ctx, R.color.colorDarkGray)
        }
    }


    /**
     *     ==================================================================================
     *     PAC-OTP METHODS (START)
     *     ==================================================================================
     */
    /**
     * Setups all 8-entry editText for PAC-OTP.
     *
     * Perform special setup such auto focus to next entry when one has been entered. Also performs
     * auto focus to previous entry, when user clicks the backspace key, given that the entry is empty.
     */
    fun PacOtpLayoutBinding.performSetup(onNotComplete: () -> Unit, onLast: (View) -> Unit, onCompleteMiddleChange: () -> Unit, onBackspace: () -> Unit) {
        // The eight entries are kept in fixed order, and the same list is given to each entry's
        // watcher closure along with its index and the callbacks.
        val entryList = listOf(pacEntry1, pacEntry2, pacEntry3, pacEntry4, pacEntry5, pacEntry6, pacEntry7, pacEntry8)

        entryList.forEachIndexed { index, entry ->
            entry.setSelectAllOnFocus(true) // Select everything whenever focus
            entry.addTextChangedListener(
                ExtensionUtilsPerformSetupInlinedDoAfterTextChangedClosure(
                    index,
                    entryList,
                    entry,
                    this,
                    onCompleteMiddleChange,
                    onLast,
                    onNotComplete
                )
            )
            // Backspace on an empty entry moves focus to the previous entry
            entry.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && index != 0) {
                    if (entry.text.isEmpty()) {
                        entryList[index-1].requestFocus()
                        onBackspace()
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    /**
     * Validates all the OTP entry.
     *
     * Return true only if every entry is filled. Else, return false.
     */
    fun PacOtpLayoutBinding.validate(): Boolean {
        // True only when all eight entries hold text. The content and length of each entry are not
        // checked.
        val entryList = listOf(pacEntry1, pacEntry2, pacEntry3, pacEntry4, pacEntry5, pacEntry6, pacEntry7, pacEntry8)
        var isEmpty = false
        for (entry in entryList) {
            if (entry.text == null || entry.text.isEmpty()) {
                isEmpty = true
                break
            }
        }
        return !isEmpty
    }

    /**
     * Reset all the OTP entry.
     */
    fun PacOtpLayoutBinding.reset() {
        val entryList = listOf(pacEntry1, pacEntry2, pacEntry3, pacEntry4, pacEntry5, pacEntry6, pacEntry7, pacEntry8)
        for (entry in entryList) {
            // Each clear is a text change, so it passes through the watchers added in
            // performSetup.
            entry.text.clear()
        }
    }

    /**
     * Retrieves the PAC from entry.
     *
     * Returns a string representing the PAC.
     */
    fun PacOtpLayoutBinding.retrieveEntry(): String {
        // Joins the entries in order 1 to 8. Empty entries add nothing, so the result can be
        // shorter than eight characters unless validate returned true first.
        val entryList = listOf(pacEntry1, pacEntry2, pacEntry3, pacEntry4, pacEntry5, pacEntry6, pacEntry7, pacEntry8)
        var combinedOtp = ""

        entryList.forEach {
            combinedOtp += it.text
        }

        return combinedOtp
    }

    /**
     * Starts the PAC-OTP expiry timer.
     *
     * Blocks the user from requesting another OTP by disabling the request OTP button, and
     * shows the serial number.
     */
    fun PacOtpLayoutBinding.startTimer(serialNo: String, counter: Int, timerFinish: () -> Unit): CountDownTimer {
        // counter is in seconds; for example, 120 becomes 120000 ms for the timer closure.
        val countDownInMillis = counter * 1000L // Seconds to milliseconds

        // Show the timer and serial number
        pacExpiryLayout.visibility = View.VISIBLE
        txtSerialNo.visibility = View.VISIBLE

        // Disable request OTP for now
        requestPacButton.isEnabled = false
        requestPacLabel.isEnabled = false
        imgRequestPac.isEnabled = false
        // The serial line is the view's hint, a space, then the serial. For example, hint "S/N"
        // and serial "42" give "S/N 42".
        txtSerialNo.text = "${txtSerialNo.hint} $serialNo"

        val countDownTimer = ExtensionUtilsStartTimerTimerClosure(countDownInMillis, this, timerFinish)
        // The timer is started before it is returned, so the caller holds a running timer it can
        // cancel.
        countDownTimer.start()
        return countDownTimer
    }
    /**
     *     ==================================================================================
     *     PAC-OTP METHODS (END)
     *     ==================================================================================
     */


    // Sets up the two-button text switch
    fun TextSwitchBinding.setup(btnLeftCallback: () -> Unit, btnRightCallback: () -> Unit) {
        // Default state: left text bold, right text not bold
        btnLeft.text = TextFormattingUtils.boldText(btnLeft.text.toString())
        // Only the text styles are set here; the buttons' enabled states stay as in the layout
        // until the first tap.
        btnRight.text = TextFormattingUtils.removeBoldText(btnRight.text.toString())

        btnLeft.setOnClickListener {
            // The tapped button is disabled so tapping it again does nothing until the other side
            // is chosen. The styles change before the callback runs.
            btnLeft.isEnabled = false
            btnRight.isEnabled = true
            btnLeft.text = TextFormattingUtils.boldText(btnLeft.text.toString())
            btnRight.text = TextFormattingUtils.removeBoldText(btnRight.text.toString())

            btnLeftCallback()
        }

        btnRight.setOnClickListener {
            btnLeft.isEnabled = true
            btnRight.isEnabled = false
            btnLeft.text = TextFormattingUtils.removeBoldText(btnLeft.text.toString())
            btnRight.text = TextFormattingUtils.boldText(btnRight.text.toString())

            btnRightCallback()
        }
    }

    fun StepLayoutBinding.updateImage(imageResource: Int) {
        stepIcon.setImageResource(imageResource)
    }

    /**
     * The card starts collapsed. Each tap toggles it based on the current visibility, and
     * INVISIBLE counts as hidden, so a tap then expands the card.
     */
    fun CardFundTopupFullBinding.setupShowHideCard() {
        // Set hide card as the default on screen launch and set closed sign as well
        cardFundInfoBottom.visibility = View.GONE
        btnHideFullPanel.setImageResource(R.drawable.account_details_accordian1) // Closed

        btnHideFullPanel.setOnClickListener {
            if (cardFundInfoBottom.visibility == View.VISIBLE) {
                cardFundInfoBottom.visibility = View.GONE
                btnHideFullPanel.setImageResource(R.drawable.account_details_accordian1) // Closed
            } else {
                cardFundInfoBottom.visibility = View.VISIBLE
                btnHideFullPanel.setImageResource(R.drawable.account_details_accordian2) // Open
            }
        }
    }

    /**
     * Sets the state directly without touching the click listener. The default false collapses the
     * card.
     */
    fun CardFundTopupFullBinding.showHideDetails(show: Boolean = false) {
        if (!show) {
            cardFundInfoBottom.visibility = View.GONE
            btnHideFullPanel.setImageResource(R.drawable.account_details_accordian1) // Closed
        } else {
            cardFundInfoBottom.visibility = View.VISIBLE
            btnHideFullPanel.setImageResource(R.drawable.account_details_accordian2) // Open
        }
    }

    /**
     * Same collapse-and-toggle behaviour as the non-PRS card binding.
     */
    fun CardFundTopupFullPrsBinding.setupShowHideCard() {
        // Set hide card as the default on screen launch and set closed sign as well
        cardFundInfoBottom.visibility = View.GONE
        btnHideFullPanel.setImageResource(R.drawable.account_details_accordian1) // Closed

        btnHideFullPanel.setOnClickListener {
            if (cardFundInfoBottom.visibility == View.VISIBLE) {
                cardFundInfoBottom.visibility = View.GONE
                btnHideFullPanel.setImageResource(R.drawable.account_details_accordian1) // Closed
            } else {
                cardFundInfoBottom.visibility = View.VISIBLE
                btnHideFullPanel.setImageResource(R.drawable.account_details_accordian2) // Open
            }
        }
    }

    /**
     * Same direct open or close as the non-PRS card binding.
     */
    fun CardFundTopupFullPrsBinding.showHideDetails(show: Boolean = false) {
        if (!show) {
            cardFundInfoBottom.visibility = View.GONE
            btnHideFullPanel.setImageResource(R.drawable.account_details_accordian1) // Closed
        } else {
            cardFundInfoBottom.visibility = View.VISIBLE
            btnHideFullPanel.setImageResource(R.drawable.account_details_accordian2) // Open
        }
    }

    // Builds the log tag for this helper based on severity
    private fun createLogTag(warn: Boolean = false, ex: Exception? = null): String {
        // An exception wins over warn. Every call in this object passes an exception, so each
        // yields "EXTENSION_UTILS_LOGGING_TAG-ERROR".
        return when {
            ex != null -> EXTENSION_LOG_TAG + "-ERROR"
            warn -> EXTENSION_LOG_TAG + "-WARNING"
            else -> EXTENSION_LOG_TAG + "-NORMAL"
        }
    }

    private const val EXTENSION_LOG_TAG: String = "EXTENSION_UTILS_LOGGING_TAG"
    /**
     * Set on the first loadImage call and kept for the rest of the process.
     */
    private var imageLoader: ImageLoader? = null
    /**
     * Set by postExecHandling's no-internet dialog, and cleared when that dialog is dismissed or
     * by resetInternetDialogActiveFlag.
     */
    private var internetUnavailableDialogActive = false
    /**
     * Starts as an empty object and is replaced on each postExecHandling call before any dialog
     * reads its button text.
     */
    private var dialogResourceJson = JSONObject()

    class ImageGetter(private val ctx: Context): Html.ImageGetter {
        // Maps three names, compared without case, to drawables; any other name returns null. The
        // width is in_text_new_icon_size for the "new" icon and in_text_icon_size otherwise, and
        // the height is always in_text_icon_size. Setting bounds gives the drawable a size to draw
        // within the text.
        override fun getDrawable(src: String): Drawable? {
            val imgSrc = when {
                src.equals("others_era", ignoreCase = true) -> R.drawable.era
                src.equals("others_wholesales", ignoreCase = true) -> R.drawable.others_wholesale
                src.equals("others_new", ignoreCase = true) -> R.drawable.analytics_new
                else -> null
            }
            val defaultSize = ctx.resources.getDimension(R.dimen.in_text_icon_size).toInt()
            val size = when(imgSrc) {
                R.drawable.analytics_new -> ctx.resources.getDimension(R.dimen.in_text_new_icon_size).toInt()
                else -> defaultSize
            }

            val drawable = imgSrc?.let { ResourcesCompat.getDrawable(ctx.resources, it, null) }
            drawable?.setBounds(0, 0, size, defaultSize)
            return drawable
        }
    }

    // Many callers call the extensions above as ExtensionUtils.name(receiver, ...); these forward
    // such calls to them.
    @JvmName("convertStringToNullableOf") fun convertStringToNullable(receiver: String?): String? = receiver.convertStringToNullable()
    @JvmName("convertStringToAlphaOf") fun convertStringToAlpha(receiver: String): Int? = receiver.convertStringToAlpha()
    @JvmName("customFromHtmlOf") fun customFromHtml(receiver: String, isUserLogin: Boolean, loginCheckListener: LoginCheckListener): Spanned = receiver.customFromHtml(isUserLogin, loginCheckListener)
    @JvmName("getTagListOf") fun getTagList(receiver: String?): List<String> = receiver.getTagList()
    @JvmName("convertJsonNullToNullableOf") fun convertJsonNullToNullable(receiver: JSONObject?): JSONObject? = receiver.convertJsonNullToNullable()
    @JvmName("getValueFromKeyOf") fun getValueFromKey(receiver: JSONArray?, key: String): String = receiver.getValueFromKey(key)
    @JvmName("loadImageOrDrawableFromFilenameOf") fun loadImageOrDrawableFromFilename(receiver: ImageView, ctx: Context, filename: String, specificPath: String = "", defaultDrawable: Int? = null): Boolean = receiver.loadImageOrDrawableFromFilename(ctx, filename, specificPath, defaultDrawable)
    @JvmName("loadImageOf") fun loadImage(receiver: ImageView, loadWithDefinedWidth: Boolean? = null, loadWithDefinedHeight: Boolean? = null, imgSrc: Int? = null, imgSvgString: String? = null, hideOnError: Boolean? = false) { receiver.loadImage(loadWithDefinedWidth, loadWithDefinedHeight, imgSrc, imgSvgString, hideOnError) }
    @JvmName("removeLeadingZeroOf") fun removeLeadingZero(receiver: EditText) { receiver.removeLeadingZero() }
    @JvmName("formatEntryOf") fun formatEntry(receiver: EditText, formatInputDouble: Boolean, formatInputDecimal: Boolean? = false, onFocusLength: Int? = null, unFocusLength: Int? = null, noDecimal: Boolean? = false) { receiver.formatEntry(formatInputDouble, formatInputDecimal, onFocusLength, unFocusLength, noDecimal) }
    @JvmName("setMaxLengthOf") fun setMaxLength(receiver: EditText, maxLength: Int) { receiver.setMaxLength(maxLength) }
    /**
     * Shares the JVM name customFromHtmlOf with the String forwarder; the two stay distinct
     * because their parameter lists differ. The same holds for the other repeated names below.
     */
    @JvmName("customFromHtmlOf") fun customFromHtml(receiver: TextView, content: String, isUserLogin: Boolean, loginCheckListener: LoginCheckListener) { receiver.customFromHtml(content, isUserLogin, loginCheckListener) }
    @JvmName("showPopupOf") fun showPopup(receiver: PopupWindow?, v: View?) { receiver.showPopup(v) }
    @JvmName("setDeviceTabGravityOf") fun setDeviceTabGravity(receiver: TabLayout, context: Context) { receiver.setDeviceTabGravity(context) }
    @JvmName("setCustomTabMarginOf") fun setCustomTabMargin(receiver: TabLayout, tabMarginObj: CustomTabMargin) { receiver.setCustomTabMargin(tabMarginObj) }
    @JvmName("setCustomButtonStyleOf") fun setCustomButtonStyle(receiver: CheckBox) { receiver.setCustomButtonStyle() }
    @JvmName("setActiveIndicatorOf") fun setActiveIndicator(receiver: LinearLayout, pos: Int) { receiver.setActiveIndicator(pos) }
    @JvmName("setupContentOf") fun setupContent(receiver: LinearLayout, context: Context, jsonArr: JSONArray?, contentPadding: DynamicViewPadding) { receiver.setupContent(context, jsonArr, contentPadding) }
    @JvmName("loadHtmlWithSettingOf") fun loadHtmlWithSetting(receiver: WebView, disableZoom: Boolean, disableLongClick: Boolean, fontSize: Int, filePath: String, initialScale: Int? = null) { receiver.loadHtmlWithSetting(disableZoom, disableLongClick, fontSize, filePath, initialScale) }
    @JvmName("performAutoScrollOf") fun performAutoScroll(receiver: RecyclerView) { receiver.performAutoScroll() }
    @JvmName("getCurrentPosOf") fun getCurrentPos(receiver: RecyclerView): Int = receiver.getCurrentPos()
    @JvmName("findItemByTagOf") fun findItemByTag(receiver: TableLayout, tag: Any): View? = receiver.findItemByTag(tag)
    @JvmName("setupFestiveChangesOf") fun setupFestiveChanges(receiver: LoginActivity, binding: ActivityLoginBinding, indicator: String): Boolean = receiver.setupFestiveChanges(binding, indicator)
    @JvmName("setupFestiveChangesOf") fun setupFestiveChanges(receiver: LoginFragment, binding: FragmentLoginBinding) { receiver.setupFestiveChanges(binding) }
    @JvmName("setupBackBtnOf") fun setupBackBtn(receiver: LoginFragment, backBtnCallback: () -> Unit) { receiver.setupBackBtn(backBtnCallback) }
    @JvmName("resetToolbarOf") fun resetToolbar(receiver: LoginFragment) { receiver.resetToolbar() }
    @JvmName("setFestiveOf") fun setFestive(receiver: InitApplicationActivity, binding: ActivityPreloadBinding) { receiver.setFestive(binding) }
    @JvmName("restartAppOf") fun restartApp(receiver: Activity) { receiver.restartApp() }
    @JvmName("checkFilePermissionOf") fun checkFilePermission(receiver: Activity, permissionLauncher: ActivityResultLauncher<String>): Boolean = receiver.checkFilePermission(permissionLauncher)
    @JvmName("edgeToEdgeSetupOf") fun edgeToEdgeSetup(receiver: Activity, isLightStatusBar: Boolean, setTopInset: Boolean, setBottomInset: Boolean) { receiver.edgeToEdgeSetup(isLightStatusBar, setTopInset, setBottomInset) }
    @JvmName("checkIsDebuggerAttachedOf") fun checkIsDebuggerAttached(receiver: Activity): Boolean? = receiver.checkIsDebuggerAttached()
    @JvmName("loadingOf") fun loading(receiver: Activity, show: Boolean) { receiver.loading(show) }
    @JvmName("resetInternetDialogActiveFlagOf") fun resetInternetDialogActiveFlag(receiver: Activity) { receiver.resetInternetDialogActiveFlag() }
    @JvmName("postExecHandlingOf") fun postExecHandling(receiver: Activity, statusCode: String?, errMsgTitleObject: ErrMsgTitleObject? = null, screenTag: String) { receiver.postExecHandling(statusCode, errMsgTitleObject, screenTag) }
    @JvmName("checkFilePermissionOf") fun checkFilePermission(receiver: Fragment, permissionLauncher: ActivityResultLauncher<String>): Boolean = receiver.checkFilePermission(permissionLauncher)
    @JvmName("setBackStackDataOf") fun <T : Any> setBackStackData(receiver: Fragment, identifierKey: String, data: T) { receiver.setBackStackData(identifierKey, data) }
    @JvmName("setupFestiveChangesOf") fun setupFestiveChanges(receiver: PreLoginFragment, binding: FragmentPreLoginBinding) { receiver.setupFestiveChanges(binding) }
    @JvmName("getPackageSignatureOf") fun getPackageSignature(receiver: Context): String = receiver.getPackageSignature()
    @JvmName("setErrorOf") fun setError(receiver: ShadowEditTextBinding, ctx: Context, errMsg: String? = null) { receiver.setError(ctx, errMsg) }
    @JvmName("resetErrorOf") fun resetError(receiver: ShadowEditTextBinding, ctx: Context) { receiver.resetError(ctx) }
    @JvmName("setErrorOf") fun setError(receiver: ShadowPwdEditTextBinding, ctx: Context, errMsg: String? = null) { receiver.setError(ctx, errMsg) }
    @JvmName("resetErrorOf") fun resetError(receiver: ShadowPwdEditTextBinding, ctx: Context) { receiver.resetError(ctx) }
    @JvmName("setErrorOf") fun setError(receiver: ShadowDropDownBinding, ctx: Context) { receiver.setError(ctx) }
    @JvmName("resetErrorOf") fun resetError(receiver: ShadowDropDownBinding, ctx: Context) { receiver.resetError(ctx) }
    @JvmName("performSetupOf") fun performSetup(receiver: PacOtpLayoutBinding, onNotComplete: () -> Unit, onLast: (View) -> Unit, onCompleteMiddleChange: () -> Unit, onBackspace: () -> Unit) { receiver.performSetup(onNotComplete, onLast, onCompleteMiddleChange, onBackspace) }
    @JvmName("validateOf") fun validate(receiver: PacOtpLayoutBinding): Boolean = receiver.validate()
    @JvmName("resetOf") fun reset(receiver: PacOtpLayoutBinding) { receiver.reset() }
    @JvmName("retrieveEntryOf") fun retrieveEntry(receiver: PacOtpLayoutBinding): String = receiver.retrieveEntry()
    @JvmName("startTimerOf") fun startTimer(receiver: PacOtpLayoutBinding, serialNo: String, counter: Int, timerFinish: () -> Unit): CountDownTimer = receiver.startTimer(serialNo, counter, timerFinish)
    @JvmName("updateImageOf") fun updateImage(receiver: StepLayoutBinding, imageResource: Int) { receiver.updateImage(imageResource) }
    @JvmName("setupShowHideCardOf") fun setupShowHideCard(receiver: CardFundTopupFullBinding) { receiver.setupShowHideCard() }
    @JvmName("showHideDetailsOf") fun showHideDetails(receiver: CardFundTopupFullBinding, show: Boolean = false) { receiver.showHideDetails(show) }
    @JvmName("setupShowHideCardOf") fun setupShowHideCard(receiver: CardFundTopupFullPrsBinding) { receiver.setupShowHideCard() }
    @JvmName("showHideDetailsOf") fun showHideDetails(receiver: CardFundTopupFullPrsBinding, show: Boolean = false) { receiver.showHideDetails(show) }
}
