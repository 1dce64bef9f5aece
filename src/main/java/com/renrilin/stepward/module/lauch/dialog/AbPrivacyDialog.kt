/*
 * Subclasses supply only a theme color and a tag, and may override the layout, title or privacy
 * text. onCreate wires everything together, and answer dismisses the dialog before passing true or
 * false to the result listener.
 */
package com.renrilin.stepward.module.lauch.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.renrilin.stepward.R
import unnamed.AppSettings2
import unnamed.TouchLinkMovementMethod

/**
 * The privacy dialog the start flow shows: its title, the privacy text with links to the user
 * agreement and the privacy policy, and agree / refuse, which answer the result listener.
 */
abstract class AbPrivacyDialog(context: Context) : Dialog(context) {
    open val layoutId: Int
        get() = R.layout.dialog_zhenzhen
    open val title: String
        get() = context.getString(R.string.privacy_title)
    abstract val themeColor: Int
    abstract val dialogTag: String

    /**
     * A single slot: a later setOnResultListener call replaces the earlier one. With none set,
     * answering still dismisses the dialog.
     */
    private var onResult: ((Boolean) -> Unit)? = null

    fun setOnResultListener(listener: (Boolean) -> Unit) {
        onResult = listener
    }

    /**
     * Both link spans use the given color. The last piece formats the outro string with the app
     * name.
     */
    open fun buildPrivacyText(view: TextView, color: Int): CharSequence {
        return SpanUtils.with(view)
            .append(context.getString(R.string.privacy_intro))
            .append(context.getString(R.string.user_agreement)).setClickSpan(color, false) { openUserAgreement() }
            .append(context.getString(R.string.privacy_and))
            .append(context.getString(R.string.privacy_policy)).setClickSpan(color, false) { openPrivacyPolicy() }
            .append(context.getString(R.string.privacy_outro, context.getString(R.string.app_name)))
            .create()
    }

    fun openUserAgreement() = open("user_agreement_url")

    fun openPrivacyPolicy() = open("privacy_policy_url")

    /**
     * The key is looked up in the app settings properties. NEW_TASK is added because a dialog's
     * context need not be an activity, and starting an activity from a non-activity context
     * requires that flag.
     */
    private fun open(setting: String) {
        val url = AppSettings2.getInstance().settings.getProperty(setting)
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setCancelable(false)
        // The theme color is read once and shared by the link spans and the agree button.
        val color = themeColor
        findViewById<TextView>(R.id.tv_title)!!.text = title
        val content = findViewById<TextView>(R.id.tv_content)!!
        content.text = buildPrivacyText(content, color)
        content.movementMethod = TouchLinkMovementMethod.getInstance()
        val agree = findViewById<Button>(R.id.btn_agree)!!
        agree.setBackgroundColor(color)
        agree.setTextColor(Color.WHITE)
        agree.setOnClickListener { answer(true) }
        findViewById<Button>(R.id.btn_refuse)!!.setOnClickListener { answer(false) }
    }

    private fun answer(agreed: Boolean) {
        dismiss()
        onResult?.invoke(agreed)
    }
}
