/*
 * Binds the views of EditPhotoActivity's layout to its fields and wires their click handlers, and
 * later clears those fields. inject looks up each id in the given source, casts the view to the
 * field's widget type and stores it on the target. For six of the views it also attaches a
 * DebouncingOnClickListener that calls a method on the target. reset nulls all thirteen fields
 * that inject set, but it does not remove the click listeners from the views.
 */
package com.zalvovel.udder.ui.story;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edmodo.cropper.CropImageView;
import com.zalvovel.udder.R;

public class EditPhotoActivity$$ViewInjector {
    /**
     * findRequiredView throws if the id is absent from source, and its third argument names the
     * field and method for that error. Each cast must match the widget the layout declares, or a
     * ClassCastException is thrown while binding.
     */
    public static void inject(ButterKnife.Finder finder, final com.zalvovel.udder.ui.story.EditPhotoActivity target, Object source) {
        // The single local is reused for every lookup, and each listener is attached right after
        // its lookup, before the variable is overwritten.
        View view;
        view = finder.findRequiredView(source, R.id.editphoto_camera_iv, "field 'cameraIv' and method 'takePhoto'");
        target.cameraIv = (ImageView) view;
        // The debouncing listener ignores a tap that arrives before it re-enables itself, so a
        // quick double tap does not start the camera twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // target is declared final so the anonymous listener can capture it and
                        // call back into the activity.
                        target.takePhoto();
                    }
                });
        view = finder.findRequiredView(source, R.id.editphoto_galley_iv, "field 'galleyIv' and method 'chooseFromGalley'");
        target.galleyIv = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.chooseFromGalley();
                    }
                });
        view = finder.findRequiredView(source, R.id.editphoto_crop_iv, "field 'cropIv' and method 'crop'");
        target.cropIv = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.crop();
                    }
                });
        // actionLayout and editLayout stay plain Views with no cast because the activity only
        // changes their visibility.
        view = finder.findRequiredView(source, R.id.action_layout, "field 'actionLayout'");
        target.actionLayout = view;
        view = finder.findRequiredView(source, R.id.editphoto_photo_iv, "field 'photoIv'");
        target.photoIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.editphoto_cropIv_iv, "field 'photoCropIv'");
        // The crop view must really be a CropImageView in the layout, since the activity calls its
        // cropping methods directly.
        target.photoCropIv = (CropImageView) view;
        view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
        target.editLayout = view;
        view = finder.findRequiredView(source, R.id.editphoto_storyName_tv, "field 'nameTv'");
        target.nameTv = (EditText) view;
        view = finder.findRequiredView(source, R.id.editphoto_storyContent_tv, "field 'contentTv'");
        target.contentTv = (EditText) view;
        // The action-bar views are found in the same source as the rest of the layout, so they
        // must be part of this activity's view tree.
        view = finder.findRequiredView(source, R.id.actionbar_icon, "field 'actionbarIcon' and method 'actionbar_icon'");
        target.actionbarIcon = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.actionbar_icon();
                    }
                });
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle' and method 'actionbar_title'");
        target.actionbarTitle = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.actionbar_title();
                    }
                });
        // The middle title gets no listener; the activity only shows or hides it.
        view = finder.findRequiredView(source, R.id.actionbar_middle_title, "field 'actionbarMiddleTitle'");
        target.actionbarMiddleTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.actionbar_right_title, "field 'actionbarRightTitle' and method 'actionbar_right_title'");
        target.actionbarRightTitle = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.actionbar_right_title();
                    }
                });
    }

    /**
     * After reset the activity holds no view references, so any later call that touches these
     * fields would fail with a NullPointerException.
     */
    public static void reset(com.zalvovel.udder.ui.story.EditPhotoActivity target) {
        target.cameraIv = null;
        target.galleyIv = null;
        target.cropIv = null;
        target.actionLayout = null;
        target.photoIv = null;
        target.photoCropIv = null;
        target.editLayout = null;
        target.nameTv = null;
        target.contentTv = null;
        target.actionbarIcon = null;
        target.actionbarTitle = null;
        target.actionbarMiddleTitle = null;
        target.actionbarRightTitle = null;
    }
}
