/*
 * Loads sound resources into one SoundPool under caller-chosen indexes, plays them, and keeps each
 * index's last stream so stopSFX can stop it; nothing plays until isSoundEnabled is set true.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	
	public boolean isSoundEnabled;
	private HashMap<Integer, Integer> _soundPoolMap;
	private HashMap<Integer, Integer> _streamPoolMap;
	private SoundPool  _soundPool;
	private Context _context;
	
	public SoundManager(Context context){
		_context=context;
		_soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
		_soundPoolMap = new HashMap<Integer, Integer>();
		_streamPoolMap = new HashMap<Integer, Integer>();
	}

	public void addSound(int index,int soundID)
	{
		_soundPoolMap.put(index, _soundPool.load(_context, soundID, 1));
	}

	public void playSFX(int index){
		if(isSoundEnabled == true)
			_streamPoolMap.put(index,_soundPool.play(_soundPoolMap.get(index), 0.33f, 0.33f, 1, 0, 1f));
	}
	
	public void playSFXLoop(int index){
		// A loop starts only when no stream is recorded for the index, so repeated calls don't
		// stack; the -1 loop count repeats it forever.
		if(isSoundEnabled == true && _streamPoolMap.get(index) == null)
			_streamPoolMap.put(index,_soundPool.play(_soundPoolMap.get(index), 0.33f, 0.33f, 1, -1, 1f));
	}

	public void stopSFX(int index){
		if(_streamPoolMap.get(index) != null){
			_soundPool.stop(_streamPoolMap.get(index));
			// Clearing the entry lets playSFXLoop start this index again.
			_streamPoolMap.remove(index);
		}
	}
	
	public void release() {
		_soundPool.release();
	}
}
