package com.valdavio.uoc.tfg.valdavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * UppercaseLettersActivity permet treballar amb majúscules
 * Els usuaris poden traçar en color les majúscules
 * i també poden llegir l'informació relacionada de cada lletra
 *
 */
public class UppercaseLettersActivity extends AppCompatActivity implements View.OnClickListener{
    RelativeLayout drawingLayout;
    Button btnSelected;
    TabHost tabHost;
    int drawable;
    int tabSelected;
    int idBtnSelected;
    String[] resources;
    Typeface face;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uppercase_letters);

        drawingLayout = (RelativeLayout)findViewById(R.id.canvas_content);
        face = Typeface.createFromAsset(getAssets(), "fonts/massallera.TTF");

        // The saved letter, tab, button and resource array are restored together so the sheet, the
        // highlighted button and both tabs all match after recreation.
        if (savedInstanceState != null) {
            drawable = savedInstanceState.getInt("DRAWABLE");
            tabSelected = savedInstanceState.getInt("TAB");
            idBtnSelected = savedInstanceState.getInt("BTN_SELECTED");
            resources = savedInstanceState.getStringArray("RESOURCES");
        } else {
            // If there's no previous state, we're starting it brand new
            drawable = R.drawable.upper_a;
            tabSelected = 0;
            idBtnSelected = R.id.btn_0;
            resources = getResources().getStringArray(R.array.resources_a);
        }

        // The restored button id must be a letter button present in this layout, otherwise
        // btnSelected is null.
        btnSelected = (Button) findViewById(idBtnSelected);
        btnSelected.setSelected(true);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable);
        DrawingImageView image = new DrawingImageView(this);
        image.setImageBitmap(bitmap);
        // A fixed id lets onClick and the colour picker find the drawing view again with
        // findViewById.
        image.setId(R.id.drawView);
        drawingLayout.addView(image);

        addOnClickListeners();

        tabHost = (TabHost)findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec tab1 = tabHost.newTabSpec("tab1");
        TabHost.TabSpec tab2 = tabHost.newTabSpec("tab2");

        tab1.setIndicator("ESCRIURE");
        LinearLayout writeLayout = (LinearLayout)findViewById(R.id.write);
        writeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.orange50));
        tab1.setContent(R.id.write);

        tab2.setIndicator("LLEGIR");
        LinearLayout readLayout = (LinearLayout)findViewById(R.id.read);
        readLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.orange50));
        tab2.setContent(R.id.read);

        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        // The tab is restored only after both tabs are added, because setCurrentTab indexes the
        // tabs already added.
        tabHost.setCurrentTab(tabSelected);

        // true skips redrawing the sheet, since it was already added above from drawable.
        addInfoTabWrite(true);
        addInfoTabRead();
    }

    /**
     * Es recorren totes les lletres i s'afegeix OnClickListener al button corresponent
     * Al rebre un event, es crida al mètode onClick()
     *
     */
    protected void addOnClickListeners(){
        // Buttons are looked up by name, so the layout must define btn_0 to btn_25; a missing id
        // makes findViewById return null and setOnClickListener throws.
        for(int i = 0; i < 26; i++){
            String idBtn = "btn_" + i;
            findViewById(getResources().getIdentifier(idBtn,"id",getPackageName())).setOnClickListener(this);
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnPencil).setOnClickListener(this);
        findViewById(R.id.btnPalette).setOnClickListener(this);
        findViewById(R.id.btnEraser).setOnClickListener(this);
    }

    /**
     * Implementació del mètode onClick definit a la interfície View.onClickListener
     *
     * Segons l'identificador del button seleccionat, realitzem una acció
     *
     * S'habilitarà el button seleccionat i el corresponent
     * tab mostrarà la informació de la majúscula.
     *
     * @param view control que ha provocat que es cridi al mètode onClick
     */
    @Override
    public void onClick(View view) {
        DrawingImageView drawImage = (DrawingImageView) findViewById(R.id.drawView);

        switch (view.getId()){
            case R.id.btnBack:
                btnSelected.setSelected(true);
                Intent intent = new Intent(this, MenuPrincipalActivity.class);
                startActivity(intent);
                break;
            case R.id.btnPencil:
                drawImage.write();
                break;
            case R.id.btnPalette:
                createColorPicker();
                break;
            case R.id.btnEraser:
                drawImage.blurCanvas();
                break;
            default:
                // Only letter buttons reach this branch, since every other registered id has its
                // own case. The cast below assumes the clicked view is a Button.
                idBtnSelected = view.getId();
                changeStateButton((Button) findViewById(idBtnSelected));

                // S'obté array resources assignant el resource corresponent a la lletra
                String nameArray = "resources_" + btnSelected.getText();
                resources = getResources().getStringArray(getResources().getIdentifier(nameArray,"array",getPackageName()));

                // S'informa les dues tabs corresponent a la lletra
                addInfoTabWrite(false);
                addInfoTabRead();
                break;
        }
    }

    /**
     * Canviar l'estat de la lletra; habilitar-la i deshabilitar l'anterior
     *
     * @param btn button entrada per paràmetre i que es vol habilitar
     */
    protected void changeStateButton(Button btn) {
        // The previous button is deselected before btnSelected is replaced, so only one letter
        // appears selected.
        btnSelected.setSelected(false);
        btn.setSelected(true);
        btnSelected = btn;
    }

    /***
     * Mètode que dibuixa sobre el lienzo la fitxa corresponent a la lletra
     *
     * @param idImage id del drawable a dibuixar
     */
    protected void drawOnLayout(int idImage) {
        // The old DrawingImageView is removed before the new one is added with the same id. This
        // keeps findViewById(R.id.drawView) returning only the current sheet.
        drawingLayout.removeAllViewsInLayout();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), idImage);
        DrawingImageView image = new DrawingImageView(this);
        image.setImageBitmap(bitmap);
        image.setId(R.id.drawView);
        drawingLayout.addView(image);
    }

    /**
     * Mètode que s'encarrega d'afegir informació al tab ESCRIURE
     *
     * Si no és la primera crida, dibuixa la fitxa de la lletra
     * i li afegeix la següent informació:
     * - Imatge relacionada amb la lletra
     * - Paraula en majúscules amb la inicial destacada en color
     *
     * @param inici flag per definir si es la primera vegada o no que es crida el mètode
     */
    protected void addInfoTabWrite(boolean inici) {
        // A l'inici, onCreate ja ha dibuixat la fitxa
        if (!inici) {
            // Index 0 of the letter's resource array names the tracing sheet drawable. It is
            // stored in drawable so onSaveInstanceState keeps the sheet across recreation.
            drawable = getResources().getIdentifier(resources[0],"drawable",getPackageName());
            drawOnLayout(drawable);
        }

        // Imatge relacionada
        ImageView imageContainer = (ImageView)findViewById(R.id.imageWord);
        // The description is cleared before the image changes and set again after it, so the
        // previous letter's text is not kept alongside the new image.
        imageContainer.setContentDescription("");
        // Index 2 names the related image and index 3 the word shown under it. Index 3 is also the
        // first word of the LLEGIR tab.
        imageContainer.setImageResource(getResources().getIdentifier(resources[2],"drawable",getPackageName()));
        imageContainer.setContentDescription("Imatge de " + resources[3]);

        // Convertim a majúscula la paraula
        SpannableStringBuilder word = new SpannableStringBuilder(resources[3].toUpperCase());
        // Si la paraula és "nyu", localitzem la Y per canviar-ne el color
        if (resources[3].equalsIgnoreCase("nyu")){
            // In "nyu" the red highlight goes on the y, not the first letter. indexOf runs on the
            // original string, which lowercase "nyu" matches; other casings give -1 and setSpan
            // would fail.
            int posicio = resources[3].indexOf("y");
            word.setSpan(new ForegroundColorSpan(Color.RED), posicio, posicio + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The first letter is coloured, so the word must be non-empty or setSpan(0, 1) throws.
            word.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Tota la paraula en negreta
        word.setSpan(new StyleSpan(Typeface.BOLD), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textTabWrite = (TextView)findViewById(R.id.word);
        textTabWrite.setText(word);
        textTabWrite.setTypeface(face);
    }

    /**
     * Mètode que s'encarrega d'afegir informació al tab LLEGIR
     *
     * Per a cada paraula relacionada amb la lletra afegeix:
     * - La imatge de la paraula
     * - La paraula en majúscules amb la inicial destacada en color
     * Les posicions sense paraula es deixen buides
     *
     */
    protected void addInfoTabRead() {
        int countWords = 1;
        int maxArray = 9;
        int realSizeArray = resources.length;

        // Recorregut de les 6 paraules per afegir a cada image/texView
        for(int i=3; i<maxArray; i++){
            ImageView imageContainer = (ImageView)findViewById(getResources().getIdentifier("image_"+countWords,"id",getPackageName()));
            TextView textTabRead = (TextView)findViewById(getResources().getIdentifier("text_"+countWords,"id",getPackageName()));

            // Comprovem que l'array encara no hagi arribat al final per afegir imatges no buides
            if(i < realSizeArray){
                // The drawable is looked up by the word with accents, ç, hyphen and middle dot
                // replaced, because resource names only allow plain letters, digits and
                // underscores.
                imageContainer.setImageResource(getResources().getIdentifier(removeSpecialChars(resources[i]),"drawable",getPackageName()));
                imageContainer.setContentDescription("Imatge de " + resources[i]);

                SpannableStringBuilder word = new SpannableStringBuilder(resources[i].toUpperCase());

                if (resources[i].equalsIgnoreCase("nyu")){
                    int posicio = resources[i].indexOf("y");
                    word.setSpan(new ForegroundColorSpan(Color.RED), posicio, posicio + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    word.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                word.setSpan(new StyleSpan(Typeface.BOLD), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textTabRead.setText(word);
                textTabRead.setTypeface(face);
            } else {
                imageContainer.setImageResource(android.R.color.transparent);
                imageContainer.setContentDescription("");
                textTabRead.setText("");
            }
            countWords++;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("DRAWABLE", drawable);
        // The tab is read from tabHost, not from tabSelected, so a tab the user changed is saved
        // too.
        outState.putInt("TAB", tabHost.getCurrentTab());
        outState.putInt("BTN_SELECTED", idBtnSelected);
        outState.putStringArray("RESOURCES", resources);
    }

    public static String removeSpecialChars(String s) {
        String in  = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ-·";
        String out = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC__";

        // in and out are matched by position and must keep the same length. For example, "à" maps
        // to "a", "Ç" to "C", and "-" and "·" to "_".
        for (int i = 0; i < in.length(); i++) {
            s = s.replace(in.charAt(i), out.charAt(i));
        }

        if(s.contains("·"))
            s = s.replace("·","");

        return s;
    }

    /**
     * Mètode que crea un color picker
     *
     */
    protected void createColorPicker() {
        ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.setColorButtonDrawable(R.drawable.round_button);

        colorPicker.setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
            @Override
            public void setOnFastChooseColorListener(int position, int color) {
                // The view is looked up when a colour is chosen, not when the picker opens, so the
                // colour goes to the sheet currently shown.
                DrawingImageView drawImage = (DrawingImageView) findViewById(R.id.drawView);
                drawImage.changeColor(color);
            }

            @Override
            public void onCancel() {
                // Do nothing
            }
        });

        colorPicker.show();
    }
}
