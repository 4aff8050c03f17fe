// Stand-in of the PDF viewer library's PDFView (no registry serves it): draws every page of a PDF file with android.graphics.pdf.PdfRenderer.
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

        fun load() {
            this@PDFView.load(file, this)
        }
    }

    fun fromFile(file: File): Configurator = Configurator(file)

    private fun load(file: File, options: Configurator) {
        removeAllViews()
        val pages = LinearLayout(context)
        pages.orientation = if (options.horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { renderer ->
                    val pageWidth = if (width > 0) width else resources.displayMetrics.widthPixels
                    for (i in 0 until renderer.pageCount) {
                        renderer.openPage(i).use { page ->
                            val pageHeight = if (page.width > 0) pageWidth * page.height / page.width else pageWidth
                            val bitmap = Bitmap.createBitmap(pageWidth, maxOf(pageHeight, 1), Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            val image = ImageView(context)
                            image.adjustViewBounds = true
                            image.setImageBitmap(bitmap)
                            pages.addView(image)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // As the library does without an error listener: the failure is logged and the view stays empty.
            Log.e(TAG, "Cannot open PDF " + file.name, e)
        }
        val scroller: FrameLayout = if (options.horizontal) HorizontalScrollView(context) else ScrollView(context)
        scroller.addView(pages)
        if (!options.swipe) {
            scroller.setOnTouchListener { _, _ -> true }
        }
        addView(scroller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private companion object {
        const val TAG = "PDFView"
    }
}
