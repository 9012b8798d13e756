/*
 * Wraps a SoundPool of up to seven streams. loadSound maps a caller key to a loaded sample. When
 * enabled, playSound and playMusic start that sample at one-third volume, and stopSound stops the
 * latest stream started for a key.
 */
package com.zalvonor.fingerboard;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundPlayer {
	private Context context;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds;
	private HashMap<Integer, Integer> streamIds;
	public boolean enabled;
	
	public SoundPlayer(final Context context) {
		this.context = context;
		soundPool = new SoundPool(7, AudioManager.STREAM_SYSTEM, 0);
		soundIds = new HashMap<Integer, Integer>();
		streamIds = new HashMap<Integer, Integer>();
	}
	
	// Sound 6 loops until stopped
	public final void playMusic() {
		// Loops forever with -1. The streamIds check keeps a second call from starting another
		// loop until stopSound(6) removes the entry.
		if (enabled && streamIds.get(6) == null) streamIds.put(6, soundPool.play(soundIds.get(6), 0.33f, 0.33f, 1, -1, 1f));
	}
	
	public final void playSound(final int key) {
		// Overwrites any earlier stream id for the key, so stopSound reaches only the latest one.
		// loadSound must have run for the key, because a missing entry unboxes null.
		if (enabled) streamIds.put(key, soundPool.play(soundIds.get(key), 0.33f, 0.33f, 0, 0, 1f));
	}
	
	public final void loadSound(final int key, final int soundId) {
		soundIds.put(key, soundPool.load(context, soundId, 1));
	}
	
	public final void release() {
		soundPool.release();
	}
	
	public final void stopSound(final int key) {
		if (streamIds.get(key) != null) {
			soundPool.stop(streamIds.get(key));
			streamIds.remove(key);
		}
	}
}
