/*
 * Passes navigation requests to AMap's ready-made route page and serves as that page's callback.
 * setApiKey and updatePrivacy configure the navigation SDK. startNavi then opens the route page in
 * driver mode for a destination taken from a map of arguments. Of the callbacks, only onExitPage
 * acts. The others are left empty.
 */
package com.velretro.shb.shb_app.navi

import android.content.Context
import android.util.Log
import android.view.View

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.INaviInfoCallback
import com.amap.api.navi.NaviSetting
import com.amap.api.navi.model.AMapNaviLocation

object NaviHelper : INaviInfoCallback {

    fun setApiKey(appContext: Context, args: Map<String, String>) {
        // The cast fails with an exception if the "android" key is missing or is not a String.
        val value = args["android"] as String
        AMapNavi.setApiKey(appContext, value)
    }

    fun startNavi(plugin: NaviPlugin, appContext: Context, args: Map<String, Any?>) {
        // destLat and destLng must be present as Double, or the cast throws. destAddress may be
        // absent, because the safe cast gives null.
        val lat = args["destLat"] as Double
        val lng = args["destLng"] as Double
        val address = args["destAddress"] as? String
        val poi = Poi(address, LatLng(lat, lng), null)
        // Only the end point is given. The start and the waypoints are passed as null.
        val mAmapNaviParams = AmapNaviParams(null, null, poi, AmapNaviType.DRIVER, AmapPageType.ROUTE)
        AmapNaviPage.getInstance().showRouteActivity(appContext, mAmapNaviParams, this)
    }

    override fun onExitPage(pageType: Int) {
        Log.i("onExitPage", "退出导航$pageType")
        // The route activity is closed only when pageType is 1. Other values are only logged.
        if (pageType == 1) {
            AmapNaviPage.getInstance().exitRouteActivity()
        }
    }

    override fun getCustomMiddleView(): View? {
        return null
    }

    override fun getCustomNaviView(): View? {
        return null
    }

    override fun getCustomNaviBottomView(): View? {
        return null
    }

    override fun onArriveDestination(emulatorNavi: Boolean) {
    }

    override fun onCalculateRouteFailure(errorCode: Int) {
    }

    override fun onCalculateRouteSuccess(routeIds: IntArray?) {
    }

    override fun onArrivedWayPoint(wayPointIndex: Int) {
    }

    override fun onLocationChange(location: AMapNaviLocation?) {
    }

    override fun onReCalculateRoute(type: Int) {
    }

    override fun onStartNavi(naviType: Int) {
    }

    override fun onGetNavigationText(text: String?) {
    }

    override fun onScaleAutoChanged(autoScale: Boolean) {
    }

    override fun onInitNaviFailure() {
    }

    override fun onStopSpeaking() {
    }

    override fun onMapTypeChanged(mapType: Int) {
    }

    override fun onNaviDirectionChanged(direction: Int) {
    }

    override fun onDayAndNightModeChanged(mode: Int) {
    }

    override fun onBroadcastModeChanged(mode: Int) {
    }

    override fun onStrategyChanged(strategy: Int) {
    }

    fun release() {

    }

    /**
     * 更新隐私合规结果
     */
    fun updatePrivacy(appContext: Context) {
        // Reports both that the privacy notice was shown and that it was agreed to.
        NaviSetting.updatePrivacyShow(appContext, true, true)
        NaviSetting.updatePrivacyAgree(appContext, true)
    }
}
