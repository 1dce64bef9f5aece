/*
 * This callback can be passed wherever a () -> Unit is expected. When run, it writes a log line
 * containing the stored open id, then calls proceedToNext on the activity it holds.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import unnamed.Logger2
import unnamed.StringResolver

/**
 * Logs the open id, then calls [LoadingActivity.proceedToNext].
 */
class OpenIdCompletion(
    private val openId: String,
    private val activity: LoadingActivity
) : () -> Unit {

    override fun invoke() {
        Logger2.log(
            StringResolver.resolve("") + openId + StringResolver.resolve(""),
            StringResolver.resolve("")
        )

        activity.proceedToNext()
    }
}
