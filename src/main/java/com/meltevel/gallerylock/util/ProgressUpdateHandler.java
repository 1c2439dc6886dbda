package com.meltevel.gallerylock.util;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.text.DecimalFormat;

final class ProgressUpdateHandler extends Handler
    {
        ProgressUpdateHandler(MessageDialog owner) {
                super();
                
                this.owner = owner;
        }
        
        private final MessageDialog owner;

		@Override
        public final void handleMessage(Message message) {
                super.handleMessage(message);

                int progress2 = owner.sizeBar.getProgress();
                int max2 = owner.sizeBar.getMax();
        		owner.sizeText.setText(new DecimalFormat("#,###").format(progress2) + "/" + new DecimalFormat("#,###").format(max2) + " Kb");
        		String percent2 = owner.percentFormat.format((double) progress2 / (double) max2);
        		
                SpannableString tmp = new SpannableString(percent2);
                tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                owner.sizePercentView.setText(tmp);
                
                int progress = owner.countBar.getProgress();
                int max = owner.countBar.getMax();
        		String format = owner.countPattern;
        		owner.countText.setText(new DecimalFormat("#,###").format(progress) + "/" + new DecimalFormat("#,###").format(max));
        		String percent = owner.percentFormat.format((double) progress / (double) max);
        		
                SpannableString tmp2 = new SpannableString(percent);
                tmp2.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                owner.countPercentView.setText(tmp2);
        }
    }
