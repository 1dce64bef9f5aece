/*
 * Routes app start on a stored consent flag. If "agree" is set in the private "sp_data"
 * preferences it opens MainActivity and finishes at once; otherwise an AgreementDialog shows and
 * its listener decides.
 */
package com.misanor.concu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.concu.ui.AgreementDialog;

public final class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("sp_data", MODE_PRIVATE);
        // The returned editor is discarded, so nothing is written here.
        sharedPreferences.edit();
        // Defaults to false, so a first launch always shows the dialog.
        boolean spIsAgree = sharedPreferences.getBoolean("agree", false);
        if (!spIsAgree) {
            AgreementDialog dialog = new AgreementDialog(this);
            // Either choice closes this activity; agreeing (which the dialog stores) opens the main screen.
            dialog.listener = new AgreementDialog.Listener() {
                @Override
                public void onAgree() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            };
            dialog.show();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
