/*
 * Tests the location channel end to end under Robolectric. start grants privacy and starts
 * logging, and playFix feeds device GPS fixes. lines() reads the log file back as one JSON map per
 * line, and notification() looks up the posted notification under id 2001. After each test,
 * stopLocation runs so no listener or notification carries over.
 */
package com.velretro.shb.shb_app

import android.app.NotificationManager
import android.os.Build
import com.amap.api.location.AMapLocationClient
import com.google.gson.Gson
import com.velretro.cscec3.shb_app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LocationChannelTest {
    /**
     * Lazy, so the activity starts on first use; JUnit makes a new test instance per test, so each
     * test gets its own activity.
     */
    private val main by lazy { startMain() }

    private fun lines(): List<Map<*, *>> {
        val file = File(main.send(LOCATION, "getLocationFile") as String)
        // A file that was never written gives an empty list, so tests that log nothing can assert
        // a size of zero.
        return if (file.exists()) file.readLines().map { Gson().fromJson(it, Map::class.java) } else listOf()
    }

    private fun notification() =
        shadowOf(main.getSystemService(NotificationManager::class.java)).getNotification(2001)

    private fun start(arguments: Map<String, Any>) {
        main.send(LOCATION, "updatePrivacyStatement")
        assertEquals(true, main.send(LOCATION, "startLocation", arguments))
    }

    @After
    fun stop() {
        main.send(LOCATION, "stopLocation")
    }

    @Test
    fun eachFixLogsOneLinePerWaybill() {
        start(mapOf("waybillNos" to listOf("W1", "W2")))
        main.playFix(30.5, 114.25)
        main.playFix(30.75, 114.5)
        val lines = lines()
        // Each fix writes one line per waybill in list order, so two fixes times two waybills
        // gives four lines.
        assertEquals(listOf("W1", "W2", "W1", "W2"), lines.map { it["waybillSysNo"] })
        assertEquals(listOf(30.5, 30.5, 30.75, 30.75), lines.map { it["latitude"] })
        assertEquals(listOf(114.25, 114.25, 114.5, 114.5), lines.map { it["longitude"] })
        assertEquals(setOf(true), lines.map { it["isNative"] }.toSet())
        assertEquals(setOf(Build.MODEL), lines.map { it["phoneModel"] }.toSet())
        assertNotNull(notification().smallIcon.loadDrawable(main))
        val shown = shadowOf(notification())
        assertEquals(main.getString(R.string.app_name), shown.contentTitle)
        assertEquals(main.getString(R.string.location_notification_content), shown.contentText)
        assertEquals("shb_amap_location.txt", File(main.send(LOCATION, "getLocationFile") as String).name)
    }

    @Test
    fun onceAndStopEachEndTheFixes() {
        // isOnceLocation makes the stub client request a single update, so the second fix adds no
        // line.
        start(mapOf("waybillNos" to listOf("W1"), "isOnceLocation" to true))
        main.playFix(30.5, 114.25)
        main.playFix(30.75, 114.5)
        assertEquals(1, lines().size)
        start(mapOf("waybillNos" to listOf("W1")))
        assertEquals(true, main.send(LOCATION, "stopLocation"))
        // This fix arrives after stopLocation, so the count stays at 1 and the notification is
        // gone.
        main.playFix(30.75, 114.5)
        assertEquals(1, lines().size)
        assertNull(notification())
    }

    @Test
    fun nothingIsLoggedWithoutWaybillsOrBeforePrivacy() {
        // With agreement withdrawn, startLocation logs nothing and posts no notification.
        AMapLocationClient.updatePrivacyAgree(main, false)
        main.send(LOCATION, "startLocation", mapOf("waybillNos" to listOf("W1")))
        main.playFix(30.5, 114.25)
        assertEquals(0, lines().size)
        assertNull(notification())
        // Privacy is granted again but no waybillNos key is given, so a fix still logs nothing.
        start(mapOf<String, Any>())
        main.playFix(30.5, 114.25)
        assertEquals(0, lines().size)
    }
}
