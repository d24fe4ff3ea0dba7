// Stand-in for AMap's navigation SDK (com.amap.api.navi): its route page is a native renderer
// that can't load here, so the page shown is kept as its params and callback.
package com.amap.api.navi

import android.content.Context
import android.util.Log
import android.view.View
import com.amap.api.PrivacyConsent
import com.amap.api.maps.model.Poi
import com.amap.api.navi.model.AMapNaviLocation

object AMapNavi {
    var apiKey: String? = null

    fun setApiKey(context: Context, key: String) {
        apiKey = key
    }
}

object NaviSetting : PrivacyConsent()

enum class AmapNaviType { DRIVER }

enum class AmapPageType { ROUTE }

class AmapNaviParams(
    val start: Poi?, val wayPoints: List<Poi>?, val end: Poi, val naviType: AmapNaviType, val pageType: AmapPageType
)

object AmapNaviPage {
    /** The params and callback of the route page now shown, or null when none is. */
    var params: AmapNaviParams? = null
    var callback: INaviInfoCallback? = null

    fun getInstance() = this

    fun showRouteActivity(context: Context, params: AmapNaviParams, callback: INaviInfoCallback) {
        if (!NaviSetting.isGranted) return
        this.params = params
        this.callback = callback
        Log.i("AmapNaviPage", "route to ${params.end.name} ${params.end.coordinate.latitude},${params.end.coordinate.longitude}")
    }

    fun exitRouteActivity() {
        params = null
        callback = null
    }
}

interface INaviInfoCallback {
    fun onExitPage(pageType: Int)
    fun getCustomMiddleView(): View?
    fun getCustomNaviView(): View?
    fun getCustomNaviBottomView(): View?
    fun onArriveDestination(emulatorNavi: Boolean)
    fun onCalculateRouteFailure(errorCode: Int)
    fun onCalculateRouteSuccess(routeIds: IntArray?)
    fun onArrivedWayPoint(wayPointIndex: Int)
    fun onLocationChange(location: AMapNaviLocation?)
    fun onReCalculateRoute(type: Int)
    fun onStartNavi(naviType: Int)
    fun onGetNavigationText(text: String?)
    fun onScaleAutoChanged(autoScale: Boolean)
    fun onInitNaviFailure()
    fun onStopSpeaking()
    fun onMapTypeChanged(mapType: Int)
    fun onNaviDirectionChanged(direction: Int)
    fun onDayAndNightModeChanged(mode: Int)
    fun onBroadcastModeChanged(mode: Int)
    fun onStrategyChanged(strategy: Int)
}
