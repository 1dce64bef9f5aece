package com.renrilin.stepward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.misanor.concu.MainActivity;
import com.renrilin.stepward.module.mange.StartHandler;

import unnamed.LaunchCallback;

/**
 * The launch screen: runs the start flow and, once the user has answered, goes on to the main
 * screen (agreed) or closes (refused).
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StartHandler(this, new LaunchCallback(this)).start();
    }

    public void handleResult(Boolean agreed) {
        if (agreed) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
