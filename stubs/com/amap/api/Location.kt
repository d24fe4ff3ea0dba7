// Stand-in for AMap's location SDK (com.amap.api.location), whose client asks AMap's servers for
// every fix: here the fixes are the device's own GPS fixes from Android's LocationManager.
package com.amap.api.location

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.amap.api.PrivacyConsent

class AMapLocation(location: Location) : Location(location)

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation)
}

class AMapLocationClientOption {
    enum class AMapLocationMode { Hight_Accuracy }

    enum class GeoLanguage { DEFAULT }

    var interval = 2000L
    var isNeedAddress = true
    var locationMode = AMapLocationMode.Hight_Accuracy
    var geoLanguage = GeoLanguage.DEFAULT
    var isOnceLocation = false
}

class AMapLocationClient(context: Context) {
    companion object : PrivacyConsent()

    init {
        if (!isGranted) throw Exception("privacy not shown and agreed")
    }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var option = AMapLocationClientOption()
    private var listener: AMapLocationListener? = null
    private var notificationId: Int? = null
    private val gpsListener = LocationListener { listener?.onLocationChanged(AMapLocation(it)) }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun startLocation() {
        val provider = LocationManager.GPS_PROVIDER
        // Only interval and isOnceLocation are read here; isNeedAddress, locationMode and
        // geoLanguage are ignored, whereas AMap's client uses them to choose positioning mode and
        // fill address fields.
        if (option.isOnceLocation) {
            locationManager.requestSingleUpdate(provider, gpsListener, Looper.getMainLooper())
        } else {
            locationManager.requestLocationUpdates(provider, option.interval, 0f, gpsListener, Looper.getMainLooper())
        }
    }

    /** Shows the notification under that id, as the SDK's foreground service does. */
    fun enableBackgroundLocation(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
        notificationId = id
    }

    fun onDestroy() {
        locationManager.removeUpdates(gpsListener)
        notificationId?.let { notificationManager.cancel(it) }
    }
}
