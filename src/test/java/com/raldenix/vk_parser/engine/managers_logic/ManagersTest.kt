/*
 * Robolectric tests for ManagersInitializator and ManagersList. Logged writes each start and
 * release into the shared companion log, and it can hold back its ready signal so the test
 * controls when dependants may start. The RequireManager annotations make Second depend on Free
 * and Third on both, while Loop1 and Loop2 require each other. The first test checks start order,
 * a single all-ready callback and reverse release order. The second checks that duplicates, loops
 * and a missing dependency are each refused with a message.
 */
package com.raldenix.vk_parser.engine.managers_logic

import android.app.Activity

import com.raldenix.vk_parser.engine.core.annotations.RequireManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManagersTest {
    companion object {
        /**
         * Shared by all instances and both tests, so the first test clears it before use.
         */
        val log = ArrayList<String>()
    }

    open class Logged : Manager() {
        var readyOnStart = true
        override fun start(activity: Activity) {
            log.add("start ${javaClass.simpleName}")
            // onReadyCallback reports this manager as ready. When readyOnStart is false, the test
            // calls ready itself later.
            if (readyOnStart) onReadyCallback()
        }
        fun ready() = onReadyCallback()
        override fun release() { log.add("release ${javaClass.simpleName}") }
    }
    class Free : Logged()
    @RequireManager(Free::class) class Second : Logged()
    @RequireManager(Free::class, Second::class) class Third : Logged()
    @RequireManager(Loop2::class) class Loop1 : Logged()
    @RequireManager(Loop1::class) class Loop2 : Logged()

    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun dependantsStartOnceAllTheyRequireAreReadyAndOneCallbackFollows() {
        log.clear()
        val free = Free().apply { readyOnStart = false }
        val managers = ManagersInitializator(activity)
        /**
         * Added in reverse of their dependency order, so the start order must come from the
         * annotations, not from insertion.
         */
        listOf(Third(), Second(), free).forEach(managers::addManager)
        var allReady = 0

        managers.startInit { allReady++ }
        /**
         * Only Free has no requirement, and it has not reported ready yet, so nothing else has
         * started.
         */
        assertEquals(listOf("start Free"), log)
        free.ready()
        assertEquals(listOf("start Free", "start Second", "start Third"), log)
        assertEquals(1, allReady)

        managers.releaseAll()
        /**
         * Release runs in the reverse of start order.
         */
        assertEquals(listOf("release Third", "release Second", "release Free"), log.takeLast(3))
    }

    @Test
    fun duplicatesAndLoopsAreRefused() {
        val free = Free()
        val duplicates = ManagersList().apply { add(free); add(free) }
        val loop = ManagersList().apply { add(Loop1()); add(Loop2()) }
        val fine = ManagersList().apply { add(Free()); add(Second()); add(Third()) }
        fine.assertManagersHaveNotDuplicates()
        fine.assertManagesHaveNotLoop()

        for (check in listOf({ duplicates.assertManagersHaveNotDuplicates() }, { loop.assertManagesHaveNotLoop() },
                { ManagersList().run { add(Second()); findManagerDependenciesFor(this[0]) } })) {
            try {
                check()
                throw AssertionError("not refused")
            } catch (expected: RuntimeException) {
                assertTrue(expected.message!!.isNotEmpty())
            }
        }
    }
}
