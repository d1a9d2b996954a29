package org.beahugs.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import picker.PickerOptions;

/**
 * Stand-in for the image picker's screen. It hands the choice to Android's own content picker,
 * one image or several as the options in "key_config" say, and passes its answer back.
 */
public class ImageSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            return;
        PickerOptions options = (PickerOptions) getIntent().getSerializableExtra("key_config");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options != null && !options.singleSelect);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
