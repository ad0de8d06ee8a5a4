/*
 * Lets the user type a caption and pick its typeface, size and colour from three grids, switched
 * by three tabs, then returns the choices to the calling activity. onCreate wires the views, fills
 * the style and size lists from string-array resources and builds the colour palette, then
 * attaches one adapter and one click listener per grid. Each click updates both the preview
 * EditText and a matching field (typeFaceName, fontSize, fontColor), and those fields are what the
 * done action packs into the result. Selecting a tab only changes which grid is visible and hides
 * the soft keyboard.
 */
package com.zendetia.pp.support.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetia.pp.support.main.R;

import java.util.ArrayList;

public class TextCaptionActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;

    private String[] fontStyles, fontSizes;
    /**
     * Boxed Integer ARGB colours from getAllHSVColors; the raw list is read back by casting each
     * element to int or Integer.
     */
    private ArrayList fontColors;

    private GridView gridViewStyles, gridViewSizes, gridViewColors;

    private FontStyleAdapter fontStyleAdapter;
    private FontSizeAdapter fontSizeAdapter;
    private FontColorAdapter fontColorAdapter;

    private int fontColor;
    /**
     * Starting size, passed to setTextSize in its default sp unit and returned as the size result
     * until a size cell is clicked.
     */
    private float fontSize = 22;
    private EditText editText;
    /**
     * Either the literal DEFAULT or the asset path of the chosen font; reported as the font
     * result.
     */
    private String typeFaceName = "DEFAULT";
    private RelativeLayout child, root;
    private InputMethodManager imm;
    private TabLayout tabLayout;

    public static int HSVColor(float h, float s, float v) {
        // Alpha 255 makes every palette colour fully opaque; h is in degrees, s and v run from 0
        // to 1.
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    public static ArrayList getAllHSVColors(){
        // Builds 125 colours: each hue loop runs 0 to 360 inclusive in steps of 20, giving 19
        // hues, so 19 full colours, 57 tints, 38 shades and then 11 greys, in that order.
        ArrayList colorList=new ArrayList();
        for(int h=0;h<=360;h+=20){
            colorList.add(HSVColor(h,1.0f,1.0f));
        }
        for(int h=0;h<=360;h+=20){
            // Tints keep value at 1 and lower saturation, adding the 0.25, 0.5 and 0.75 versions
            // of each hue together.
            colorList.add(HSVColor(h,0.25f,1.0f));
            colorList.add(HSVColor(h,0.5f,1.0f));
            colorList.add(HSVColor(h,0.75f,1.0f));
        }
        for(int h=0;h<=360;h+=20){
            // Shades keep full saturation and lower value to 0.5 and then 0.75.
            colorList.add(HSVColor(h,1.0f,0.5f));
            colorList.add(HSVColor(h,1.0f,0.75f));
        }
        // The greys run from black up to white in value steps of 0.1, with no saturation.
        for(int v=0;v<=10;v++){
            colorList.add(HSVColor(0,0,v/10f));
        }

        return colorList;
    }

    private void showKeypad() {
        // Flag 0 asks for the soft keyboard on editText without the forced or implicit flags.
        imm.showSoftInput(editText,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);

        // Held for the whole activity; the keypad and tab methods all go through this manager.
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        toolbar = (Toolbar) findViewById(R.id.appBarTextEditorActivity);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected handles by
        // finishing without setting a result.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Text");
        editText = (EditText) findViewById(R.id.text_edt);
        showKeypad();
        editText.setTypeface(Typeface.DEFAULT);
        // getColor with a theme exists only from API 23, so older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            fontColor = getResources().getColor(R.color.white, getTheme());
        else
            fontColor = getResources().getColor(R.color.white);
        child = (RelativeLayout) findViewById(R.id.childrelKeypad);
        root = (RelativeLayout) findViewById(R.id.rootrelKeypad);

        // The preview starts with the same colour and size that the result reports if the user
        // picks nothing.
        editText.setTextColor(fontColor);
        editText.setTextSize(fontSize);


        tabLayout = (TabLayout) findViewById(R.id.tabsTxtEditor);

        // Each fontStyles entry is either DEFAULT or an asset path given to createFromAsset; each
        // fontSizes entry must parse as an int when clicked.
        fontStyles = getResources().getStringArray(R.array.fontStyles);
        fontSizes = getResources().getStringArray(R.array.fontSizes);
        fontColors = getAllHSVColors();

        gridViewStyles = (GridView) findViewById(R.id.gridViewFontStyles);
        gridViewSizes = (GridView) findViewById(R.id.gridViewFontSize);
        gridViewColors = (GridView) findViewById(R.id.gridViewFontColor);

        fontStyleAdapter = new FontStyleAdapter();
        gridViewStyles.setAdapter(fontStyleAdapter);

        fontSizeAdapter = new FontSizeAdapter();
        gridViewSizes.setAdapter(fontSizeAdapter);

        fontColorAdapter = new FontColorAdapter();
        gridViewColors.setAdapter(fontColorAdapter);

        gridViewStyles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Typeface tp = null;
                String fontStyle = fontStyles[position];
                // Matched case-insensitively, so default, Default and DEFAULT all select the
                // built-in typeface and store DEFAULT.
                if (fontStyle.equalsIgnoreCase("DEFAULT")){
                    typeFaceName = "DEFAULT";
                    editText.setTypeface(Typeface.DEFAULT);
                }else {
                    // Loads the font file from assets on every click; typeFaceName stores the same
                    // path so the receiver can load it again.
                    tp = Typeface.createFromAsset(getAssets(), fontStyle);
                    typeFaceName = fontStyle;
                    editText.setTypeface(tp);
                }
            }
        });

        gridViewSizes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A size entry such as 30 becomes 30 sp on the preview; a non-numeric entry throws
                // NumberFormatException.
                int fontSize = Integer.parseInt(fontSizes[position]);
                // The local variable shadows the field, so the outer instance is named explicitly
                // to keep the value for the result.
                TextCaptionActivity.this.fontSize = fontSize;
                editText.setTextSize(fontSize);
            }
        });
        gridViewColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unboxes the Integer at the same index the colour adapter painted, so the clicked
                // swatch and the applied colour match.
                int color = (int) fontColors.get(position);
                fontColor = color;
                editText.setTextColor(color);
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the addTab order below: 0 Font, 1 Size, 2 Color; any other
                // position leaves the grids as they are.
                int position = tab.getPosition();
                if (position == 0)
                    tabClickFontStyle();
                else if (position == 1)
                    tabClickFontSize();
                else if (position == 2)
                    tabClickFontColor();
                // Moves the indicator to the selected tab with no offset, updating the selected
                // text.
                tabLayout.setScrollPosition(position, 0f, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is set first because adding this tab as selected fires onTabSelected, which
        // shows the style grid and hides the keyboard on start.
        tabLayout.addTab(tabLayout.newTab().setText("Font"), true);
        tabLayout.addTab(tabLayout.newTab().setText("Size"));
        tabLayout.addTab(tabLayout.newTab().setText("Color"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }else if (item.getItemId() == R.id.action_done){
            // Trimmed, so text of only spaces counts as empty and shows the toast instead of
            // returning.
            String msg = editText.getText().toString().trim();
            if (msg.equalsIgnoreCase("")){
                Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
            }else {
                // The caller reads one Bundle under the key data holding styleName (the text),
                // size as float, color as ARGB int and font as DEFAULT or an asset path.
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("styleName",msg);
                bundle.putFloat("size", fontSize);
                bundle.putInt("color", fontColor);
                bundle.putString("font",typeFaceName);
                data.putExtra("data",bundle);
                setResult(RESULT_OK,data);
                finish();
            }
        }
        // Both branches fall through to the superclass call.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Count and items come straight from fontStyles, so a grid position equals the index used by
     * the click listener.
     */
    class FontStyleAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return fontStyles.length;
        }

        @Override
        public Object getItem(int position) {
            return fontStyles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on each call and convertView is not used.
            View view = inflater.inflate(R.layout.font_item_style, null, false);
            String fontStyle = fontStyles[position];
            TextView textStyle = (TextView) view.findViewById(R.id.textViewStyle);
            // Non-default rows show the word Style in their own font as a preview; the default row
            // shows its name.
            if (fontStyle.equalsIgnoreCase("DEFAULT")){
                textStyle.setTypeface(Typeface.DEFAULT);
                textStyle.setText("DEFAULT");
            }else {
                Typeface tp = Typeface.createFromAsset(getAssets(), fontStyle);
                textStyle.setTypeface(tp);
                textStyle.setText("Style");
            }
            return view;
        }
    }

    /**
     * Shows each fontSizes string as plain text; the size is applied only on click.
     */
    class FontSizeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return fontSizes.length;
        }

        @Override
        public Object getItem(int position) {
            return fontSizes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.font_item_size, null, false);
            TextView textSize = (TextView) view.findViewById(R.id.textViewSize);
            textSize.setText(fontSizes[position]);
            return view;
        }
    }

    /**
     * Each cell is a swatch whose background is the palette colour at that index, with no text.
     */
    class FontColorAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return fontColors.size();
        }

        @Override
        public Object getItem(int position) {
            return fontColors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.font_item_color, null, false);
            RelativeLayout backColor = (RelativeLayout) view.findViewById(R.id.backColor);
            backColor.setBackgroundColor((Integer) fontColors.get(position));
            return view;
        }
    }

    /**
     * Hides all grids and toggles the keyboard with SHOW_FORCED; the colour grid becomes INVISIBLE
     * and keeps its space while the other two are GONE.
     */
    public void tabClickFontKeyPad(){
        gridViewStyles.setVisibility(View.GONE);
        gridViewSizes.setVisibility(View.GONE);
        gridViewColors.setVisibility(View.INVISIBLE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    public void tabClickFontStyle(){
        // Hides the keyboard through the focused view's window token before showing only the style
        // grid; the size and colour methods follow the same pattern.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        gridViewStyles.setVisibility(View.VISIBLE);
        gridViewSizes.setVisibility(View.GONE);
        gridViewColors.setVisibility(View.GONE);
    }
    public void tabClickFontSize(){
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        gridViewStyles.setVisibility(View.GONE);
        gridViewSizes.setVisibility(View.VISIBLE);
        gridViewColors.setVisibility(View.GONE);
    }

    public void tabClickFontColor(){
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        gridViewStyles.setVisibility(View.GONE);
        gridViewSizes.setVisibility(View.GONE);
        gridViewColors.setVisibility(View.VISIBLE);
    }

}
