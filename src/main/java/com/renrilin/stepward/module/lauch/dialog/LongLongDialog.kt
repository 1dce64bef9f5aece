/*
 * A privacy dialog variant that fixes only its own theme color constant and its tag.
 */
package com.renrilin.stepward.module.lauch.dialog

import android.content.Context

class LongLongDialog(context: Context) : AbPrivacyDialog(context) {
    override val themeColor: Int
        get() = 0xFF2E7D32.toInt()
    override val dialogTag: String
        get() = "LongLongDialog"
}
