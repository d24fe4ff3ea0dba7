/*
 * Exposes NaviHelper to Flutter over a method channel. Each of three method names maps to one
 * NaviHelper call, and the reply is true once that call returns. Every dispatch depends on the
 * application context stored on first attach.
 */
package com.velretro.shb.shb_app.navi

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class NaviPlugin : FlutterPlugin, MethodCallHandler {
    companion object {
        private const val channelName = "channel_method_shb_amap_navi"
    }

    private var appContext: Context? = null

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        // Only the first attach of this instance stores the context and registers the channel. A
        // repeat attach leaves both as they are.
        if (appContext == null) {
            appContext = binding.applicationContext
            val channel = MethodChannel(binding.binaryMessenger, channelName)
            channel.setMethodCallHandler(this)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        NaviHelper.release()
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "updatePrivacyStatement" -> {
                // The `!!` throws if a call arrives before onAttachedToEngine has stored the
                // context.
                NaviHelper.updatePrivacy(appContext!!)
                result.success(true)
            }
            "setApiKey" -> {
                // The unchecked cast passes the raw arguments on. A missing key surfaces later, in
                // NaviHelper.
                NaviHelper.setApiKey(appContext!!, call.arguments as Map<String, String>)
                result.success(true)
            }
            "startNavi" -> {
                NaviHelper.startNavi(this, appContext!!, call.arguments as Map<String, Any?>)
                result.success(true)
            }
        }
    }
}
