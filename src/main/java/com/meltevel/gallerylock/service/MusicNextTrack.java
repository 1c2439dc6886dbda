/*
 * Advances the shared MusicService player to the next track on a background thread. It loads the
 * playlist if none exists, picks the next index, reloads and starts the player, then broadcasts
 * the play state. A completion listener set after start chains the following track once this one
 * ends. The playlist, index, pause flags and player are fields of the service, shared with its
 * other runnables.
 */
package com.meltevel.gallerylock.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

final class MusicNextTrack implements Runnable {
    final MusicService service;

    MusicNextTrack(MusicService service) {
        this.service=service;
    }

    @Override
    public final void run() {
        if(service.playlist==null){
            ArrayList<String> list=new ArrayList<String>();
            service.collectMp3Files(service.settings.getMp3Path(), list);
            service.playlist=list;
        }
        
        // An empty scan stores an empty list, which later calls do not rescan, so nothing plays
        // and no broadcast is sent.
        if(service.playlist==null || service.playlist.size()==0){
            return;
        }
        
        // Random mode may pick the same track again. Sequential mode wraps: with 3 tracks, index 2
        // becomes 0, and -1 becomes 0.
        if(service.settings.isMp3RandomEnabled()){
            Random random=new Random();
            service.currentIndex=random.nextInt(service.playlist.size());
        }
        else{
            service.currentIndex++;
            if(service.currentIndex>=service.playlist.size()){
                service.currentIndex=0;
            }
        }
        
        String file=service.playlist.get(service.currentIndex).toString();

        try {
            // Make sure to reset all play flags.
            service.paused=false;
            service.pendingResume=false;
            // Reset returns the player to idle, which setDataSource needs after an earlier track.
            service.player.reset();
            
            service.player.setDataSource(file);
            service.player.prepare();
            service.player.start();
            service.player.setOnCompletionListener(new MusicCompletionListener(service));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Load errors above are only logged, and the state broadcast still runs.
        service.broadcastPlayState();
    }
}
