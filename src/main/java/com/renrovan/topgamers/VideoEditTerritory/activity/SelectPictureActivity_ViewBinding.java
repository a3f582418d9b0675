/*
 * Fills the activity's four view fields by looking up their ids in a source view, by default the
 * window's decor view, and clears them again on unbind. unbind may run only once per binding.
 */
package com.renrovan.topgamers.VideoEditTerritory.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectPictureActivity_ViewBinding implements Unbinder {

    private SelectPictureActivity target;


    public SelectPictureActivity_ViewBinding(SelectPictureActivity target){
        // The decor view contains the whole content layout, so all four ids are looked up there.
        this(target, target.getWindow().getDecorView());
    }

    public SelectPictureActivity_ViewBinding(SelectPictureActivity target, View source){
        this.target = target;


        // The description string names the field in the error raised when the id is missing or of
        // another type.
        target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
        target.rlv_select_image = Utils.findRequiredViewAsType(source, R.id.rlv_select_image, "field 'rlv_select_image'", RecyclerView.class);
        target.iv_ok = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'iv_ok'", ImageView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    }

    @Override
    public void unbind(){
        SelectPictureActivity target = this.target;

        // A null target means unbind already ran, so a second call throws instead of failing
        // quietly.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared first so that the check above catches any later unbind.
        this.target = null;


        target.img_top_back=null;
        target.rlv_select_image=null;
        target.iv_ok=null;
        target.tv_top_title=null;
    }
}
