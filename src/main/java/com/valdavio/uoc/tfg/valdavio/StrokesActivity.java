/*
 * Lets the user trace one of ten strokes. Each stroke button replaces the canvas in drawingLayout
 * with a new DrawingImageView, built from that stroke's drawable under the id drawView, and moves
 * the selection highlight to that button. The pencil, palette and eraser buttons act on whichever
 * view holds drawView when clicked, and the back button opens the main menu. The drawable and
 * button id go into the saved-state bundle and come back in onCreate, so recreation shows the same
 * stroke.
 */
package com.valdavio.uoc.tfg.valdavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class StrokesActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout drawingLayout;
    /**
     * Drawable resource id currently traced, kept so it can be saved and decoded again.
     */
    int drawable;
    /**
     * Resource id of the highlighted stroke button, used by changeContent and saved with the
     * state.
     */
    int idBtnSelected;
    Button btnSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strokes);
        drawingLayout = (RelativeLayout) findViewById(R.id.canvas_content);
        // A non-null bundle restores the saved stroke; otherwise stroke1 and its button are the
        // defaults.
        if(savedInstanceState != null){
            drawable = savedInstanceState.getInt("DRAWABLE");
            idBtnSelected = savedInstanceState.getInt("BTN_SELECTED");
        }
        else{
            drawable = R.drawable.stroke1;
            idBtnSelected = R.id.btnStr1;
        }
        // Set before any click, because changeStateButton always deselects btnSelected first.
        btnSelected = (Button) findViewById(idBtnSelected);
        btnSelected.setSelected(true);
        Bitmap b = BitmapFactory.decodeResource(getResources(),drawable);
        DrawingImageView d = new DrawingImageView(this);
        d.setImageBitmap(b);
        // The shared id is how onClick and the color callback reach the canvas after each
        // replacement.
        d.setId(R.id.drawView);
        drawingLayout.addView(d);
        findViewById(R.id.btnStr1).setOnClickListener(this);
        findViewById(R.id.btnStr2).setOnClickListener(this);
        findViewById(R.id.btnStr3).setOnClickListener(this);
        findViewById(R.id.btnStr4).setOnClickListener(this);
        findViewById(R.id.btnStr5).setOnClickListener(this);
        findViewById(R.id.btnStr6).setOnClickListener(this);
        findViewById(R.id.btnStr7).setOnClickListener(this);
        findViewById(R.id.btnStr8).setOnClickListener(this);
        findViewById(R.id.btnStr9).setOnClickListener(this);
        findViewById(R.id.btnStr10).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnPencil).setOnClickListener(this);
        findViewById(R.id.btnPalette).setOnClickListener(this);
        findViewById(R.id.btnEraser).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Looked up per click since stroke changes swap in a new canvas view.
        DrawingImageView d = (DrawingImageView) findViewById(R.id.drawView);
        switch(v.getId()){
            case R.id.btnBack:
                btnSelected.setSelected(true);
                Intent intent = new Intent(this,MenuPrincipalActivity.class);
                startActivity(intent);
                break;
            case R.id.btnPencil:
                d.write();
                break;
            case R.id.btnPalette:
                createColorPicker();
                break;
            case R.id.btnEraser:
                d.blurCanvas();
                break;
            // Each stroke case stores the button id and its drawable, then changeContent updates
            // the highlight and the canvas.
            case R.id.btnStr1:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke1;
                changeContent();
                break;
            case R.id.btnStr2:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke2;
                changeContent();
                break;
            case R.id.btnStr3:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke3;
                changeContent();
                break;
            case R.id.btnStr4:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke4;
                changeContent();
                break;
            case R.id.btnStr5:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke5;
                changeContent();
                break;
            case R.id.btnStr6:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke6;
                changeContent();
                break;
            case R.id.btnStr7:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke7;
                changeContent();
                break;
            case R.id.btnStr8:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke8;
                changeContent();
                break;
            case R.id.btnStr9:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke9;
                changeContent();
                break;
            case R.id.btnStr10:
                idBtnSelected = v.getId();
                drawable = R.drawable.stroke10;
                changeContent();
                break;
            // For an unmatched id the canvas falls back to stroke1.
            default:
                drawOnLayout(R.drawable.stroke1);
        }
        int idBtn = v.getId();
        // The highlight stays put for back and tool clicks. Other clicks move it to the clicked
        // view, which for stroke buttons repeats the change made in changeContent and leaves the
        // same state.
        if(idBtn != R.id.btnBack && idBtn != R.id.btnEraser && idBtn != R.id.btnPalette && idBtn != R.id.btnPencil){
            changeStateButton((Button) findViewById(v.getId()));
        }

    }
    /**
     * Depends on idBtnSelected and drawable being assigned first: highlight, then redraw.
     */
    protected void changeContent(){
        changeStateButton((Button) findViewById(idBtnSelected));
        drawOnLayout(drawable);
    }
    /**
     * Clears the old highlight, sets the new one and stores btn as btnSelected.
     */
    protected void changeStateButton(Button btn){
        btnSelected.setSelected(false);
        btn.setSelected(true);
        btnSelected = btn;
    }
    /**
     * Removes the current canvas and adds a new DrawingImageView of this drawable with the
     * drawView id, keeping one view with that id in the layout.
     */
    protected void drawOnLayout(int id){
        drawingLayout.removeAllViewsInLayout();
        Bitmap b = BitmapFactory.decodeResource(getResources(), id);
        DrawingImageView d = new DrawingImageView(this);
        d.setImageBitmap(b);
        d.setId(R.id.drawView);
        drawingLayout.addView(d);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("DRAWABLE", drawable);
        outState.putInt("BTN_SELECTED", idBtnSelected);
    }

    /**
     * Shows a color picker whose quick choice recolors the current canvas; cancelling changes
     * nothing.
     */
    protected void createColorPicker(){
        ColorPicker cp = new ColorPicker(this);
        cp.setColorButtonDrawable(R.drawable.round_button);
        cp.setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
            @Override
            public void setOnFastChooseColorListener(int position, int color) {
                // Resolved at choose time, so the color reaches the canvas current at that moment.
                DrawingImageView d = (DrawingImageView) findViewById(R.id.drawView);
                d.changeColor(color);
            }

            @Override
            public void onCancel() {

            }
        });
        cp.show();
    }
}
