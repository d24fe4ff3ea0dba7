// Replacement for f.a.b.a.d_2, an obfuscated helper of the Flutter location plugin that no
// registry serves: a(location) gives a mutable map of the fix.
package f.a.b.a

import android.location.Location

object d_2 {
    fun a(location: Location): MutableMap<String, Any> = hashMapOf(
        "latitude" to location.latitude,
        "longitude" to location.longitude,
        "accuracy" to location.accuracy,
        "time" to location.time
    )
}
