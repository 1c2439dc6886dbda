/*
 * Handles the approval button of the event dialog built by EventDialogTask. When the filled
 * carrots fall short of the total, it plays a sound and toasts how many are still missing.
 * Otherwise it starts a ProApprovalTask on a new thread.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class ApprovalClickListener implements View.OnClickListener {
    final EventDialogTask owner;
    final SoundPool soundPool;
    final int soundId;
    
    ApprovalClickListener(EventDialogTask owner, SoundPool sp, int sid) {
        this.owner = owner;
        this.soundPool = sp;
        this.soundId = sid;
    }

	@Override
	public void onClick(View v) {
        final Context context = owner.context;
        int carrotTotal = owner.carrotTotal;
        int carrotFilled = owner.carrotFilled;
        SoundPool sp = soundPool;
        int sid = soundId;

        // Approval needs carrotFilled to reach carrotTotal. For example, a total of 10 with 7
        // filled lands here.
        if (carrotTotal > carrotFilled) {
            // Every '#' in the message becomes the shortfall, so a total of 10 with 7 filled reads
            // 3. The cast requires the context to be an Activity.
            String message = ((Activity) context).getResources()
                    .getString(R.string.msg_err_event_carrot)
                    .replaceAll("#", "" + (carrotTotal - carrotFilled));
            // A failed sound play is only logged, so the toast still shows.
            try {
                if (sp != null)
                    sp.play(sid, 1, 1, 0, 0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new ProApprovalTask(context)).start();
        }
    }
}
