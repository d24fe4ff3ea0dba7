// Stand-in for AMap's map model classes (com.amap.api.maps.model), whose SDK renders natively.
package com.amap.api.maps.model

class LatLng(val latitude: Double, val longitude: Double)

class Poi(val name: String?, val coordinate: LatLng, val poiId: String?)
