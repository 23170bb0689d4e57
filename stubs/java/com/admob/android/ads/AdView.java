package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's view (the ad service is not part of this project): a solid box
 * that reads 'Ad'.
 */
public class AdView extends TextView
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
	}
}
