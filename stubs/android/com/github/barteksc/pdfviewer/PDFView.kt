// Stand-in of the PDF viewer library's PDFView (not on any registry): shows a PDF file's pages, rendered with android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File

/**
 * A scrolling column (or row) of the file's pages. Only what the app calls is here: fromFile(file) and the
 * chained enableSwipe, swipeHorizontal, enableAnnotationRendering and load.
 */
class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context)
    private var swipeEnabled = true

    init {
        pages.orientation = LinearLayout.VERTICAL
        addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Starts the configuration of a document read from the file; nothing is shown before load(). */
    fun fromFile(file: File): Configurator = Configurator(file)

    inner class Configurator internal constructor(private val file: File) {
        private var swipe = true
        private var horizontal = false
        private var annotations = false

        /** False keeps the pages from moving under the user's finger. */
        fun enableSwipe(enable: Boolean): Configurator = apply { swipe = enable }

        /** True lays the pages side by side instead of one under the other. */
        fun swipeHorizontal(horizontal: Boolean): Configurator = apply { this.horizontal = horizontal }

        /** True also draws the annotations (comments, form fields) of each page. */
        fun enableAnnotationRendering(enable: Boolean): Configurator = apply { annotations = enable }

        /** Renders every page of the file into the view, replacing what it showed before. */
        fun load() {
            swipeEnabled = swipe
            pages.removeAllViews()
            pages.orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            val pageWidth = if (width > 0) width else resources.displayMetrics.widthPixels
            val mode = if (annotations) PdfRenderer.Page.RENDER_MODE_FOR_PRINT else PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
            // Where the platform has no PDF renderer (a plain JVM), the view stays empty instead of failing.
            try {
                render(file, pageWidth, mode)
            } catch (e: LinkageError) {
                pages.removeAllViews()
            }
        }
    }

    private fun render(file: File, pageWidth: Int, mode: Int) {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
            PdfRenderer(fd).use { renderer ->
                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { page ->
                        val bitmap = Bitmap.createBitmap(pageWidth, pageWidth * page.height / page.width, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, mode)
                        pages.addView(ImageView(context).apply {
                            setImageBitmap(bitmap)
                            adjustViewBounds = true
                        })
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipeEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = swipeEnabled && super.onTouchEvent(ev)
}
