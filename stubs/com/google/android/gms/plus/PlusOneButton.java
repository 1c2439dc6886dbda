// Stand-in for Google Play services' PlusOneButton: a plain button saying "+1" at the standard button's small fixed size;
// a tap hands a view intent for the initialized URL to the listener.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {

    private OnPlusOneClickListener listener;
    private String url;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setPadding(0, 0, 0, 0);
        setMinWidth(0);
        setMinHeight(0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && url != null) {
                    listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (38 * density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (24 * density), MeasureSpec.EXACTLY));
    }

    public void initialize(String url, int activityRequestCode) {
        this.url = url;
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
        this.listener = listener;
    }

    public interface OnPlusOneClickListener {

        void onPlusOneClick(Intent intent);
    }
}
