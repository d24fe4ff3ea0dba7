// Stand-in for AMap's navigation location model.
package com.amap.api.navi.model

class AMapNaviLocation
