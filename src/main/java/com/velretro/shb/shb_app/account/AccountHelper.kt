/*
 * Registers one sync account of the app's configured type and turns on automatic and periodic
 * syncing for it against the configured provider. Both methods build the same Account from the
 * fixed name and the type string resource, so they refer to one account by equality. ensureAccount
 * should run first so that enableSync has an account to act on.
 */
package com.velretro.shb.shb_app.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle

import com.velretro.cscec3.shb_app.R

object AccountHelper {
    fun ensureAccount(context: Context) {
        val accountManager: AccountManager =
            context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
        val accounts = accountManager.accounts
        val accountType = context.getString(R.string.account_type)
        val newAccount = Account("paut_shb", accountType)
        // Creation is skipped only when the sync account itself already exists.
        if (newAccount !in accounts) {
            // An empty Bundle stores no user data with the account. The Boolean result of
            // addAccountExplicitly is not checked.
            accountManager.addAccountExplicitly(newAccount, "20220530", Bundle())
        }
    }

    fun enableSync(context: Context) {
        val provider = context.getString(R.string.account_provider)
        val accountType = context.getString(R.string.account_type)
        val account = Account("paut_shb", accountType)
        ContentResolver.setIsSyncable(account, provider, 1)
        ContentResolver.setSyncAutomatically(account, provider, true)
        // The period is in seconds, so 900 asks for a sync about every 15 minutes.
        ContentResolver.addPeriodicSync(account, provider, Bundle(), 900)
    }

}
