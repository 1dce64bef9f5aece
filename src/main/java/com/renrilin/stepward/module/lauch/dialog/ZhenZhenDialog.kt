/*
 * Supplies one privacy-consent dialog variant: the layout, title, theme color, tag and consent
 * text that the AbPrivacyDialog base uses. buildPrivacyText joins an intro line holding the app
 * name, two clickable links that call openUserAgreement and openPrivacyPolicy, and plain text
 * between and after them. Both links take the color passed in.
 */
package com.renrilin.stepward.module.lauch.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.renrilin.stepward.R
import com.blankj.utilcode.util.SpanUtils
import unnamed.StringResolver

class ZhenZhenDialog(context: Context) : AbPrivacyDialog(context) {
    override val layoutId: Int
        get() = R.layout.dialog_zhenzhen
    override val title: String
        get() = StringResolver.decode("")
    /**
     * Color.parseColor throws IllegalArgumentException when the decoded text is not a recognized
     * color, so this getter fails instead of falling back to a default.
     */
    override val themeColor: Int
        get() = Color.parseColor(StringResolver.decode(""))
    override val dialogTag: String
        get() = ""

    override fun buildPrivacyText(view: TextView, color: Int): CharSequence {
        // This segment has no click span, so it needs no view. trimIndent strips the shared
        // indentation and blank edge lines from the joined text.
        val privacyText = SpanUtils.with(null)
            .append(("${StringResolver.decode("")}${context.getString(R.string.app_name)}${StringResolver.decode("")}").trimIndent())
            .create()
        // The view is passed so the library can make the click span tappable in that TextView.
        privacyText.append(SpanUtils.with(view)
            .append(StringResolver.decode(""))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    openUserAgreement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The super call applies the default link color and underline. Both are then
                    // overridden, so the link shows in the given color with no underline.
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.isUnderlineText = false
                }
            })
            .create()
        )
            .append(StringResolver.decode(""))
            .append(
                SpanUtils.with(view)
                    .append(StringResolver.decode(""))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(v: View) {
                            openPrivacyPolicy()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = color
                            ds.isUnderlineText = false
                        }
                    })
                    .create()
            )
            .append(StringResolver.decode(""))
        privacyText.append(StringResolver.decode("").trimIndent())
        return privacyText
    }
}
