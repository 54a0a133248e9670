/*
 * Lets the user trace one of ten shapes. Each shape button swaps the canvas in drawingLayout for a
 * new DrawingImageView, built from that shape's drawable under the id drawView, and moves the
 * selection highlight. The pencil, palette and eraser buttons act on whichever canvas view holds
 * that id when clicked, and the back button opens the main menu. The chosen drawable and button id
 * are saved in onSaveInstanceState and read back in onCreate, so recreation shows the same shape.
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

public class ShapesActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout drawingLayout;
    /**
     * Drawable resource id shown on the canvas, saved so it can be decoded again after recreation.
     */
    int drawable;
    /**
     * Resource id of the highlighted shape button, read by changeContent and saved with the state.
     */
    int idBtnSelected;
    Button btnSelected;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shapes);
        drawingLayout = (RelativeLayout) findViewById(R.id.canvas_content);
        // On recreation the saved keys restore the shape; otherwise shape1 and its button are the
        // start.
        if(savedInstanceState != null){
            drawable = savedInstanceState.getInt("DRAWABLE");
            idBtnSelected = savedInstanceState.getInt("BTN_SELECTED");
        }
        else{
            drawable = R.drawable.shape1;
            idBtnSelected = R.id.btnSh1;
        }
        // Must be set before any click, since changeStateButton deselects it first.
        btnSelected = (Button) findViewById(idBtnSelected);
        btnSelected.setSelected(true);
        Bitmap b = BitmapFactory.decodeResource(getResources(),drawable);
        DrawingImageView d = new DrawingImageView(this);
        d.setImageBitmap(b);
        // The fixed id lets the click handlers and the color callback find the current canvas
        // after it is replaced.
        d.setId(R.id.drawView);
        drawingLayout.addView(d);
        findViewById(R.id.btnSh1).setOnClickListener(this);
        findViewById(R.id.btnSh2).setOnClickListener(this);
        findViewById(R.id.btnSh3).setOnClickListener(this);
        findViewById(R.id.btnSh4).setOnClickListener(this);
        findViewById(R.id.btnSh5).setOnClickListener(this);
        findViewById(R.id.btnSh6).setOnClickListener(this);
        findViewById(R.id.btnSh7).setOnClickListener(this);
        findViewById(R.id.btnSh8).setOnClickListener(this);
        findViewById(R.id.btnSh9).setOnClickListener(this);
        findViewById(R.id.btnSh10).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnPencil).setOnClickListener(this);
        findViewById(R.id.btnPalette).setOnClickListener(this);
        findViewById(R.id.btnEraser).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fetched on each click because shape changes replace the canvas view.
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
            // Each shape case records the button and its drawable, then changeContent highlights
            // the button and redraws.
            case R.id.btnSh1:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape1;
                changeContent();
                break;
            case R.id.btnSh2:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape2;
                changeContent();
                break;
            case R.id.btnSh3:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape3;
                changeContent();
                break;
            case R.id.btnSh4:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape4;
                changeContent();
                break;
            case R.id.btnSh5:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape5;
                changeContent();
                break;
            case R.id.btnSh6:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape6;
                changeContent();
                break;
            case R.id.btnSh7:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape7;
                changeContent();
                break;
            case R.id.btnSh8:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape8;
                changeContent();
                break;
            case R.id.btnSh9:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape9;
                changeContent();
                break;
            case R.id.btnSh10:
                idBtnSelected = v.getId();
                drawable = R.drawable.shape10;
                changeContent();
                break;
            case R.id.btnPalette:
                createColorPicker();
                break;
            case R.id.btnEraser:
                d.blurCanvas();
                break;
            // For an unmatched id the canvas returns to shape1.
            default:
                drawOnLayout(R.drawable.shape1);
        }
        int idBtn = v.getId();
        // Back and tool clicks leave the highlight alone. Any other click moves it to the clicked
        // view; for shape buttons this repeats what changeContent already did, with the same end
        // state.
        if(idBtn != R.id.btnBack && idBtn != R.id.btnEraser && idBtn != R.id.btnPalette && idBtn != R.id.btnPencil){
            changeStateButton((Button) findViewById(v.getId()));
        }

    }
    /**
     * Highlights from idBtnSelected, then redraws from drawable, so both fields must be set before
     * the call.
     */
    protected void changeContent(){
        changeStateButton((Button) findViewById(idBtnSelected));
        drawOnLayout(drawable);
    }
    /**
     * Moves the highlight from btnSelected to btn and makes btn the new btnSelected.
     */
    protected void changeStateButton(Button btn){
        btnSelected.setSelected(false);
        btn.setSelected(true);
        btnSelected = btn;
    }
    /**
     * Empties drawingLayout and adds a new DrawingImageView of this drawable with the drawView id,
     * so only one view there carries that id.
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
     * Opens a color picker whose quick choice sets the color on the canvas current at that moment;
     * cancel does nothing.
     */
    protected void createColorPicker(){
        ColorPicker cp = new ColorPicker(this);
        cp.setColorButtonDrawable(R.drawable.round_button);
        cp.setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
            @Override
            public void setOnFastChooseColorListener(int position, int color) {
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
