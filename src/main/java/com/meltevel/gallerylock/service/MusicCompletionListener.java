/*
 * Moves playback on when a track ends by calling the music service's playNext, which starts the
 * next track on its own thread.
 */
package com.meltevel.gallerylock.service;

import android.media.MediaPlayer;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener{
    final MusicService service;

    MusicCompletionListener(MusicService service) {
        this.service=service;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        service.playNext();
    }
}
