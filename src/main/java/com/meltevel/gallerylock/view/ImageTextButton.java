/*
 * Compound button that reads icon and label settings from styled XML attributes, inflates a layout
 * holding an image and a text view into itself, and applies those settings. Only the constructor
 * that takes an AttributeSet inflates anything, so the context-only one leaves the view empty.
 */
package com.meltevel.gallerylock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.StyleableAttrs;

public class ImageTextButton extends LinearLayout {
	
    private int iconRes = 0;
    private int iconWidth = 0;
    private int iconHeight = 0;
    
    private int textRes = 0;
    private int textColor = 0;
    private float textSize = 0;
    
    public ImageTextButton(Context context) {
        super(context);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
		// Values are read by position in StyleableAttrs.sliderAttrs, so indices 0 to 5 must follow
		// that array's order.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.sliderAttrs);
		
		iconRes = a.getResourceId(0,  0);
		iconWidth = a.getDimensionPixelSize(1, 0);
		iconHeight = a.getDimensionPixelSize(2, 0);
		textRes = a.getResourceId(3, 0);
		// Holds a resolved colour value, not a colour resource id.
		textColor = a.getColor(4, getResources().getColor(R.color.white));
		textSize = a.getDimension(5, 15);
		// Recycled once every value is read; the TypedArray must not be used after this.
		a.recycle();
        
        // With attachToRoot true, the inflater returns this view, so the lookups below search the
        // inflated children.
        final LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_text_button, this, true);

        ImageView image = (ImageView) linearLayout.findViewById(R.id.image);
        

        // A custom icon size applies only when both dimensions are set; otherwise the layout's own
        // size stays.
        if(iconWidth!=0 && iconHeight!=0) {
        	LinearLayout.LayoutParams imageLP = (LinearLayout.LayoutParams) image.getLayoutParams();
        	imageLP.width = iconWidth;
        	imageLP.height = iconHeight;
        	image.setLayoutParams(imageLP);
        }

        image.setImageResource(iconRes);
        
        TextView text = (TextView) linearLayout.findViewById(R.id.txt);
        text.setText(textRes);
        text.setTextColor(textColor);
    }
    
}
