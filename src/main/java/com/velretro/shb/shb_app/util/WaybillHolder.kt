package com.velretro.shb.shb_app.util

/**
 * The waybills whose locations are being logged; null when none are.
 */
object WaybillHolder {
    var waybillNos: List<String>? = null
}
