/*
 * Fills the view fields of PhotoActivity and empties them again in unbind; the activity calls
 * ButterKnife.bind(this) in onCreate right after setContentView. Each of the twelve fields is
 * looked up by id under the decor view and cast to its declared type. A missing id or a wrong type
 * throws during bind, so the photo layout has to contain every one. mUCropView is the one field
 * whose name differs from its id, cropImageView.
 */
package com.milero.cftvpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milero.cftvpro.R;
import com.yalantis.ucrop.view.UCropView;

public class PhotoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null here means the fields were already
     * released.
     */
    private PhotoActivity target;

    public PhotoActivity_ViewBinding(PhotoActivity target) {
        // Uses the decor view so lookups cover the content set by
        // setContentView(R.layout.activity_photo), which onCreate calls before binding.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
        this.target = target;

        target.photo_back = Utils.findRequiredViewAsType(source, R.id.photo_back, "field 'photo_back'", ImageView.class);
        target.photo_title = Utils.findRequiredViewAsType(source, R.id.photo_title, "field 'photo_title'", TextView.class);
        target.take_picture_img = Utils.findRequiredViewAsType(source, R.id.take_picture_img, "field 'take_picture_img'", ImageView.class);
        target.take_picture_tv = Utils.findRequiredViewAsType(source, R.id.take_picture_tv, "field 'take_picture_tv'", TextView.class);
        target.photo_img = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photo_img'", ImageView.class);
        target.photo_tv = Utils.findRequiredViewAsType(source, R.id.photo_tv, "field 'photo_tv'", TextView.class);
        target.crop_layout = Utils.findRequiredViewAsType(source, R.id.crop_layout, "field 'crop_layout'", LinearLayout.class);
        target.crop_back = Utils.findRequiredViewAsType(source, R.id.crop_back, "field 'crop_back'", LinearLayout.class);
        target.crop_back_tv = Utils.findRequiredViewAsType(source, R.id.crop_back_tv, "field 'crop_back_tv'", TextView.class);
        target.crop_ok = Utils.findRequiredViewAsType(source, R.id.crop_ok, "field 'crop_ok'", TextView.class);
        target.mUCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mUCropView'", UCropView.class);
        target.take_photo_img_layout = Utils.findRequiredViewAsType(source, R.id.take_photo_img_layout, "field 'take_photo_img_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PhotoActivity target = this.target;
        // Throws on a second unbind instead of silently doing nothing, so each binding is released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photo_back = null;
        target.photo_title = null;
        target.take_picture_img = null;
        target.take_picture_tv = null;
        target.photo_img = null;
        target.photo_tv = null;
        target.crop_layout = null;
        target.crop_back = null;
        target.crop_back_tv = null;
        target.crop_ok = null;
        target.mUCropView = null;
        target.take_photo_img_layout = null;
    }
}
