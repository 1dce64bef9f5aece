/*
 * Setting it non-cancelable means back and outside taps are ignored, so the dialog closes only
 * through one of its two buttons. The agree button writes its flag with apply(), which does not
 * wait for the disk write, and only then notifies the listener. Disagree only notifies.
 */
package app.concu.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.misanor.concu.R;

/**
 * Asks the user to accept the agreement; accepting stores "agree" = true in the prefs "sp_data".
 */
public final class AgreementDialog {
    public interface Listener {
        void onAgree();

        void onDisagree();
    }

    public final Context context;
    /**
     * Optional. Each button reads it at click time and skips the callback when it is null, so it
     * can be set any time before the user answers.
     */
    public Listener listener;

    public AgreementDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.agreement_title)
                .setMessage(R.string.agreement_message)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    context.getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit().putBoolean("agree", true).apply();
                    if (listener != null) {
                        listener.onAgree();
                    }
                })
                .setNegativeButton(R.string.disagree, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDisagree();
                    }
                })
                .show();
    }
}
