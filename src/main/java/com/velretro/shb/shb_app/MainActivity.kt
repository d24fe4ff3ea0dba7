/*
 * Hosts the Flutter UI and links it to native services. At creation it makes sure the sync account
 * exists and turns sync on. Once the engine is configured, it attaches the navigation plugin and
 * answers the location channel by calling LocationService. Each handled call replies true, except
 * getLocationFile, which replies with a path. A method name outside the four gets no reply at all.
 */
package com.velretro.shb.shb_app

import android.os.Bundle

import com.velretro.shb.shb_app.account.AccountHelper
import com.velretro.shb.shb_app.location.LocationService
import com.velretro.shb.shb_app.navi.NaviPlugin
import com.velretro.shb.shb_app.util.WaybillHolder
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    companion object {
        private const val locationChannelName = "channel_method_shb_amap_location"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountHelper.ensureAccount(this)
        AccountHelper.enableSync(this)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(NaviPlugin())
        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, locationChannelName)
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "updatePrivacyStatement" -> {
                    LocationService.updatePrivacy(this)
                    result.success(true)
                }
                "startLocation" -> {
                    val args = call.arguments as Map<String, Any?>
                    // Stored before the service starts; a missing key stores null and replaces any
                    // earlier list.
                    WaybillHolder.waybillNos = args["waybillNos"] as List<String>?
                    LocationService.start(this, args["isOnceLocation"] as? Boolean ?: false)
                    result.success(true)
                }
                "stopLocation" -> {
                    LocationService.stop()
                    result.success(true)
                }
                "getLocationFile" -> {
                    result.success(LocationService.getLocationFile().path)
                }
            }
        }
    }
}
