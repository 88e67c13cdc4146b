/*
 * Forwards info and error messages to Android's Log under the given tag.
 */
package unnamed

import android.util.Log

/**
 * SDK 日志，写入 android.util.Log
 */
object AdLogger {

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
