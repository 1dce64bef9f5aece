package com.renrilin.stepward.module.dialog.newUser.redpacket

import unnamed.AdPlayer
import unnamed.Logger2
import unnamed.StringResolver

/**
 * Logs the video id, releases the [AdPlayer] when offline and lets the view
 * model send its pending ECPM data; then either shows the activity's ad or
 * proceeds to the next step.
 */
class VideoIdCompletion(
    private val videoId: String,
    private val activity: LoadingActivity
) : () -> Unit {

    override fun invoke() {
        Logger2.log(
            StringResolver.resolve("") + videoId + StringResolver.resolve("") + activity.hasVideoAd(),
            StringResolver.resolve("")
        )

        if (activity.viewModel.isOffline()) {
            AdPlayer.release()
        }

        activity.viewModel.sendPending()

        if (activity.hasVideoAd()) {
            activity.adInstance?.showAd(activity)
        } else {
            activity.proceedToNext()
        }
    }
}
