/*
 * Decides whether to show a privacy consent dialog and shows the variant that matches the install
 * channel. shouldShowDialog reads only the remote ad switch. showBusinessPrivacyDialog reads the
 * channel, builds the matching AbPrivacyDialog subclass, shows it and sends the user's answer to
 * the given callback. onResult passes a result on to the resultBlock given at construction, and
 * loadAd does nothing.
 */
package com.renrilin.stepward.module.mange

import android.content.Context
import com.renrilin.stepward.module.lauch.dialog.AbPrivacyDialog
import com.renrilin.stepward.module.lauch.dialog.HaiYuanYuDialog
import com.renrilin.stepward.module.lauch.dialog.LongLongDialog
import com.renrilin.stepward.module.lauch.dialog.TanFengDialog
import com.renrilin.stepward.module.lauch.dialog.YuHoAliasDialog
import com.renrilin.stepward.module.lauch.dialog.ZhenZhenDialog
import unnamed.AppSettings2
import unnamed.BaseHandler
import unnamed.PrivacyCallback
import unnamed.RemoteConfig
import unnamed.StringResolver

class StartHandler(
    private val context: Context,
    private val resultBlock: (Boolean) -> Unit,
) : BaseHandler() {
    /**
     * Only the remote config's ad flag is checked here; the channel plays no part in this
     * decision.
     */
    override fun shouldShowDialog(): Boolean {
        return RemoteConfig.getInstance().getConfig().isAdEnabled()
    }

    override fun showBusinessPrivacyDialog(callback: PrivacyCallback?) {
        val channel = AppSettings2.getInstance().getChannel()
        // The privacy dialog variant is chosen by channel; unknown channels show none
        val dialog: AbPrivacyDialog? = when (channel) {
            // Branches are tried top to bottom and the first matching key wins. Several dialog
            // classes serve more than one key.
            StringResolver.decode("") -> TanFengDialog(context)

            StringResolver.decode("") -> ZhenZhenDialog(context)

            StringResolver.decode("") -> LongLongDialog(context)

            StringResolver.decode("") -> HaiYuanYuDialog(context)

            StringResolver.decode("") -> YuHoAliasDialog(context)

            StringResolver.decode("") -> YuHoAliasDialog(context)

            StringResolver.decode("") -> ZhenZhenDialog(context)

            StringResolver.decode("") -> HaiYuanYuDialog(context)

            StringResolver.decode("") -> LongLongDialog(context)

            StringResolver.decode("") -> LongLongDialog(context)

            StringResolver.decode("") -> TanFengDialog(context)

            StringResolver.decode("") -> ZhenZhenDialog(context)

            StringResolver.decode("") ->TanFengDialog(context)

            StringResolver.decode("") -> YuHoAliasDialog(context)

            StringResolver.decode("") -> ZhenZhenDialog(context)

            StringResolver.decode("") -> TanFengDialog(context)

            else -> null
        }
        // When no key matched, dialog is null and both calls are skipped, so the callback is never
        // called from here.
        dialog?.show()
        // The callback is nullable. When it is null, the user's choice goes nowhere from this
        // listener.
        dialog?.setOnResultListener { userAgreed ->
            callback?.onResult(userAgreed)
        }
    }

    override fun onResult(result: Boolean) {
        resultBlock(result)
    }

    /**
     * Left empty, so this handler starts no ad load.
     */
    override fun loadAd() {
    }
}
