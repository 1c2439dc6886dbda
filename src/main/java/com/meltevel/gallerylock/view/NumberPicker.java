package com.meltevel.gallerylock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number entry for the folder dialog: "-" and "+" buttons around the value.
 * getValue() gives the text shown, as callers parse it.
 */
public class NumberPicker extends LinearLayout {
	private final TextView valueText;
	private int value = 0;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		Button minus = new Button(context);
		minus.setText("-");
		minus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (value > 0) setValue(value - 1);
			}
		});

		valueText = new TextView(context);
		valueText.setGravity(Gravity.CENTER);
		valueText.setMinEms(3);

		Button plus = new Button(context);
		plus.setText("+");
		plus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setValue(value + 1);
			}
		});

		addView(minus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(plus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setValue(0);
	}

	public void setValue(int value) {
		this.value = value;
		valueText.setText(String.valueOf(value));
	}

	public String getValue() {
		return valueText.getText().toString();
	}
}
