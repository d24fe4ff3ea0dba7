/*
 * Tests the navigation channel. Each test starts a new activity, grants privacy, sets the key and
 * calls startNavi. It then reads what the AmapNaviPage stub kept as the shown page and its
 * callback.
 */
package com.velretro.shb.shb_app

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.velretro.shb.shb_app.navi.NaviHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NaviChannelTest {
    /**
     * Every step must answer true, in this order, before the page state is checked.
     */
    private fun startNavi(destination: Map<String, Any?>) {
        val main = startMain()
        assertEquals(true, main.send(NAVI, "updatePrivacyStatement"))
        assertEquals(true, main.send(NAVI, "setApiKey", mapOf("android" to "key-1")))
        assertEquals(true, main.send(NAVI, "startNavi", destination))
    }

    @Test
    fun startNaviShowsTheRoutePageForTheDestination() {
        startNavi(mapOf("destLat" to 30.5, "destLng" to 114.25, "destAddress" to "Depot"))
        assertEquals("key-1", AMapNavi.apiKey)
        val page = AmapNaviPage.params!!
        assertEquals("Depot", page.end.name)
        assertEquals(30.5, page.end.coordinate.latitude, 0.0)
        assertEquals(114.25, page.end.coordinate.longitude, 0.0)
        // Only the destination is given, so the page has no start point and no waypoints.
        assertNull(page.start)
        assertNull(page.wayPoints)
        assertEquals(AmapNaviType.DRIVER, page.naviType)
        assertEquals(AmapPageType.ROUTE, page.pageType)
        // NaviHelper itself is handed over as the page callback.
        assertSame(NaviHelper, AmapNaviPage.callback)
    }

    @Test
    fun destinationWithoutAddressHasNoName() {
        startNavi(mapOf("destLat" to 30.5, "destLng" to 114.25))
        // With destAddress absent, the end point's name is null rather than empty.
        assertNull(AmapNaviPage.params!!.end.name)
    }

    @Test
    fun onlyPageTypeOneClosesThePage() {
        startNavi(mapOf("destLat" to 30.5, "destLng" to 114.25))
        // A page type of 2 leaves the page open; only 1 clears params through exitRouteActivity.
        NaviHelper.onExitPage(2)
        assertNotNull(AmapNaviPage.params)
        NaviHelper.onExitPage(1)
        assertNull(AmapNaviPage.params)
    }
}
