// Stand-in for Flutter's engine: one messenger for Dart's side, and the plugins attached to it.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(private val context: Context) {
    class DartExecutor {
        val binaryMessenger = BinaryMessenger()
    }

    val dartExecutor = DartExecutor()

    inner class Plugins {
        fun add(plugin: FlutterPlugin) = plugin.onAttachedToEngine(
            FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor.binaryMessenger)
        )
    }

    val plugins = Plugins()
}
