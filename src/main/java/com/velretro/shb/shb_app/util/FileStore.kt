package com.velretro.shb.shb_app.util

import android.content.Context

import java.io.File

/**
 * Files in the app's storage folder, found without a Context from the running application.
 */
object FileStore {
    fun getFile(fileName: String): File {
        val application = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Context
        return File(application.filesDir, fileName)
    }

    /** Adds text to the end of the file, creating it if needed. */
    fun append(file: File, text: String) {
        file.appendText(text)
    }
}
