package com.velretro.shb.shb_app

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import io.flutter.plugin.common.MethodCall
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

const val NAVI = "channel_method_shb_amap_navi"
const val LOCATION = "channel_method_shb_amap_location"

fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Calls a method on a channel as Dart's invokeMethod does, and gives its answer. */
fun MainActivity.send(channel: String, method: String, arguments: Any? = null): Any? {
    var answer: Any? = null
    flutterEngine.dartExecutor.binaryMessenger.send(channel, MethodCall(method, arguments)) { answer = it }
    return answer
}

/** Plays a GPS fix through the device's LocationManager, a minute after the last one. */
fun MainActivity.playFix(latitude: Double, longitude: Double) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
    val fix = Location(LocationManager.GPS_PROVIDER)
    fix.latitude = latitude
    fix.longitude = longitude
    fix.time = System.currentTimeMillis()
    fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    shadowOf(getSystemService(LocationManager::class.java)).simulateLocation(fix)
    shadowOf(Looper.getMainLooper()).idle()
}
