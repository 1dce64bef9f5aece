/*
 * Shows an alert dialog titled with the given record's title, a fixed call-setting message and an
 * OK button that only closes it. It keeps the record in a public field.
 */
package com.renrilin.wallpaper.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;

/**
 * Offers the record as the call screen's wallpaper.
 */
public class CallSettingDialog extends DialogFragment {
    public final WallPaperSourceBean.RecordsBean record;

    public CallSettingDialog(WallPaperSourceBean.RecordsBean record) {
        this.record = record;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so this runs only while it is
        // shown.
        return new AlertDialog.Builder(requireContext())
                .setTitle(record.getTitle())
                .setMessage(R.string.call_setting_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
