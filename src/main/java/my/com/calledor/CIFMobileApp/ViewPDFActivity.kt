/*
 * Shows a PDF and lets the user save a copy to the public Downloads folder. The viewer always
 * loads doc.pdf from the app's private "temp" directory. The "pdf_url" extra decides whether the
 * save button is shown and supplies the saved file's name. Saving copies doc.pdf through copyFile
 * under a name taken from the URL, or under a timestamp name. Pressing the back key asks before
 * closing the app.
 */
package my.com.calledor.CIFMobileApp

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.github.barteksc.pdfviewer.PDFView

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ViewPDFActivity : AppCompatActivity() {
    private var uri: Uri? = null
    /**
     * Set each time the save button is pressed.
     */
    private var filename: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pdf)
        // A "pdf_url" extra is required, because url!! below throws if it is missing.
        val url = intent.getStringExtra("pdf_url")
        uri = Uri.parse(url)
        // This is the same fixed file that the viewer displays and that the save button copies.
        var file = File(applicationContext.getDir("temp", Context.MODE_PRIVATE), "doc.pdf")
        val btnclose: ImageView = findViewById(R.id.btnclose) as ImageView

        btnclose.setOnClickListener {
            // onBackPressed does not go through onKeyDown below, so this button leaves without the
            // quit dialog.
            onBackPressed()
        }
        val btnSave: LinearLayout = findViewById(R.id.btnsave) as LinearLayout

        btnSave.setOnClickListener {
            file = File(applicationContext.getDir("temp", Context.MODE_PRIVATE), "doc.pdf")
            // Only the part after "filename=" is used, up to "&language" when present, else to
            // the end of the URL.
            if (url!!.contains("filename=")) {
                val sff = url.subSequence(url.indexOf("filename="), url.length)
                val end = sff.indexOf("&language")
                // For example, "...filename=Stmt01&language=en" gives the suffix
                // "filename=Stmt01&language=en". end is 15, characters 9 to 15 are "Stmt01", and
                // the saved name is "Stmt01.pdf".
                filename = sff.subSequence(9, if (end >= 0) end else sff.length).toString() + ".pdf"
            }
            else {
                val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                val date = Date()
                val formattedDate: String = dateFormat.format(date)
                // The timestamp is precise to the second, so two saves in the same second get the
                // same name, and the second save overwrites the first.
                filename = ("receipt_" + formattedDate.toString() + ".pdf")
            }
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString()
            val outputPath = path + File.separator + ""
            val outputFile = File(outputPath)
            try {
                // Any failure reaches this point as an IOException, because copyFile rethrows or
                // wraps everything it catches. The user then gets the error toast.
                copyFile(file, outputFile, filename)
                Toast.makeText(applicationContext, "Download complete", Toast.LENGTH_SHORT).show()
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(applicationContext, "Error : File not save", Toast.LENGTH_SHORT).show()
            }
        }

        // The check ignores case, so "AllowSave=TRUE" also shows the button.
        if (url!!.lowercase().contains("allowsave=true")) {
            btnSave.visibility = View.VISIBLE
        }
        else {
            btnSave.visibility = View.GONE
        }
        val pdfView = findViewById<PDFView>(R.id.pdfView)
        // Displays the document with vertical swiping and with annotations drawn.
        pdfView.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()
    }

    private fun copyFile(inputPath: File, outputPath: File, filename: String) {
        try
        {
            outputPath.parentFile.mkdirs()
            outputPath.mkdirs()
            val outputFile = File(outputPath, filename)
            // Rejects a name that resolves outside the Downloads folder, such as one containing
            // "../". The resulting IOException produces the error toast.
            if (!outputFile.canonicalPath.startsWith(outputPath.canonicalPath + File.separator)) {
                throw IOException("Invalid file name")
            }
            val inStream = FileInputStream(inputPath)
            val fos = FileOutputStream(outputFile)
            val buffer = ByteArray(1024)
            var length: Int
            //copy the file content in bytes
            while (inStream.read(buffer).also { length = it } > 0) {
                fos.write(buffer, 0, length)
            }
            inStream.close()
            fos.close()
        }
        catch (fnfe : FileNotFoundException)
        {
            Log.e("tag", fnfe.message.toString())
            throw fnfe
        }
        catch (e : Exception)
        {
            Log.e("tag", e.message.toString())
            // Other exceptions are wrapped so that callers only need to catch IOException.
            throw if (e is IOException) e else IOException(e)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
    {
        // Returning true consumes the back key, so the activity stays open unless OK is chosen. OK
        // calls finishAffinity to close the whole task.
        if ((keyCode === KeyEvent.KEYCODE_BACK)) {
            val dialog = AlertDialog.Builder(this)
            val inflater = layoutInflater
            var dialogView: View = inflater.inflate(R.layout.alertcustomview, null)
            val customImage: ImageView = dialogView.findViewById<View>(R.id.image) as ImageView
            customImage.setImageResource(R.drawable.confirmation)
            val customText: TextView = dialogView.findViewById<View>(R.id.text) as TextView
            customText.setText("Do you want to quit this application?")
            // With cancellation disabled, the dialog can only be closed with its two buttons.
            dialog.setCancelable(false)
            dialog.setView(dialogView)
            dialog.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, id ->
                finishAffinity()
            })
            dialog.setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialog, id -> })
            dialog.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
