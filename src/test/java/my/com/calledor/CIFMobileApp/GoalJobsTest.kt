/*
 * Walks one financial goal through its life on the home screen's goal strip: set with a category
 * and a tagged account, viewed, edited, then deleted by a swipe. The strip is looked up again
 * after each step because home is rebuilt when a screen returns to it. Each step is checked both
 * on screen and in the user's financialGoals array in the server's data. saveGoal serves both
 * creating and editing, and ends by confirming the saved dialog.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.PortfolioSession.rowTexts
import my.com.calledor.CIFMobileApp.PortfolioSession.waitFor
import my.com.calledor.CIFMobileApp.databinding.FragmentFinGoalBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentFinGoalViewBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentHomeBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Financial goals, set, viewed, edited and deleted from home's goal strip. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so every goal card and account row is laid out.
@Config(qualifiers = "w411dp-h2400dp")
class GoalJobsTest {

    /**
     * Set at the start of the test; every helper reads it, so none may run before that.
     */
    private lateinit var activity: MainActivity

    /**
     * Binds to whichever HomeFragment is current on each call, since the fragment and its
     * RecyclerView are replaced after navigating back.
     */
    private fun goalStrip(): RecyclerView =
        FragmentHomeBinding.bind(ToolsDriver.await<HomeFragment>(activity).requireView()).finGoalSection.finGoalSectionRv

    private fun awaitStrip(what: String, objectives: List<String>): RecyclerView {
        // Compares the objectives in the order shown, so a caller can assert the strip's ordering.
        waitFor(activity, what) { rowTexts(goalStrip(), R.id.txtFinGoalObj) == objectives }
        return goalStrip()
    }

    /** Waits for the goal form to load its accounts, then sets the objective and saves. */
    private fun saveGoal(form: FinGoalFragment, objective: String, category: String? = null, tagFirstAccount: Boolean = false) {
        val ui = FragmentFinGoalBinding.bind(form.requireView())
        // Needs both the adapter's count and attached children; tapping child 0 before layout
        // would fail.
        waitFor(activity, "the goal form's accounts") { (ui.finGoalRv.adapter?.itemCount ?: 0) > 0 && ui.finGoalRv.childCount > 0 }
        if (category != null) {
            ui.finGoalDropdown.performClick()
            // The matcher accepts only the exact category label.
            AppTestSupport.pickFromDropdown(category) { it == category }
        }
        // Tapping the first account row tags it to the goal, which is why the created goal has one
        // account.
        if (tagFirstAccount) ui.finGoalRv.getChildAt(0).performClick()
        ui.edtObjective.setText(objective)
        ui.finGoalFooterButtons.tabfooter2.performClick()
        ToolsDriver.confirmDialog(activity, "Your changes have been saved.")
    }

    @Test
    fun goalIsSetShownEditedAndDeleted() {
        val (server, main) = PortfolioSession.logInToHome()
        activity = main
        // A function rather than a value, so each call reads the goals as the server holds them
        // now.
        val goals = { server.data().user("alice").getAsJsonArray("financialGoals").map { it.asJsonObject } }
        awaitStrip("alice's goal", listOf("Retire at 60"))

        // Set a new goal with one of the accounts no goal holds yet.
        FragmentHomeBinding.bind(ToolsDriver.await<HomeFragment>(activity).requireView()).finGoalSection.btnSetGoal.performClick()
        saveGoal(ToolsDriver.await(activity), "Study fund", category = "Education", tagFirstAccount = true)
        // Cards are ordered by category: Education before Retirement.
        var strip = awaitStrip("the new goal on home", listOf("Study fund", "Retire at 60"))
        // single fails if the save created no goal or more than one with this objective.
        val created = goals().single { it.get("objective").asString == "Study fund" }
        assertEquals(2, created.get("categoryId").asInt)
        assertEquals(1, created.getAsJsonArray("accounts").size())

        // View it.
        strip.getChildAt(rowTexts(strip, R.id.txtFinGoalObj).indexOf("Study fund")).performClick()
        val view = FragmentFinGoalViewBinding.bind(ToolsDriver.await<FinGoalViewFragment>(activity).requireView())
        waitFor(activity, "the goal's details") { view.edtViewObjective.text.toString() == "Study fund" }
        assertEquals("Education", view.edtViewFinGoal.text.toString())

        // Edit its objective.
        view.viewFinGoalFooterButtons.tabfooter2.performClick()
        val form = ToolsDriver.await<FinGoalFragment>(activity)
        // The same form edits the goal; waiting for the loaded objective keeps saveGoal from
        // typing before the form has filled in.
        waitFor(activity, "the goal in the form") { FragmentFinGoalBinding.bind(form.requireView()).edtObjective.text.toString() == "Study fund" }
        saveGoal(form, "University fund")
        strip = awaitStrip("the edited goal on home", listOf("University fund", "Retire at 60"))
        // Matching by id shows the edit changed the same record instead of adding a new one.
        assertEquals("University fund", goals().single { it.get("id") == created.get("id") }.get("objective").asString)

        // Swipe its card (what the strip's swipe helper reports) and delete it.
        val position = rowTexts(strip, R.id.txtFinGoalObj).indexOf("University fund")
        // ItemTouchHelper attaches itself as an item decoration, so that is where the strip's
        // swipe helper is found; single fails if there are none or several.
        val swipe = (0 until strip.itemDecorationCount).map { strip.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback sits in a private field of ItemTouchHelper; reading it by reflection lets
        // onSwiped be called directly instead of faking a touch drag.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
        callback.onSwiped(strip.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
        // The swipe does not remove the card; it reveals the delete button in the same row.
        waitFor(activity, "the delete button") { strip.getChildAt(position).findViewById<View>(R.id.btn_delete_fin_goal).isShown }
        strip.getChildAt(position).findViewById<View>(R.id.btn_delete_fin_goal).performClick()
        // Waits for a showing dialog with the delete question, so OK is not pressed on the earlier
        // save dialog.
        waitFor(activity, "the delete confirmation") {
            ShadowDialog.getLatestDialog()?.isShowing == true && AppTestSupport.dialogText()?.toString() == "Delete this financial goal?"
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok).performClick()
        awaitStrip("the goal gone from home", listOf("Retire at 60"))
        assertEquals(listOf("Retire at 60"), goals().map { it.get("objective").asString })
    }
}
