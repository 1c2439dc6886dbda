/*
 * Background task that steps playback back one track, or to a random track in shuffle mode, and
 * plays it. It fills the playlist first if needed, plays the chosen file from the start on the
 * shared player and broadcasts the play state afterwards.
 */
package com.meltevel.gallerylock.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

final class MusicPreviousTrack implements Runnable {
    final MusicService service;

    MusicPreviousTrack(MusicService service) {
        this.service=service;
    }

    @Override
    public final void run() {
        if(service.playlist==null){
            ArrayList<String> list=new ArrayList<String>();
            service.collectMp3Files(service.settings.getMp3Path(), list);
            service.playlist=list;
        }
        
        // An empty folder leaves playback unchanged and sends no broadcast.
        if(service.playlist==null || service.playlist.size()==0){
            return;
        }
        
        if(service.settings.isMp3RandomEnabled()){
            Random random=new Random();
            // Shuffle may pick the current track again.
            service.currentIndex=random.nextInt(service.playlist.size());
        }
        else{
            // Stepping back wraps around. With 5 tracks, index 0 becomes -1 and then 4. An index
            // of -1, meaning nothing has played yet, also starts at the last track.
            if(service.currentIndex!=-1){
                --service.currentIndex;
                if(service.currentIndex==-1){
                    service.currentIndex=service.playlist.size()-1;
                }
            }
            else{
                service.currentIndex=service.playlist.size()-1;
            }
        }
        
        String file=service.playlist.get(service.currentIndex).toString();

        try {
            // Make sure to reset all play flags.
            service.paused=false;
            service.pendingResume=false;
            service.player.reset();
            
            service.player.setDataSource(file);
            service.player.prepare();
            service.player.start();
            // The listener makes the next track follow when this one completes.
            service.player.setOnCompletionListener(new MusicCompletionListener(service));
        } catch (IllegalArgumentException e) {
            // Failures are only logged, and the play state is still broadcast.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        service.broadcastPlayState();
    }
}
