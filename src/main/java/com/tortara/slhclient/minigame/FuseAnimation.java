/*
 * Moves the spark along the wick over five seconds as a chain of quadratic Bezier curves, growing
 * it, flickering between two spark frames and sliding the smoke strip behind it. path holds four
 * curves of three control points; each update picks the current curve from the elapsed time and
 * evaluates BombMiniGame.quadraticBezier on it. update returns false once exploding is cleared or
 * elapsed time passes the last curve.
 */
package com.tortara.slhclient.minigame;

import com.tortara.slhclient.minigame.engine.Ease;
import com.tortara.slhclient.minigame.engine.TimedTask;
import com.tortara.slhclient.minigame.engine.Vector2;

class FuseAnimation extends TimedTask {
    final BombMiniGame game;

    Vector2[] path;
    
    /**
     * Index of the current curve, 0..curveCount-1 while playing.
     */
    int step;
    float duration = 5.0f;
    /**
     * Elapsed seconds at the last frame swap.
     */
    float lastSparkTime;
    /**
     * Which of game.sparkSprites is shown.
     */
    int sparkIndex;
    int curveCount;
    float curveDuration;
    int sparkX;
    /**
     * Grows linearly from 0.5 at the start to 2.0 at five seconds.
     */
    float sparkScale = 0.5f;
    float sparkRotation = 0.0f;

    FuseAnimation(BombMiniGame game) {
        this.game = game;
        // control points of the wick, three per quadratic curve
        path = new Vector2[] {
                new Vector2(game.dpToPx(311) + game.bombSprite.getX(), game.dpToPx(29) + game.bombSprite.getY()),
                new Vector2(game.dpToPx(309) + game.bombSprite.getX(), game.dpToPx(44.5f) + game.bombSprite.getY()),
                new Vector2(game.dpToPx(300) + game.bombSprite.getX(), game.dpToPx(51.24f) + game.bombSprite.getY()),

                new Vector2(game.dpToPx(300) + game.bombSprite.getX(), game.dpToPx(51.24f) + game.bombSprite.getY()),
                new Vector2(game.dpToPx(294) + game.bombSprite.getX(), game.dpToPx(60) + game.bombSprite.getY()),
                new Vector2(game.dpToPx(277.5f) + game.bombSprite.getX(), game.dpToPx(60) + game.bombSprite.getY()),

                new Vector2(game.dpToPx(277.5f) + game.bombSprite.getX(), game.dpToPx(60) + game.bombSprite.getY()),
                new Vector2(game.dpToPx(257) + game.bombSprite.getX(), game.dpToPx(63.14f) + game.bombSprite.getY()),
                new Vector2(game.dpToPx(241) + game.bombSprite.getX(), game.dpToPx(67.19f) + game.bombSprite.getY()),

                new Vector2(game.dpToPx(241) + game.bombSprite.getX(), game.dpToPx(67.19f) + game.bombSprite.getY()),
                new Vector2(game.dpToPx(221.7f) + game.bombSprite.getX(), game.dpToPx(73.2f) + game.bombSprite.getY()),
                new Vector2(game.dpToPx(220) + game.bombSprite.getX(), game.dpToPx(86) + game.bombSprite.getY())
        };
        // Each curve's last point repeats as the next curve's first, so the path is continuous; 12
        // points give 4 curves of 5 / 4 = 1.25 seconds each.
        curveCount = path.length / 3;
        curveDuration = duration / curveCount;
        // Smoke follows the spark's x only while the spark is right of the bomb's x plus 225dp minus
        // half the spark width. The threshold is in scene coordinates.
        sparkX = (int) (game.dpToPx(225) + game.bombSprite.getX()) - game.sparkSprite.getWidth() / 2;
    }

    @Override
    protected boolean update() {
        boolean playing = false;
        // Once exploding is false nothing moves, and false ends this step.
        if (game.exploding) {
            float elapsed = getElapsedSeconds();

            // Example: elapsed 3.0s gives step = (int)(3.0 / 1.25) = 2, the third curve, starting
            // at path[6].
            step = (int) (elapsed / curveDuration);
            // From 5.0s on, step reaches curveCount and update returns false.
            if (step < curveCount) {
                // Ease.linear gets the time spent in this curve and its length; at 3.0s that is
                // 3.0 - 2 * 1.25 = 0.5s of 1.25s.
                float et = Ease.linear(elapsed - step * curveDuration, curveDuration);
                int curveStart = step * 3;
                Vector2 pos = game.quadraticBezier(et, path[curveStart], path[curveStart + 1], path[curveStart + 2]);

                // Example: at 2.5s the scale is 0.5 + 0.5 * 1.5 = 1.25.
                sparkScale = 0.5f + (elapsed / duration) * 1.5f;
                game.sparkSprite.setScale(sparkScale);
                // The anchor is centered on the curve point; the visible frame copies its position
                // below.
                game.sparkSprite.setPosition((int) pos.x - game.sparkSprite.getWidth() / 2, (int) pos.y - game.sparkSprite.getHeight() / 2);

                game.smokeSprite.setVisible(true);
                // Smoke's y keeps the value placeSparks gave it; only x follows the spark.
                if (game.sparkSprite.getX() > sparkX) {
                    game.smokeSprite.setPosition((int) pos.x, game.smokeSprite.getY());
                }

                // Hiding the current frame first leaves exactly one frame visible after a swap.
                game.sparkSprites[sparkIndex].setVisible(false);
                // Frames alternate at most every 0.05s of elapsed time, whatever the update rate;
                // each swap also picks a new random rotation in 0..360.
                if (elapsed - lastSparkTime >= 0.05f) {
                    sparkIndex = sparkIndex == 0 ? 1 : 0;
                    sparkRotation = (float) Math.random() * 360f;
                    lastSparkTime = elapsed;
                }

                game.sparkSprites[sparkIndex].setVisible(true);
                game.sparkSprites[sparkIndex].setScale(sparkScale);
                game.sparkSprites[sparkIndex].setRotation(sparkRotation);
                // The visible frame takes the anchor's position and the same scale on each update.
                game.sparkSprites[sparkIndex].setPosition(game.sparkSprite.getX(), game.sparkSprite.getY());

                playing = elapsed < duration;

                if (!playing) {
                    game.wickSprite.setVisible(false);
                }
            }
        }
        return playing;
    }    
}
