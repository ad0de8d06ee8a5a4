package com.zendetia.pp.support.main.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.zendetia.pp.support.main.R;

/**
 * Shows the saved image named by the intent's data Uri (a file or a content Uri).
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        ImageView imageView = (ImageView) findViewById(R.id.imagePreview);
        imageView.setImageURI(getIntent().getData());
    }
}
