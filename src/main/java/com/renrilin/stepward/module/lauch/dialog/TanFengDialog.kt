/*
 * A privacy dialog variant that sets nothing except its theme color constant and its tag.
 */
package com.renrilin.stepward.module.lauch.dialog

import android.content.Context

class TanFengDialog(context: Context) : AbPrivacyDialog(context) {
    override val themeColor: Int
        get() = 0xFFE65100.toInt()
    override val dialogTag: String
        get() = "TanFengDialog"
}
