/*
 * Checks that starting MainActivity adds the account paut_shb of the app's account type. That
 * account must be syncable, set to sync automatically, and have exactly one periodic sync every
 * 900 seconds. An existing account of another type must not stop it from being created.
 */
package com.velretro.shb.shb_app

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import com.velretro.cscec3.shb_app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncAccountTest {
    /**
     * getIsSyncable returns 1 for syncable, and the periodic sync list must hold a single entry
     * whose period is 900 seconds.
     */
    private fun assertSyncedEvery900Seconds(context: Context) {
        val account = Account("paut_shb", context.getString(R.string.account_type))
        val provider = context.getString(R.string.account_provider)
        assertEquals(1, ContentResolver.getIsSyncable(account, provider))
        assertTrue(ContentResolver.getSyncAutomatically(account, provider))
        assertEquals(listOf(900L), ContentResolver.getPeriodicSyncs(account, provider).map { it.period })
    }

    @Test
    fun startCreatesTheSyncAccount() {
        val main = startMain()
        val account = Account("paut_shb", main.getString(R.string.account_type))
        assertEquals(listOf(account), AccountManager.get(main).accounts.toList())
        assertSyncedEvery900Seconds(main)
    }

    @Test
    fun otherAccountsDontSkipCreation() {
        val other = Account("someone", "com.example.other")
        // Added through the application's AccountManager before the activity starts, so creation
        // runs with a foreign account already present.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(other, null, null)
        val main = startMain()
        val account = Account("paut_shb", main.getString(R.string.account_type))
        assertEquals(setOf(other, account), AccountManager.get(main).accounts.toSet())
        assertSyncedEvery900Seconds(main)
    }
}
