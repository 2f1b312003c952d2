/*
 * Plays one preloaded sound sample through a single-stream SoundPool, restarting it on each
 * startPlay while the theme-voice setting is on, and tears the pool down in release.
 */
package com.fennelin.theme.graphic.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fennelin.plugin.theme.sound.SoundPlayer;

public class SoundPoolPlayerImpl implements SoundPlayer {
	
	Context ctx;
	
	private SoundPool soundPool;  
    private int playId;
    /**
     * Used as the pool's stream limit, the load priority, and the sample ID passed to play.
     */
    private static final int SOUND_ID = 1;
    
    public SoundPoolPlayerImpl(Context ctx, String resPath){ 
    	this.ctx = ctx;
        soundPool = new SoundPool(SOUND_ID, AudioManager.STREAM_MUSIC, 0);  
        soundPool.load(resPath, SOUND_ID);
    }
    
    public SoundPoolPlayerImpl(Context ctx, int resourceId){ 
    	this.ctx = ctx;
        soundPool = new SoundPool(SOUND_ID, AudioManager.STREAM_NOTIFICATION, 0);  
        soundPool.load(ctx, resourceId, SOUND_ID);
    }

	@Override
	public void startPlay() {
		boolean isOpenThemeVoice =  LockSPUtil.isOpenThemeVoice(ctx);
		LogUtil.d("isOpenThemeVoice " + isOpenThemeVoice);
		if(isOpenThemeVoice){
			// Stopping the previous stream first makes repeated calls restart the sound instead of
			// stacking.
			soundPool.stop(playId);
	        playId = soundPool.play(SOUND_ID, 1, 1, 0, 0, 1);
		}
	}
	
	public void stopPlay() {
		soundPool.stop(playId);
	}
	
	@Override
	public void release() {
		try {
			ctx = null;
			soundPool.stop(playId);
		} catch (Exception e) {
		}
		
		// Separate try blocks let the pool still be released if stopping throws.
		try {
			soundPool.release();
		} catch (Exception e) {
		}
		
		soundPool = null;
	}
}
