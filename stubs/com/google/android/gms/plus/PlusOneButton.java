// Stand-in for Google Play services' PlusOneButton: a plain view; a tap hands a view intent for the initialized URL to the listener.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {

    private OnPlusOneClickListener listener;
    private String url;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && url != null) {
                    listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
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
