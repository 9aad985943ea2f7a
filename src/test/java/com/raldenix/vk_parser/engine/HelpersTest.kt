/*
 * Robolectric tests for the engine helpers. They cover ArrayListE's cycling cursor and query
 * methods, three event types, InvokeCounter, TimeConverter, the LayoutId and BindView reflection
 * utilities, the safe-call extensions, ThemeColor, and the share and email intents. Each test
 * stands alone, needs only the application context, and idles the main looper where a helper posts
 * delayed work.
 */
package com.raldenix.vk_parser.engine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.raldenix.engine.events.Event
import com.raldenix.engine.extensions.safeObject
import com.raldenix.engine.extensions.safeRun
import com.raldenix.vk_parser.R
import com.raldenix.vk_parser.engine.core.annotations.BindView
import com.raldenix.vk_parser.engine.core.annotations.LayoutId
import com.raldenix.vk_parser.engine.core.events.ActionEvent
import com.raldenix.vk_parser.engine.core.events.RunnableEvent
import com.raldenix.vk_parser.engine.extensions.ArrayListE
import com.raldenix.vk_parser.engine.utills.InvokeCounter
import com.raldenix.vk_parser.engine.utills.SendEmailUtills
import com.raldenix.vk_parser.engine.utills.ShareUtills
import com.raldenix.vk_parser.engine.utills.TimeConverter
import com.raldenix.vk_parser.view.theme.ThemeColor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun listsCycleAndAnswerQueries() {
        val list = ArrayListE(listOf(1, 2, 3, 4))
        // getNext walks through the list and wraps after the last item, so the fifth call gives 1
        // again.
        assertEquals(listOf(1, 2, 3, 4, 1), List(5) { list.getNext() })
        // Two items are removed after a full pass of the cursor. With one item left, getNext must
        // still give 1.
        val shrinking = ArrayListE(listOf(1, 2, 3)).apply { repeat(3) { getNext() }; removeAt(2); removeAt(1) }
        assertEquals(1, shrinking.getNext())
        assertEquals(listOf(2, 4), list.filter { it % 2 == 0 })
        assertEquals(listOf("1", "2", "3", "4"), list.map { it.toString() })
        assertTrue(list.all { it > 0 } && list.any { it == 3 } && !list.any { it > 4 })
        assertEquals(2, list.count { it > 2 })
        assertEquals(2, list.firstIndexOf { it == 3 })
        assertEquals(-1, list.firstIndexOf { it == 9 })
        assertNull(list.firstOrNull { it == 9 })
        // Each key maps to the last item that produced it: 4 for even and 3 for odd.
        assertEquals(mapOf(true to 4, false to 3), list.buildIndexByKey { it % 2 == 0 })
        // all on an empty list is true whatever the predicate, and last on an empty list returns
        // null.
        assertTrue(ArrayListE<Int>().all { false })
        assertNull(ArrayListE<Int>().last())
        list.swap(0, 3)
        assertEquals(listOf(4, 2, 3, 1), list)
    }

    @Test
    fun eventsCallASnapshotOfTheirListenersInOrder() {
        val calls = ArrayList<String>()
        val actions = ActionEvent<Int>()
        val late = com.raldenix.vk_parser.engine.core.interfaces.Action<Int> { calls.add("late $it") }
        // This listener adds another while the event is firing. The late listener must not run in
        // that same invoke, only from the next one on.
        actions.addListener { calls.add("first $it"); actions.addListener(late) }
        actions.invoke(1)
        assertEquals(listOf("first 1"), calls)
        actions.invoke(2)
        assertEquals(listOf("first 1", "first 2", "late 2"), calls)
        actions.clearCallbacks()
        actions.invoke(3)
        // After clearCallbacks nothing runs, so the count stays at 3.
        assertEquals(3, calls.size)

        val runnables = RunnableEvent()
        // A null listener is accepted and is skipped when the event is invoked.
        runnables.addListener(null)
        runnables.addListener { calls.add("run") }
        runnables.invoke()
        runnables.clearCallbacks()
        runnables.invoke()
        assertEquals(1, calls.count { it == "run" })

        val event = Event<String>()
        val listener: (String) -> Unit = { calls.add("event $it") }
        // Event is driven with the +=, -= and call operators.
        event += listener
        event("a")
        event -= listener
        event("b")
        assertEquals(listOf("event a"), calls.filter { it.startsWith("event") })
    }

    @Test
    fun anInvokeCounterCompletesOnceAllInvokesAreNotified() {
        var completed = 0
        // The callback runs once every added Invoke is done. The timed Invoke(1_000) completes by
        // itself after one second of looper time, not through notifyInvoke.
        val counter = InvokeCounter { completed++ }
        val manual = InvokeCounter.Invoke()
        val timed = InvokeCounter.Invoke(1_000)
        counter.addInvoke(manual)
        counter.addInvoke(timed)
        // notifyInvoke before startListenInvokes must throw a RuntimeException. If nothing is
        // thrown, the AssertionError, which is not a RuntimeException, fails the test.
        try {
            counter.notifyInvoke(manual)
            throw AssertionError("notified before listening")
        } catch (expected: RuntimeException) {
        }

        counter.startListenInvokes()
        counter.notifyInvoke(manual)
        // A second notify for the same Invoke is tolerated and does not complete the counter on
        // its own.
        counter.notifyInvoke(manual)
        assertEquals(0, completed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, completed)
        assertTrue(counter.isAllInvoked)
    }

    @Test
    fun timesConvert() {
        // 5,400,000 ms is 1.5 hours, that is 1.5 × 3,600,000.
        assertEquals(1.5f, TimeConverter.millisToHours(5_400_000), 0f)
        assertEquals(5_400_000L, TimeConverter.hoursToMillis(1.5f))
        assertEquals(2.5f, TimeConverter.millisToSeconds(2_500), 0f)
        assertEquals(2_500L, TimeConverter.secondsToMillis(2.5f))
        // 1.9 days in milliseconds gives 1, so whole days are truncated, not rounded.
        assertEquals(1L, TimeConverter.millisToDays((TimeConverter.MILLIS_IN_DAY * 1.9).toLong()))
        // 3725 s is 62 minutes and 5 seconds, and minutes are not split into hours.
        assertEquals("62:05", TimeConverter.secondsToString(3725))
    }

    /**
     * Base carries a layout id and one bound view, Child adds a second bound view with no layout
     * id of its own, and Nearest sets its own layout id.
     */
    @LayoutId(R.layout.main) open class Base {
        @BindView(R.id.screens_root) var screens: View? = null
    }
    open class Child : Base() {
        @BindView(R.id.ad_container_bottom) var bottom: View? = null
    }
    @LayoutId(R.layout.screen_load) class Nearest : Child()

    @Test
    fun layoutIdsAndBoundViewsAreFoundUpTheClasses() {
        /**
         * getId searches from the object's class up toward the stop class and returns the nearest
         * LayoutId. Child inherits main from Base, while Nearest's own id wins.
         */
        assertEquals(R.layout.main, LayoutId.Utils.getId(Child(), Any::class.java))
        assertEquals(R.layout.screen_load, LayoutId.Utils.getId(Nearest(), Any::class.java))
        /**
         * With Base as the stop class, Base itself is not searched, so Child is reported as having
         * no annotation.
         */
        assertFalse(LayoutId.Utils.hasAnnotation(Child(), Base::class.java))

        val root = FrameLayout(context).apply {
            addView(View(context).apply { id = R.id.screens_root })
            addView(View(context).apply { id = R.id.ad_container_bottom })
        }
        val child = Child()
        /**
         * bind fills the BindView fields of the class and its parents, up to Any, by finding each
         * id under root.
         */
        BindView.Utils.bind(child, Any::class.java, root)
        assertSame(root.getChildAt(0), child.screens)
        assertSame(root.getChildAt(1), child.bottom)
    }

    open class Fragile {
        open fun fail(): Unit = throw IllegalStateException("broken")
        open fun name() = "fragile"
    }

    @Test
    fun safeCallsLogInsteadOfThrowing() {
        // None of these calls may throw. The exception from safeRun and from the wrapped fail() is
        // swallowed, while a normal call on the wrapper still returns its value.
        safeRun { throw IllegalStateException("broken") }
        Fragile().safeObject().fail()
        assertEquals("fragile", Fragile().safeObject().name())
    }

    @Test
    fun derivedThemeColoursFollowTheirBaseAndSharingOpensAChooser() {
        val base = ThemeColor(0xFF2E6B8A.toInt())
        // A ThemeColor built from another one, even twice over, keeps the same colour, and its
        // drawable uses that colour.
        assertEquals(base.color, ThemeColor(ThemeColor(base)).color)
        assertEquals(base.color, ThemeColor(base).drawable.color)

        ShareUtills(context, "Share", "Two pike").share()
        SendEmailUtills(context, "club@example.org").setSubject("Trip").send()
        // nextStartedActivity gives the most recent start first, so the email chooser is read
        // before the share chooser. Each chooser holds the real intent under EXTRA_INTENT.
        val email = shadowOf(context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val share = shadowOf(context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", "Two pike"), listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
        // Only a subject was set, so the email intent carries no body text.
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:club@example.org", "Trip", null),
                listOf(email.action, email.dataString, email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_TEXT)))
    }
}
