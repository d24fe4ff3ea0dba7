// Stand-in for the privacy consent that each AMap SDK keeps for itself.
package com.amap.api

import android.content.Context

open class PrivacyConsent {
    var privacyShown = false
    var privacyAgreed = false
    val isGranted get() = privacyShown && privacyAgreed

    fun updatePrivacyShow(context: Context, isShow: Boolean, isContains: Boolean) {
        privacyShown = isShow && isContains
    }

    fun updatePrivacyAgree(context: Context, isAgree: Boolean) {
        privacyAgreed = isAgree
    }
}
