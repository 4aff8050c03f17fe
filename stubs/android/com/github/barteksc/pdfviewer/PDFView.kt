// Stand-in of the PDF viewer library's PDFView (no registry serves it): draws every page of a PDF file with android.graphics.pdf.PdfRenderer;
// where the host's PdfRenderer cannot open the file (Robolectric's has no native part), shows a plain white page for each page of the file.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import java.io.File

/**
 * A view that shows a PDF file's pages one after another, each scaled to the view's width, in a
 * scrolling column (or row with swipeHorizontal). Used as the library is: fromFile(file), the chained
 * options, then load().
 */
class PDFView(context: Context, set: AttributeSet?) : RelativeLayout(context, set) {

    /** Collects the options for one file; load() shows it. */
    inner class Configurator internal constructor(private val file: File) {
        internal var swipe = true
        internal var horizontal = false
        internal var annotations = false

        /** false: the pages cannot be scrolled by touch. */
        fun enableSwipe(enableSwipe: Boolean): Configurator {
            swipe = enableSwipe
            return this
        }

        /** true: pages side by side, scrolled sideways. */
        fun swipeHorizontal(swipeHorizontal: Boolean): Configurator {
            horizontal = swipeHorizontal
            return this
        }

        /** Kept for the caller; PdfRenderer's display mode always draws the annotations. */
        fun enableAnnotationRendering(annotationRendering: Boolean): Configurator {
            annotations = annotationRendering
            return this
        }

        /**
         * Draws every page at once on the calling thread, unlike the library, which opens the file
         * in the background and draws pages as they scroll into view. This stub has no zoom
         * either.
         */
        fun load() {
            this@PDFView.load(file, this)
        }
    }

    fun fromFile(file: File): Configurator = Configurator(file)

    private fun load(file: File, options: Configurator) {
        removeAllViews()
        val pages = LinearLayout(context)
        pages.orientation = if (options.horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        val pageWidth = if (width > 0) width else resources.displayMetrics.widthPixels
        try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { renderer ->
                    for (i in 0 until renderer.pageCount) {
                        renderer.openPage(i).use { page ->
                            val pageHeight = if (page.width > 0) pageWidth * page.height / page.width else pageWidth
                            val bitmap = addPage(pages, pageWidth, pageHeight)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            addPlainPages(file, pages, pageWidth, e)
        } catch (e: LinkageError) {
            // Robolectric's PdfRenderer reaches Android-only members of java.io.FileDescriptor (NoSuchMethodError).
            // Caught, as the library throws nothing here, so the caller goes on (the statement viewer then sets Save).
            addPlainPages(file, pages, pageWidth, e)
        }
        val scroller: FrameLayout = if (options.horizontal) HorizontalScrollView(context) else ScrollView(context)
        scroller.addView(pages)
        if (!options.swipe) {
            scroller.setOnTouchListener { _, _ -> true }
        }
        addView(scroller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Adds a white page to [pages] and returns its bitmap. */
    private fun addPage(pages: LinearLayout, pageWidth: Int, pageHeight: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(pageWidth, maxOf(pageHeight, 1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val image = ImageView(context)
        image.adjustViewBounds = true
        image.setImageBitmap(bitmap)
        pages.addView(image)
        return bitmap
    }

    /**
     * When PdfRenderer cannot draw the file, a plain A4 page for each page object of the file ("/Type /Page"
     * written out, not in a compressed object stream); a file that is missing or no PDF leaves the view empty,
     * as the library does without an error listener. The failure is logged.
     */
    private fun addPlainPages(file: File, pages: LinearLayout, pageWidth: Int, e: Throwable) {
        Log.w(TAG, "PdfRenderer cannot draw " + file.name + "; showing plain pages", e)
        pages.removeAllViews()
        val text = if (file.canRead()) file.readText(Charsets.ISO_8859_1) else ""
        repeat(Regex("/Type\\s*/Page(?![A-Za-z])").findAll(text).count()) { addPage(pages, pageWidth, pageWidth * 297 / 210) }
    }

    private companion object {
        const val TAG = "PDFView"
    }
}
