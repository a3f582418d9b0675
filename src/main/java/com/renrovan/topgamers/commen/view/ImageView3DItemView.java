/*
 * Wraps a Roll3DView inflated from view_3d_item and forwards bitmap list and animation-end calls
 * to it. Its own methods choose a roll direction before each step: 1 for the vertical-style rolls
 * and 0 for the left and right buttons in onClick.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovan.topgamers.R;

/**
 * 
  *3D翻动效果显示view
 */
public class ImageView3DItemView extends LinearLayout implements View.OnClickListener{
	private Context context;
	private Button toLeft;
	private Button toRight;
	private Button toUp;
	private Button toDown;
	private Roll3DView roll3DView;
	private BitmapDrawable bgDrawable1;
	private BitmapDrawable bgDrawable2;
	private TextView titleTv;
	
	public ImageView3DItemView(Context context) {
		super(context);
		init(context);
	}

	public ImageView3DItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ImageView3DItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		View.inflate(context,R.layout.view_3d_item, this);
		// The inflated layout must contain a Roll3DView with this id, or every later call hits a
		// null reference.
		roll3DView = (Roll3DView) findViewById(R.id.three_d_view);
		roll3DView.setRollMode(Roll3DView.RollMode.Whole3D);
	}
	
	public void addBitmap(Bitmap b){
		roll3DView.addImageBitmap(b);
	}
	
	public void clearBitmapList(){
		roll3DView.clearBitmap();
	}
	
	/**
	 * Always sets direction 1 first, then steps forward when hasNext is true and back otherwise;
	 * startPre3DEffect does the same as passing false.
	 */
	public void startNext3DEffect(boolean hasNext){
		roll3DView.setRollDirection(1);
		if (hasNext){
			roll3DView.toNext();
		}else{
			roll3DView.toPre();
		}
	}

	public void setOnAnimitorEndListner(Roll3DView.OnAnimationEndListner onAnimitorEndListner){
		roll3DView.setOnAnimitorEndListner(onAnimitorEndListner);
	}
	public void startPre3DEffect(){
		roll3DView.setRollDirection(1);
		roll3DView.toPre();
	}
	
	/**
	 * Left and right step with direction 0, up and down with direction 1; up goes to the previous
	 * image and down to the next.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			roll3DView.setRollDirection(0);
			roll3DView.toPre();
			break;
		case R.id.right_btn:
			roll3DView.setRollDirection(0);
			roll3DView.toNext();
			break;
		case R.id.roll_up_btn:
			roll3DView.setRollDirection(1);
			roll3DView.toPre();
			break;
		case R.id.roll_down_btn:
			roll3DView.setRollDirection(1);
			roll3DView.toNext();
			break;
		}
	}

	public Roll3DView getRoll3DView() {
		return roll3DView;
	}
}
