/*
 * Handles a tap on a board in the shop gallery. An unlocked board is saved as the chosen
 * "boardStyle", then the interstitial is shown if ready, or the game starts at once. For a locked
 * board, the full-version dialog appears when status is "WAITING" and the board is past the first
 * four; otherwise the player is told that board's unlock condition.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShopView shopView;
	
	ShopItemClickListener(final ShopView shopView) {
		this.shopView = shopView;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		if (shopView.isUnlocked(position)) {
			// Must be saved before the game starts, because BoardSprite reads "boardStyle" in its
			// constructor to pick its flip sprites.
			final SharedPreferences.Editor editor = shopView.boardStylePrefs.edit();
			editor.putInt("boardStyle", position);
			editor.commit();
			
			// The game is started from onDismissScreen once the interstitial closes
			if (shopView.interstitialAd != null && shopView.interstitialAd.isReady()) {
				shopView.interstitialAd.show();
			}
			else {
				final Intent intent = new Intent(shopView, GameActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				shopView.startActivity(intent);
			}
		}
		else {
			// While WAITING, isUnlocked rejects every position above 3, so those taps always land
			// here. Position 0 is always unlocked, so the switch needs no case for it.
			if (FingerboardActivity.status.equals("WAITING") && position > 3) {
				shopView.showUnlockDialog();
			}
			else {
				switch (position) {
		    		case 1: Toast.makeText(shopView, "Get 10,000 points to unlock!", Toast.LENGTH_SHORT).show(); break;
		    		// Position 2 opens the companion-app dialog instead of a toast.
		    		case 2: shopView.showXfireDialog(); break;
		    		case 3: Toast.makeText(shopView, "Compete in the obstacle course 15 times!", Toast.LENGTH_LONG).show(); break;
		    		case 4: Toast.makeText(shopView, "Collect S-K-A-T-E!", Toast.LENGTH_SHORT).show(); break;
		    		case 5: Toast.makeText(shopView, "Get 25,000 points to unlock!", Toast.LENGTH_SHORT).show(); break;
		    		case 6: Toast.makeText(shopView, "Bust a dark slide!", Toast.LENGTH_SHORT).show(); break;
		    		case 7: Toast.makeText(shopView, "Get 35,000 points to unlock!", Toast.LENGTH_SHORT).show(); break;
		    		case 8: Toast.makeText(shopView, "Miss every cone and speed bump in the obstacle course!", Toast.LENGTH_LONG).show(); break;
				}
			}
		}
	}
}
