/*
 * Reports the device's model name as Android's Build.MODEL gives it.
 */
package com.velretro.shb.shb_app.util

import android.os.Build

object DeviceInfo {
    fun phoneModel(): String = Build.MODEL
}
