/*
 * Drives GDPRManager through ManagersInitializator, with the consent stub's answer and fail hooks
 * standing in for the service, and checks the personalisation result. start builds a fresh
 * initializator around the shared manager, optionally seeds the last stored choice in Prefs, and
 * counts ready callbacks. personalised() then requires exactly one ready call before it reads the
 * result. The tests expect the stored choice to win when the form or the update fails or a
 * 10-second wait passes, and expect releaseAll to silence every later callback.
 */
package com.raldenix.vk_parser.managers.gdpr

import android.app.Activity
import android.os.Looper

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.raldenix.vk_parser.core.Prefs
import com.raldenix.vk_parser.engine.managers_logic.ManagersInitializator

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GDPRManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var managers = ManagersInitializator(activity)
    private var readyCalls = 0

    private fun start(lastPersonalised: Boolean? = null) {
        if (lastPersonalised != null) {
            Prefs.init(activity)
            Prefs.setPersonalisedLast(lastPersonalised)
        }
        readyCalls = 0
        // getInstance returns one shared manager, so tests call releaseAll before each new start
        // to drop the old initializator's callbacks.
        managers = ManagersInitializator(activity).apply { addManager(GDPRManager.getInstance()) }
        managers.startInit { readyCalls++ }
    }

    private fun personalised(): Boolean {
        assertEquals(1, readyCalls)
        return GDPRManager.getInstance().isPersonalized
    }

    @After
    fun release() {
        managers.releaseAll()
    }

    @Test
    fun outsideTheEeaAdsArePersonalised() {
        start()
        ConsentInformation.answer(ConsentStatus.NON_PERSONALIZED, false)
        assertTrue(personalised())
        // A result reached outside the EEA is also stored, so Prefs now reports true.
        assertTrue(Prefs.isPersonalisedLast(false))
    }

    @Test
    fun inTheEeaTheAnswerDecides() {
        start()
        ConsentInformation.answer(ConsentStatus.NON_PERSONALIZED, true)
        assertFalse(personalised())
        managers.releaseAll()

        start()
        ConsentInformation.answer(ConsentStatus.PERSONALIZED, true)
        assertTrue(personalised())
    }

    @Test
    fun anUnknownStatusAsksTheUserOnTheForm() {
        start(lastPersonalised = true)
        ConsentInformation.answer(ConsentStatus.UNKNOWN, true)
        // An UNKNOWN status in the EEA holds back ready until the consent form is answered.
        assertEquals(0, readyCalls)
        // The stub fires loaded and then, for a form the manager has shown, closed with this
        // status.
        ConsentForm.answer(ConsentStatus.NON_PERSONALIZED)
        assertFalse(personalised())
    }

    @Test
    fun aFailedFormFailedUpdateOrTimeoutKeepsTheLastStatus() {
        start(lastPersonalised = true)
        ConsentInformation.answer(ConsentStatus.UNKNOWN, true)
        // A form load error falls back to the stored true.
        ConsentForm.fail("offline")
        assertTrue(personalised())
        managers.releaseAll()

        start(lastPersonalised = false)
        // A failed update falls back to the stored false.
        ConsentInformation.fail("offline")
        assertFalse(personalised())
        managers.releaseAll()

        start(lastPersonalised = true)
        // With no answer, 10 seconds of main-looper time reach the timeout, which uses the stored
        // true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(personalised())
        // Ready fires once: a late answer changes nothing.
        ConsentInformation.answer(ConsentStatus.NON_PERSONALIZED, true)
        assertTrue(personalised())
    }

    @Test
    fun releaseStopsEveryCallback() {
        start()
        managers.releaseAll()
        ConsentInformation.answer(ConsentStatus.PERSONALIZED, false)
        // After releaseAll, neither the late answer nor the timeout reaches the ready callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(0, readyCalls)
    }
}
