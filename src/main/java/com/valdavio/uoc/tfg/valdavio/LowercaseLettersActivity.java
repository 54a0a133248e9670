/*
 * Shows a lowercase letter tracing screen: a grid of 26 letter buttons picks a per-letter string
 * array, and its entries drive a tracing canvas, a word with its picture on the write tab, and up
 * to six words with pictures on the read tab. The canvas is a DrawingImageView held in
 * drawingLayout under the id drawView. Each letter change replaces that view, so every handler
 * looks it up by id when it runs. The pencil, palette and eraser buttons act on that current view.
 * The chosen drawable, tab, button id and string array survive recreation through
 * onSaveInstanceState and the restore branch of onCreate.
 */
package com.valdavio.uoc.tfg.valdavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

public class LowercaseLettersActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Container that holds only the current DrawingImageView; drawOnLayout empties and refills it.
     */
    RelativeLayout drawingLayout;
    /**
     * Drawable resource id of the tracing image, kept so it can be saved and decoded again after
     * recreation.
     */
    int drawable;
    Button btnSelected;
    TabHost tabHost;
    Typeface face;
    /**
     * Tab index to show at start: 0 is the write tab and 1 the read tab, in the order they are
     * added.
     */
    int tabSelected;
    /**
     * Strings for the selected letter: index 1 names the tracing drawable, index 2 the word
     * picture drawable, index 3 the word shown on both tabs, and indices 3 to 8 the read-tab
     * words.
     */
    String[] resources;
    /**
     * Resource id of the selected letter button, saved so the same button is highlighted after
     * recreation.
     */
    int idBtnSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lowercase_letters);
        drawingLayout = (RelativeLayout) findViewById(R.id.canvas_content);
        // Loaded before addListeners and the tab setup, since both apply this font to buttons and
        // words.
        face = Typeface.createFromAsset(getAssets(), "fonts/massallera.TTF");
        // A non-null bundle means the activity is being recreated, so state comes from the keys
        // written in onSaveInstanceState instead of the defaults for letter a.
        if(savedInstanceState != null){
            drawable = savedInstanceState.getInt("DRAWABLE");
            tabSelected = savedInstanceState.getInt("TAB");
            idBtnSelected = savedInstanceState.getInt("BTN_SELECTED");
            resources = savedInstanceState.getStringArray("RESOURCES");
        }
        else{
            drawable = R.drawable.lower_a;
            tabSelected = 0;
            idBtnSelected = R.id.btn_0;
            resources = getResources().getStringArray(R.array.resources_a); //Lletra A per defecte;
        }
        // btnSelected must be set here, before any click, because changeStateButton deselects it
        // unconditionally.
        btnSelected = (Button) findViewById(idBtnSelected);
        btnSelected.setSelected(true);
        Bitmap b = BitmapFactory.decodeResource(getResources(),drawable);
        DrawingImageView d = new DrawingImageView(this);
        d.setImageBitmap(b);
        // The fixed id lets onClick and the color picker callback find whichever canvas view is
        // current.
        d.setId(R.id.drawView);
        drawingLayout.addView(d);
        addListeners();

        tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before addTab on a TabHost obtained with findViewById.
        tabHost.setup();
        TabHost.TabSpec spec1 = tabHost.newTabSpec("tab1");
        TabHost.TabSpec spec2 = tabHost.newTabSpec("tab2");

        //Seteo nombre del indicador del tab 1 y selecciono color de fondo
        spec1.setIndicator("ESCRIURE");
        LinearLayout write = (LinearLayout) findViewById(R.id.write);
        write.setBackgroundColor(ContextCompat.getColor(this, R.color.green50));

        spec1.setContent(R.id.write); //Seteo la vista que tendra el content del tab

        //Para el tab 2 -> Mismos procedimientos que el tab 1
        spec2.setIndicator("LLEGIR");
        LinearLayout read = (LinearLayout) findViewById(R.id.read);
        read.setBackgroundColor(ContextCompat.getColor(this, R.color.green50));

        spec2.setContent(R.id.read);

        //Añado los tabs al tabHost
        tabHost.addTab(spec1);
        tabHost.addTab(spec2);
        // Restores the saved tab; a fresh start uses 0, the write tab.
        tabHost.setCurrentTab(tabSelected); //Seteo el tab seleccionado por defecto

        //Seteo los botones inferiores
        ImageButton writeBtn = (ImageButton) findViewById(R.id.btnPencil);
        writeBtn.setImageResource(R.drawable.btnwritelowercase);
        ImageButton paletteBtn = (ImageButton) findViewById(R.id.btnPalette);
        paletteBtn.setImageResource(R.drawable.btnpalettelowercase);
        ImageButton eraserBtn = (ImageButton) findViewById(R.id.btnEraser);
        eraserBtn.setImageResource(R.drawable.btneraserlowercase);

        //Seteo la imagen de la palabra
        TextView w = (TextView) findViewById(R.id.word);
        // setBackground exists only from API 16, so on older devices the word keeps its layout
        // background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            w.setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.lowercase_text, null));
        }
        // true skips redrawing the canvas, since onCreate has just added it from the restored or
        // default drawable.
        addInfoTabWrite(true);
        addInfoTabRead();
    }
    /**
     * Wires this activity to the 26 letter buttons and the four tool buttons, and gives the letter
     * buttons the custom font without forced capitals.
     */
    protected void addListeners(){
        // Relies on the layout having ids btn_0 to btn_25; getIdentifier returns 0 for a missing
        // name, and findViewById then gives null.
        for(int i=0; i<26; i++){
            String idbtn = "btn_" + i;
            findViewById(getResources().getIdentifier(idbtn, "id", getPackageName())).setOnClickListener(this);
            TextView btn = (TextView) findViewById(getResources().getIdentifier(idbtn, "id", getPackageName()));
            btn.setAllCaps(false);
            btn.setTypeface(face);
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnPencil).setOnClickListener(this);
        findViewById(R.id.btnPalette).setOnClickListener(this);
        findViewById(R.id.btnEraser).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Looked up on each click because a letter change replaces the canvas view.
        DrawingImageView d = (DrawingImageView) findViewById(R.id.drawView);
        switch(v.getId()){
            case R.id.btnBack:
                // Keeps the current letter highlighted and opens the main menu activity.
                btnSelected.setSelected(true);
                Intent intent = new Intent(this, MenuPrincipalActivity.class);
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
            // Any other id is a letter button. Its text selects the string array, so text "b"
            // gives the array named resources_b. Then the canvas and both tabs are refreshed.
            default:
                idBtnSelected = v.getId();
                changeStateButton((Button) findViewById(idBtnSelected));
                String nameArray = "resources_" + btnSelected.getText();
                resources = getResources().getStringArray(getResources().getIdentifier(nameArray,"array",getPackageName())); //Obtenemos el array de recursos
                addInfoTabWrite(false); //Seteo la barra del tab
                addInfoTabRead(); //Seteo las palabras para leer del tab
                break;
        }

    }
    /**
     * Moves the highlight: clears the old button, marks the new one and remembers it as
     * btnSelected.
     */
    protected void changeStateButton(Button btn){
        btnSelected.setSelected(false);
        btn.setSelected(true);
        btnSelected = btn;
    }
    /**
     * Replaces the canvas with a new DrawingImageView showing the drawable with this id. The old
     * view is removed and the new one takes the drawView id.
     */
    protected void drawOnLayout(int id){
        drawingLayout.removeAllViewsInLayout();
        Bitmap b = BitmapFactory.decodeResource(getResources(), id);
        DrawingImageView d = new DrawingImageView(this);
        d.setImageBitmap(b);
        d.setId(R.id.drawView);
        drawingLayout.addView(d);
    }
    /**
     * Fills the write tab from resources. inici true means onCreate already built the canvas;
     * false means resources[1] supplies a new tracing drawable.
     */
    protected void addInfoTabWrite(boolean inici){

        if(!inici){
            // Resolves the drawable by name and keeps the result in drawable, so it is saved with
            // the state.
            drawable = getResources().getIdentifier(resources[1],"drawable",getPackageName());
            drawOnLayout(drawable);
        }
        ImageView imageContainer = (ImageView) findViewById(R.id.imageWord); //Container de la imagen
        imageContainer.setContentDescription("");
        imageContainer.setImageResource(getResources().getIdentifier(resources[2],"drawable",getPackageName())); //Set de le imagen en el container
        imageContainer.setContentDescription("Imatge de " + resources[3]);
        // The word is lowercased, then one letter is coloured red and the whole word set bold.
        SpannableStringBuilder str = new SpannableStringBuilder(resources[3].toLowerCase()); //Uso un spannanablestringbuilder para poder cambiar el color de una letra
        // For nyu the red letter is y rather than the first one: indexOf gives 1, so the span
        // covers index 1 to 2.
        if(resources[3].equalsIgnoreCase("nyu")) {
            int posicio = resources[3].indexOf("y");
            str.setSpan(new ForegroundColorSpan(Color.RED), posicio, posicio + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else{
            str.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        str.setSpan(new StyleSpan(Typeface.BOLD),0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView t = (TextView) findViewById(R.id.word); //Obtengo el container donde se escribira la palabra
        t.setText(str);
        t.setTypeface(face);
    }
    /**
     * Fills six read-tab slots, image_1/text_1 to image_6/text_6, from resources[3] to
     * resources[8]; count is the slot number, always i minus 2.
     */
    protected void addInfoTabRead(){
        int count = 1;
        int realSizeArray = resources.length;
        for(int i=3; i<9; i++){
            String idImageView = "image_" + count;
            ImageView imageContainer = (ImageView) findViewById(getResources().getIdentifier(idImageView, "id", getPackageName()));
            String idTextView = "text_" + count;
            TextView textContainer = (TextView) findViewById(getResources().getIdentifier(idTextView, "id", getPackageName()));
            // Short arrays leave trailing slots empty: with length 6, entries 3 to 5 fill slots 1
            // to 3 and slots 4 to 6 are cleared.
            if(i < realSizeArray){
                // The drawable name is the word passed through removeSpecialChars, because Android
                // resource names cannot hold accented letters.
                imageContainer.setImageResource(getResources().getIdentifier(removeSpecialChars(resources[i]), "drawable", getPackageName()));
                imageContainer.setContentDescription("Imatge de " + resources[i]);
                SpannableStringBuilder str = new SpannableStringBuilder(resources[i].toLowerCase()); //Uso un spannanablestringbuilder para poder cambiar el color de una letra
                if(resources[i].equalsIgnoreCase("nyu")){
                    int posicio = resources[i].indexOf("y");
                    str.setSpan(new ForegroundColorSpan(Color.RED),posicio,posicio+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else {
                    str.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                str.setSpan(new StyleSpan(Typeface.BOLD),0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textContainer.setText(str);
                textContainer.setTypeface(face);
            }
            else{
                // Clearing is needed because otherwise the slots keep the content of the previous
                // letter.
                imageContainer.setImageResource(android.R.color.transparent); //Establecemos la transparencia(si el array es mas pequeño)
                imageContainer.setContentDescription(""); //Quitamos la descripcion (si el array es mas pequeño)
                textContainer.setText(""); //Dejamos el campo en blanco (si el array es mas pequeño)
            }
            count++;
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("DRAWABLE", drawable);
        outState.putInt("TAB", tabHost.getCurrentTab());
        outState.putInt("BTN_SELECTED", idBtnSelected);
        outState.putStringArray("RESOURCES",resources);
    }

    //Metodo para eliminar los acentos de una palabra
    public static String removeSpecialChars(String str){
        String originalString = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ-·";
        String compareString = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC__";

        for(int i = 0; i < originalString.length(); i++){
            str = str.replace(originalString.charAt(i), compareString.charAt(i));
        }
        if(str.contains("·")){
            str = str.replace("·","");
        }
        return str;
    }
    /**
     * Opens a color picker whose quick choice sets the color of the current canvas; cancelling
     * leaves it unchanged.
     */
    protected void createColorPicker(){
        ColorPicker cp = new ColorPicker(this);
        cp.setColorButtonDrawable(R.drawable.round_button);
        cp.setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
            @Override
            public void setOnFastChooseColorListener(int position, int color) {
                // Looked up when the color is chosen, so it reaches the canvas that is current at
                // that moment, even after a letter change.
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
