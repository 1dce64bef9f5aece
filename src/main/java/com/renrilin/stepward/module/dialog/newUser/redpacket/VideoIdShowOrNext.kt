package com.renrilin.stepward.module.dialog.newUser.redpacket

import unnamed.Logger2
import unnamed.StringResolver

/**
 * Logs the video id, then either shows the activity's ad or proceeds to the
 * next step.
 */
class VideoIdShowOrNext(
    private val videoId: String,
    private val activity: LoadingActivity
) : () -> Unit {

    override fun invoke() {
        Logger2.log(
            StringResolver.resolve("") + videoId + StringResolver.resolve("") + activity.hasVideoAd(),
            StringResolver.resolve("")
        )

        if (activity.hasVideoAd()) {
            activity.adInstance?.showAd(activity)
        } else {
            activity.proceedToNext()
        }
    }
}
