/*
 * Music playback service driven by start commands, in which an integer action extra selects play,
 * pause, next, previous, playlist loading, or a pause and later resume pair. Playlist scans and
 * track changes run on short-lived threads. These threads share this service's player, playlist,
 * index and flags. Each change of play state is announced with a broadcast that carries isPlaying.
 * The player is created in onCreate and released in onDestroy.
 */
package com.meltevel.gallerylock.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.util.SettingsStore;

import java.io.File;
import java.util.ArrayList;

public class MusicService extends Service {
	
    MediaPlayer player=null;
    /**
     * Absolute paths of .mp3 files. Null means the folder has not been scanned yet, and the worker
     * tasks check for null before scanning.
     */
    ArrayList playlist;
     
    String currentPath="";
    /**
     * Position of the current track in playlist. -1 means no track has played yet.
     */
    int currentIndex=-1;
    
    SettingsStore settings;
    
    private boolean isStopped=false;
    
    /**
     * Set by the pause action and cleared when a new track starts. A paused player is resumed
     * rather than moved to the next track.
     */
    boolean paused=false;
    /**
     * Set when action 7 pauses a player that was playing. Action 8 resumes playback only in that
     * case.
     */
    boolean pendingResume=false;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        settings=new SettingsStore(this);
        player=new MediaPlayer();
    }

    @Override
    public void onDestroy() {
        if(player!=null){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
            player=null;
        }

        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extra=intent.getExtras();
        if(extra==null){
            extra=new Bundle();
        }
        
        // A missing action extra reads as 0. It matches no case and can only trigger the
        // empty-playlist toast.
        int action=extra.getInt("action");
        // Warn when no playlist has been loaded yet.
        if(action!=5 && action!=6 && action!=7 && action!=8 && (playlist==null || playlist.size()==0)){
            // The @1 placeholder in the message is replaced by the configured folder path.
            Toast.makeText(this, getResources().getString(R.string.pref_mp3_path_msg_2).replace("@1", settings.getMp3Path()), Toast.LENGTH_SHORT)
                    .show();
        }
        switch(action){
        case 1:
            // Play with music folder.
            startFolderPlayback();
            break;
            
        case 4:
            playNext();
            break;
            
        case 3:
            new Thread(new MusicPreviousTrack(this)).start();
            break;
            
        case 2:
            // A user pause clears any pending resume, so a later action 8 does not restart
            // playback.
            player.pause();
            paused=true;
            pendingResume=false;
            broadcastPlayState();
            break;
            
        case 5:
            // Find out the Mp3 files from music folder.
            new Thread(new MusicLoadRunnable(this))
                    .start();
            break;
            
        case 6:
            new Thread(new MusicListLoader(this))
                    .start();
            break;
            
        case 7:
            // Remember to resume later only when music is playing now.
            if(player.isPlaying()){
                pendingResume=true;
            }
            
            // The player is paused even when it was idle, and the broadcast then reports false.
            player.pause();
            
            broadcastPlayState();
            break;
            
        case 8:
            // Open the music folder playback.
            if(pendingResume){
                startFolderPlayback();
            }
            break;
        }
        
        // Not restarted by the system after being killed.
        return Service.START_NOT_STICKY;
    }
    
    /**
     * Collect the Mp3 files recursively.
     * 
     * @param pathName folder to scan.
     * @param playlist list that receives the file paths.
     */
    final void collectMp3Files(final String pathName, final ArrayList<String> playlist){
        // Walks subfolders depth-first and adds each file whose lower-cased name ends in .mp3, so
        // Song.MP3 also matches. listFiles returns null for a missing or unreadable folder, and
        // then nothing is added.
        try{
            File files[]=new File(pathName).listFiles();
            if(files!=null){
                for(int i=0;i<files.length;i++){
                    if(files[i].isDirectory()){
                        collectMp3Files(files[i].getAbsolutePath(), playlist);
                    }
                    else{
                         if(files[i].getName().toLowerCase().endsWith(".mp3")){
                             playlist.add(files[i].getAbsoluteFile().toString());
                         }
                    }
                }
            }
        }catch(Exception e){
            // An error ends the scan at that point, and the files already added are kept.
            e.printStackTrace();
        }
    }
    
    private void startFolderPlayback(){
        new Thread(new MusicFolderPlayer(this)).start();
    }
    
    final void playNext(){
        new Thread(new MusicNextTrack(this)).start();
    }
    
    public final void broadcastPlayState(){
        // Receivers of this action learn whether the player is playing now. The player must not be
        // released when this is called.
        Intent intent=new Intent("com.meltevel.applock.musicbar");
        intent.putExtra("isPlaying", player.isPlaying());
        sendBroadcast(intent);
    }
}
