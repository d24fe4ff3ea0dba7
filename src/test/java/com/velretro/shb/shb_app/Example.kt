/*
 * Runs one scripted session and prints each answer. It opens a navigation route page, then starts
 * location logging for two waybills. It plays two GPS fixes a minute apart, prints the log file
 * line by line, and stops. Privacy and key come before startNavi, and startLocation comes before
 * the fixes.
 */
package com.velretro.shb.shb_app

import com.amap.api.navi.AmapNaviPage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The start: launches MainActivity and plays the Dart side and the device. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val main = startMain()
        println("navi privacy: " + main.send(NAVI, "updatePrivacyStatement"))
        println("navi key: " + main.send(NAVI, "setApiKey", mapOf("android" to "demo-key")))
        println("startNavi: " + main.send(NAVI, "startNavi", mapOf("destLat" to 30.59, "destLng" to 114.3, "destAddress" to "Hankou")))
        // params is set only once navi privacy has been granted, so this line relies on the calls
        // above running first.
        val end = AmapNaviPage.params!!.end
        println("route page to ${end.name} ${end.coordinate.latitude},${end.coordinate.longitude}")
        println("location privacy: " + main.send(LOCATION, "updatePrivacyStatement"))
        println("startLocation: " + main.send(LOCATION, "startLocation", mapOf("waybillNos" to listOf("WB001", "WB002"))))
        main.playFix(30.59, 114.3)
        main.playFix(30.6, 114.31)
        val path = main.send(LOCATION, "getLocationFile") as String
        println("location file: $path")
        File(path).forEachLine { println(it) }
        println("stopLocation: " + main.send(LOCATION, "stopLocation"))
    }
}
