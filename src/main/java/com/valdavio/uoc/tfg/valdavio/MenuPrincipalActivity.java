/*
 * Main menu that registers itself as the click listener of four buttons in its layout and starts
 * the activity matching the id of the clicked view.
 */
package com.valdavio.uoc.tfg.valdavio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Menú principal: obre les pantalles de majúscules, minúscules, traços i formes
 */
public class MenuPrincipalActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_principal);
        // All four buttons share one listener, and onClick tells them apart by view id.
        findViewById(R.id.btnUppercase).setOnClickListener(this);
        findViewById(R.id.btnLowercase).setOnClickListener(this);
        findViewById(R.id.btnStrokes).setOnClickListener(this);
        findViewById(R.id.btnShapes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.btnUppercase:
                screen = UppercaseLettersActivity.class;
                break;
            case R.id.btnLowercase:
                screen = LowercaseLettersActivity.class;
                break;
            case R.id.btnStrokes:
                screen = StrokesActivity.class;
                break;
            // Only the four buttons above reach this method, so the default case is btnShapes.
            default:
                screen = ShapesActivity.class;
                break;
        }
        startActivity(new Intent(this, screen));
    }
}
