// Stand-in for Flutter's plugin interface.
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    /**
     * Carries only context and messenger; Flutter's binding also offers the engine and the texture
     * registry.
     */
    class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)

    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)
}
