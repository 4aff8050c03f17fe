package my.com.calledor.CIFMobileApp

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.databinding.FragmentMainDialogFullscreenBinding

/**
 * A full-screen fragment that hides the system UI (i.e. status bar and navigation
 * bar) and offers back and close buttons that remove it.
 */
class MainDialogFullscreenFragment : Fragment() {

    private var _binding: FragmentMainDialogFullscreenBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Every show and hide step is posted on this handler, so each change can cancel a pending
     * opposite change.
     */
    private val handler = Handler()

    /**
     *Binding Listener control
     */
    private var dialogBackbtn: ImageButton? = null
    private var dialogPrebtn: ImageButton? = null
    private val hideRunnable = Runnable { hide() }

    /**
     * Touch listener to use for in-layout UI controls to delay hiding the
     * system UI. This is to prevent the jarring behavior of controls going away
     * while interacting with activity UI.
     */
    private val delayHideTouchListener = View.OnTouchListener { view, motionEvent ->
        if (AUTO_HIDE) {
            // Each touch pushes the auto-hide back by 3000 ms; returning false lets the touch
            // reach the view as normal.
            delayedHide(AUTO_HIDE_DELAY_MILLIS)
        }
        false
    }

    @SuppressLint("InlinedApi")
    private val hidePart2Runnable = Runnable {
        // Delayed removal of status and navigation bar
        val fullscreenContent = activity?.window?.decorView

        // Immersive sticky with hidden navigation keeps the bars hidden, and a swipe only shows
        // them for a moment.
        fullscreenContent?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }
    private val showPart2Runnable = Runnable {
        // Delayed display of UI elements
        fullscreenContentControls?.visibility = View.VISIBLE
    }
    /**
     * Set true in onViewCreated, then flipped by hide() and show(); toggle() reads it to choose
     * the next step.
     */
    private var visible: Boolean = false
    private var fullscreenContent: View? = null
    private var fullscreenContentControls: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainDialogFullscreenBinding.inflate(inflater, container, false)
        return binding.root

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        visible = true

        dialogBackbtn = binding.MainDialogToolbarBack
        dialogPrebtn =  binding.MainDialogToolbarClose

        // Back and close do the same thing: they remove this fragment from the parent manager.
        dialogBackbtn?.setOnClickListener{
            // Code here executes on main thread after user presses button
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
        dialogPrebtn?.setOnClickListener{
            // Code here executes on main thread after user presses button
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        // Lets the window draw under the system bars while this fragment is in front; onPause
        // clears the flag again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Hides the bars 100 ms after resume, once the fragment is on screen.
        delayedHide(100)
    }

    override fun onPause() {
        super.onPause()
        // Puts the bars back before the fragment leaves, so the activity beneath does not stay in
        // fullscreen.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Show the system bar
        activity?.window?.decorView?.systemUiVisibility = (

                    View.SYSTEM_UI_FLAG_VISIBLE)

        show()
    }

    override fun onDestroy() {
        super.onDestroy()

        ///Clean up listener
        dialogPrebtn = null
        dialogBackbtn = null
    }

    private fun toggle() {
        if (visible) {
            hide()
        } else {
            show()
        }
    }

    /**
     * Two steps: the controls go at once, and the system bars go 300 ms later. Any pending show
     * step is cancelled first so it cannot undo the hide.
     */
    private fun hide() {
        fullscreenContentControls?.visibility = View.GONE
        visible = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        handler.removeCallbacks(showPart2Runnable)
        handler.postDelayed(hidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    @SuppressLint("InlinedApi")
    private fun show() {


        // Layout flags alone keep content under the bar area, so showing the bars does not move
        // the layout.
        fullscreenContent?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

            visible = true

        // Schedule a runnable to display UI elements after a delay
        handler.removeCallbacks(hidePart2Runnable)
        handler.postDelayed(showPart2Runnable, UI_ANIMATION_DELAY.toLong())


        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Only one hide is ever pending; a new call replaces the old delay and does not add a
        // second one.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, delayMillis.toLong())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view tree can be collected; binding throws if read after this
        // point.
        _binding = null
    }

    companion object {
        /**
         * Whether or not the system UI should be auto-hidden after
         * [AUTO_HIDE_DELAY_MILLIS] milliseconds.
         */
        private const val AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding the system UI.
         */
        private const val AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay between UI widget updates and a change of the status
         * and navigation bar.
         */
        private const val UI_ANIMATION_DELAY = 300

    }
}
