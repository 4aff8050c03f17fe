package my.com.calledor.CIFMobileApp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import java.io.File

/** Scratch: dumps a window's view tree with sizes and places, flags faults, writes a PNG. */
object ScreenProbe {
    fun name(v: View): String {
        val id = if (v.id != View.NO_ID) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "#" + v.id } else ""
        return v.javaClass.simpleName + (if (id.isNotEmpty()) "/$id" else "")
    }

    private fun scrolls(v: View): Boolean {
        var p = v.parent
        while (p is View) {
            if (p is ScrollView || p is NestedScrollView || p is HorizontalScrollView || p is AbsListView || p is RecyclerView || p is ViewPager || p is ViewPager2) return true
            p = p.parent
        }
        return false
    }

    private fun shown(v: View, into: MutableList<View>) {
        if (v.visibility != View.VISIBLE) return
        into += v
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), into)
    }

    private fun isAncestor(a: View, b: View): Boolean {
        var p = b.parent
        while (p is View) { if (p === a) return true; p = p.parent }
        return false
    }

    private fun rect(v: View): Rect { val l = IntArray(2); v.getLocationOnScreen(l); return Rect(l[0], l[1], l[0] + v.width, l[1] + v.height) }

    private fun matters(v: View) = v.id != View.NO_ID || (v is TextView && v.text.isNotEmpty()) || v.isClickable

    fun probe(root: View, label: String): List<String> {
        val dir = File("target/walk").apply { mkdirs() }
        val w = root.width; val h = root.height
        val bmp = if (w > 0 && h > 0) Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) } else null
        bmp?.let { b -> File(dir, "$label.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val rootRect = rect(root)
        val all = mutableListOf<View>(); shown(root, all)
        val faults = mutableListOf<String>()
        val sb = StringBuilder("$label ${w}x$h\n")
        fun dump(v: View, depth: Int) {
            if (v.visibility == View.GONE) return
            val r = rect(v)
            val t = (v as? TextView)?.text?.toString()?.replace("\n", " ")?.take(40)
            sb.append("  ".repeat(depth)).append(name(v)).append(" [${r.left - rootRect.left},${r.top - rootRect.top} ${v.width}x${v.height}]")
            if (v.visibility == View.INVISIBLE) sb.append(" INVISIBLE")
            if (t != null) sb.append(" \"").append(t).append('"')
            if (v.isClickable) sb.append(" click")
            sb.append('\n')
            if (v.visibility == View.VISIBLE && v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
        }
        dump(root, 0)
        for (v in all) {
            if (!v.isShown || !matters(v)) continue
            val r = rect(v)
            val n = name(v)
            if (v.width == 0 || v.height == 0) { faults += "ZERO $n ${v.width}x${v.height}"; continue }
            val vis = Rect()
            val seen = v.getGlobalVisibleRect(vis)
            if (!scrolls(v)) {
                if (!seen) faults += "HIDDEN-BY-CLIP $n at $r"
                else if (!Rect(rootRect).contains(r)) faults += "OFF-SCREEN $n at $r (window $rootRect)"
                else if (vis.width() < v.width || vis.height() < v.height) faults += "CLIPPED $n visible $vis of $r"
            }
            if (seen) {
                val cx = vis.centerX(); val cy = vis.centerY()
                val idx = all.indexOf(v)
                val cover = all.drop(idx + 1).firstOrNull { o ->
                    !isAncestor(v, o) && !isAncestor(o, v) && o.isShown && rect(o).contains(cx, cy) &&
                        (o.background != null || (o is TextView && o.text.isNotEmpty()) || (o is ImageView && o.drawable != null) || o.isClickable)
                }
                if (cover != null) faults += "COVERED $n by ${name(cover)} at ($cx,$cy)"
            }
            if (v is TextView && v.text.isNotBlank() && seen && bmp != null) {
                val colors = HashSet<Int>()
                val x0 = (vis.left - rootRect.left).coerceIn(0, w - 1); val x1 = (vis.right - rootRect.left).coerceIn(0, w)
                val y0 = (vis.top - rootRect.top).coerceIn(0, h - 1); val y1 = (vis.bottom - rootRect.top).coerceIn(0, h)
                var y = y0
                while (y < y1 && colors.size < 2) { var x = x0; while (x < x1 && colors.size < 2) { colors += bmp.getPixel(x, y); x += 1 }; y += 1 }
                if (colors.size < 2) faults += "TEXT-UNSEEN $n \"${v.text.toString().take(30)}\""
            }
            if (v.isClickable && v !is TextView && v !is ViewGroup && (v !is ImageView || v.drawable == null) && v.background == null)
                faults += "BARE-CONTROL $n"
            if (v is Button && v.text.isNullOrBlank() && v.background == null) faults += "BARE-BUTTON $n"
            if (v is ImageView && v.isClickable && v.drawable == null && v.background == null) faults += "BARE-IMAGE-BUTTON $n"
        }
        sb.append("FAULTS:\n"); faults.forEach { sb.append("  ").append(it).append('\n') }
        File(dir, "$label.txt").writeText(sb.toString())
        println("== $label: ${faults.size} faults"); faults.forEach { println("   $it") }
        return faults
    }
}
