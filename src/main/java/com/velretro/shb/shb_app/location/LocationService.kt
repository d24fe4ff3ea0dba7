/*
 * Runs AMap location updates with a foreground notification and appends each fix, once per current
 * waybill number, as a JSON line to one log file. start creates a single client if none exists,
 * applies options, sets onLocation as the listener, attaches the notification and starts updates.
 * stop destroys that client and clears the reference, so the next start builds a new one. If the
 * client constructor throws, start logs the error and its later null-safe calls do nothing.
 */
package com.velretro.shb.shb_app.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.google.gson.Gson
import com.velretro.shb.shb_app.MainActivity
import com.velretro.shb.shb_app.util.FileStore
import com.velretro.shb.shb_app.util.WaybillHolder
import com.velretro.shb.shb_app.util.DeviceInfo
import com.velretro.cscec3.shb_app.R

import f.a.b.a.d_2

import java.io.File

object LocationService {

    /**
     * Set after the first channel registration, so later notifications in the same process reuse
     * the channel instead of creating it again.
     */
    private var channelCreated = false

    private fun buildNotification(context: Context): Notification {
        val builder: Notification.Builder

        val currentAPIVersion = Build.VERSION.SDK_INT
        if (currentAPIVersion >= Build.VERSION_CODES.O) {
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Using the package name as the channel id gives the app one channel for this
            // notification.
            val channelId = context.packageName
            if (!channelCreated) {
                val notificationChannel = NotificationChannel(
                    channelId, context.resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.setShowBadge(true) //是否显示角标
                notificationManager.createNotificationChannel(notificationChannel)
                channelCreated = true
            }
            // From API 26 a notification needs a channel id. The pre-26 branch uses the
            // constructor without a channel.
            builder = Notification.Builder(context.applicationContext, channelId)
        } else {
            builder = Notification.Builder(context.applicationContext)
        }

        try {
            val nfIntent = Intent(context, MainActivity::class.java)
            val pendingIntent: PendingIntent

            // From API 31 a PendingIntent must state its mutability. Older versions use
            // FLAG_CANCEL_CURRENT, which replaces any earlier intent with request code 0.
            if (currentAPIVersion >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    nfIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                pendingIntent = PendingIntent.getActivity(
                    context, 0,
                    nfIntent, PendingIntent.FLAG_CANCEL_CURRENT
                )
            }
            builder.setContentIntent(pendingIntent)
        } catch (e: ClassNotFoundException) {
            Log.e("Amap", Log.getStackTraceString(e))
        }

        // A small icon is required, or the notification is not posted.
        builder.setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.resources.getString(R.string.app_name))
            .setContentText(context.resources.getString(R.string.location_notification_content))
            .setWhen(System.currentTimeMillis())

        // build() exists from API 16. Older versions use the deprecated notification getter.
        return if (currentAPIVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.build()
        } else {
            builder.notification
        }
    }

    /**
     * Builds the client options. isOnceLocation true asks for a single fix. Otherwise the interval
     * applies.
     */
    private fun buildOption(isOnceLocation: Boolean): AMapLocationClientOption {
        val locationOption = AMapLocationClientOption()
        // The interval is in milliseconds: 60 * 1000 = 60000, so one fix a minute in continuous
        // mode.
        locationOption.interval = 60 * 1000
        locationOption.isNeedAddress = true //是否返回地址信息
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT //可选，设置逆地理信息的语言
        locationOption.isOnceLocation = isOnceLocation //是否一次定位
        return locationOption
    }

    /**
     * 更新隐私合规结果
     */
    @JvmStatic
    fun updatePrivacy(context: Context) {
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
    }

    /**
     * The one client shared by start and stop. It is null before the first start, after stop, or
     * when construction failed.
     */
    private var locationClient: AMapLocationClient? = null

    @JvmStatic
    fun start(context: Context, isOnceLocation: Boolean = false) {
        Log.i("ShbLocation", "启动定位")
        try {
            // Reusing the existing client means a second start re-applies options and the listener
            // instead of creating a second client.
            if (locationClient == null) {
                locationClient = AMapLocationClient(context.applicationContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        locationClient?.setLocationOption(buildOption(isOnceLocation))

        locationClient?.setLocationListener {
            onLocation(it)
        }

        // This keeps a visible notification tied to location, so updates can continue while the
        // app is in the background.
        locationClient?.enableBackgroundLocation(2001, buildNotification(context))

        locationClient?.startLocation()
    }

    /**
     * 按运单把定位数据写入日志文件
     */
    private fun onLocation(location: AMapLocation) {
        // A null waybill list writes nothing. With two waybill numbers, the same fix is written
        // twice, once tagged with each number.
        WaybillHolder.waybillNos?.forEach { waybillSysNo ->
            val locationFile = getLocationFile()
            // The map is rebuilt from the location for each waybill, so the waybillSysNo of one
            // line does not carry into the next.
            val locationToJson = d_2.a(location)
            locationToJson["isNative"] = true;
            locationToJson["waybillSysNo"] = waybillSysNo
            locationToJson["phoneModel"] = DeviceInfo.phoneModel();
            val jsonString = Gson().toJson(locationToJson)
            Log.i("ShbLocation","thread:${Thread.currentThread().id},\nnative获取定位数据：$jsonString")
            // The trailing newline keeps exactly one JSON object per line in the file.
            FileStore.append(locationFile,"$jsonString\n")
        }
    }

    fun stop() {
        Log.i("ShbLocation","destroy 定位")
        // The client is destroyed before its reference is cleared, so a later start cannot reach a
        // destroyed client.
        locationClient?.onDestroy()
        locationClient = null
    }

    /**
     * 定位数据日志文件
     */
    fun getLocationFile(): File {
        // Every fix goes to this same file name, so whatever reads getLocationFile sees the lines
        // of all waybills together.
        return FileStore.getFile(fileName = "shb_amap_location.txt")
    }

}
