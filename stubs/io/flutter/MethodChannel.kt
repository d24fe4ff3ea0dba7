// Stand-in for Flutter's method channels: calls go straight to the handler, with no codec.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)

class BinaryMessenger {
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** Hands the call to the handler registered on that channel, as Dart's invokeMethod does. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) =
        handlers.getValue(channel).onMethodCall(call, result)
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun interface Result {
        fun success(result: Any?)
    }

    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.handlers[name] = handler
    }
}
