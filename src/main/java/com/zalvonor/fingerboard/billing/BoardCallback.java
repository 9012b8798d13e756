package com.zalvonor.fingerboard.billing;

/**
 * Told once a board loader is ready, with whether billing could be reached.
 */
public interface BoardCallback {
	void onBoardLoaded(BoardLoader loader, boolean connected);
}
