/*
 * A privacy dialog variant that fixes only its theme color constant and its tag.
 */
package com.renrilin.stepward.module.lauch.dialog

import android.content.Context

class HaiYuanYuDialog(context: Context) : AbPrivacyDialog(context) {
    override val themeColor: Int
        get() = 0xFF1565C0.toInt()
    override val dialogTag: String
        get() = "HaiYuanYuDialog"
}
