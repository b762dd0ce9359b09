/*
 * Screen that hosts one mini-game: the "game" string from the launching intent picks the game
 * class that the GameView adapter is built from. The start button gets a click listener built
 * around the same GameView. startGame asks the view's current adapter to update.
 */
package com.tortara.slhclient.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tortara.slhclient.R;
import com.tortara.slhclient.minigame.RouletteMiniGame;
import com.tortara.slhclient.minigame.engine.GameView;

public class EventActivity extends BaseActivity {

    static void startGame(GameView gameView, View button) {
        gameView.getAdapter().update();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        GameView gameView = ((GameView) this.findViewById(R.id.gameView));

        Intent receivedIntent = getIntent();
        String game = receivedIntent.getStringExtra("game");

        // Only the exact value Roullette is matched, and it builds a RouletteMiniGame adapter; any
        // other value leaves no adapter created here.
        if(game.equals("Roullette")){
            gameView.createAdapter(RouletteMiniGame.class);
        }

        final Button start = (Button)findViewById(R.id.start);
        start.setOnClickListener(GameViewClickListener.create(gameView));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
