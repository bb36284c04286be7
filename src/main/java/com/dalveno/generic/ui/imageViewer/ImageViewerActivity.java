package com.dalveno.generic.ui.imageViewer;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.squareup.picasso.Picasso;

import util.CollectionUtils;

/**
 * Shows one image full screen: the URL or "file:" path in IMAGE_PATH_KEY (app.common.ImageViewers),
 * as a customer's photo or a picture taken for a form.
 */
public class ImageViewerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        String path = getIntent().getStringExtra("IMAGE_PATH_KEY");
        Picasso.get().load(CollectionUtils.toImageUrl(path)).error(R.drawable.ic_update_image).into(image);
    }
}
