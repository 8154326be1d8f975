package com.lanleria.castlesiegebase.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.common.LogHelper;
import com.lanleria.castlesiegebase.common.MusicManager;
import com.lanleria.castlesiegebase.compatib.GameTime;

/**
 * A view containing the game loop thread of the game. This also serves as a bridge to the
 * game engine.
 *
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Message codes the game thread posts to the handler created in initGame. handleThreadMessage
     * maps each code to a GameActivity call.
     */
    private static final int MSG_GAME_OVER = 1;
    private static final int MSG_LEVEL_COMPLETE = 2;
    private static final int MSG_GAME_ERROR = 3;

    /*
     * My classes
     */
    private GameEngine gameEngine;

    /**
     * The thread that actually draws the animation
     */
    private GameThread thread;

    /**
     * Gets the game engine assigned to this view
     *
     * @return the game engine, or null if it hasn't been created
     */
    public GameEngine getGameEngine() {
        return gameEngine;
    }


    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    protected void initView() {
        try {
            // register our interest in hearing about changes to our surface
            SurfaceHolder holder = getHolder();
            holder.addCallback(this);
        } catch (Exception ex) {
            Toast.makeText(getContext(), "An error has occurred.", Toast.LENGTH_LONG).show();
            LogHelper.sendException(ex);
            throw new RuntimeException("Error initialising game view.", ex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Touches that arrive before the engine exists, or that throw, are reported as not
            // handled.
            if (gameEngine != null)
                return gameEngine.onTouchEvent(event);
        } catch (Exception e) {
        }
        return false;
    }

    /* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /*
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // Initialise things
        if (!isInEditMode()) {

            // Runs only when there is no engine or it is not initialised. A surface recreated
            // after being destroyed therefore reuses the existing engine and thread.
            if (gameEngine == null || !gameEngine.isInitialised()) {
                initGame();
            }
        }

        // Start or resume the game loop thread
        start();
    }

    /*
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched. WARNING: after this method returns, the Surface/Canvas must
     * never be touched again!
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // tell the thread to stop drawing so it doesn't touch the Surface after we return
        activityPaused();
    }

    /*
     * Initialize game
     */
    @SuppressLint("HandlerLeak")
    protected void initGame() {
        try {
            CSHelper.initGame(getContext(), this);

            int levelnum = 0;
            int difficulty = 0;
            // Mode 0 continues from the saved stats at the saved difficulty: a stored level of 2
            // starts level 3. Other modes use the engine's default constructor.
            if (CSContext.gameMode == 0) {
                levelnum = CSContext.settings.gameStats.level + 1;
                difficulty = CSContext.settings.gameStats.difficulty;
                gameEngine = new GameEngine(levelnum, difficulty);
            } else {
                gameEngine = new GameEngine();
            }

            gameEngine.InitEngine(getContext());

            // Create thread
            SurfaceHolder holder = getHolder();
            // A Handler made without a looper binds to the thread calling initGame. Messages
            // posted by the game thread therefore run handleThreadMessage on that thread, not on
            // the game thread.
            thread = new GameThread(holder, getContext(), gameEngine, new Handler() {
                @Override
                public void handleMessage(Message m) {
                    handleThreadMessage(m);
                }
            });

            setFocusable(true); // make sure we get key events
            setFocusableInTouchMode(true);
        } catch (Exception ex) {
            Toast.makeText(getContext(), "An error has occurred.", Toast.LENGTH_LONG).show();
            LogHelper.sendException(ex);
            throw new RuntimeException("Error initialising game view.", ex);
        }
    }

    /*
     * Handles the game over, level complete and error messages from the game thread
     */
    protected void handleThreadMessage(Message m) {
        // Assumes the view is hosted by a GameActivity, since any other context fails the cast.
        // Unknown codes are ignored.
        if (m.what == MSG_GAME_OVER) {
            ((GameActivity) getContext()).showGameOver();
        } else if (m.what == MSG_LEVEL_COMPLETE) {
            ((GameActivity) getContext()).showLevelComplete();
        } else if (m.what == MSG_GAME_ERROR) {
            ((GameActivity) getContext()).handleGameError();
        }
    }

    /**
     * Pauses the physics engine and animation.
     */
    public void activityPaused() {
        // Puts the loop into its sleeping branch, where it locks no canvas, so the surface can go
        // away. This differs from pause, which keeps drawing.
        thread.setActivityPaused(true);
    }

    /**
     * Pauses the physics engine and animation.
     */
    public void pause() {
        thread.setPaused(true);
    }

    /**
     * Resumes the physics engine and animation.
     */
    public void resume() {
        thread.setPaused(false);
    }

    /**
     * Restarts the game
     */
    public void restartGame() {
        try {
            gameEngine.RestartLevel();
            thread.setPaused(false);
        } catch (Exception ex) {
            try {
                Toast.makeText(getContext(), "An error has occurred:" + ex.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * A Thread can be started only once. After activityPaused, the existing thread is woken by
     * clearing the flag instead of calling start again.
     */
    public void start() {
        try {
            thread.setRunning(true);

            if (thread.isActivityPaused()) {
                // If paused just restart (game data will be just the same)
                thread.setActivityPaused(false);
            } else {
                // Start the game loop
                thread.start();
            }

        } catch (Exception ex) {
            try {
                Toast.makeText(getContext(), "An error has occurred:" + ex.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception ex2) {
            }
            ((Activity) getContext()).finish();
        }
    }

    public void dispose() {
        stop();
    }

    public void stop() {
        try {

            /*
             * Stop the game loop
             */
            thread.setRunning(false);

            // join(500) returns after at most 500 ms whether or not the thread has ended. The loop
            // repeats only when the wait is interrupted.
            boolean retry = true;
            while (retry) {
                try {
                    thread.join(500);
                    retry = false;
                } catch (InterruptedException e) {
                    // we will try it again until done
                }
            }
        } catch (Exception ex) {
        }

        /*
         * Free resources
         */
        if (gameEngine != null) {
            gameEngine.dispose();
            // After this, getGameEngine returns null, and the next surfaceCreated builds a new
            // engine through initGame.
            gameEngine = null;
        }
    }

    /**
     * The main game loop thread that does everything.
     *
     */
    class GameThread extends Thread {

        /*
         * Handler used to pass messages to the game activity and show info back to the user
         * (game was won / lost, error, etc.)
         */
        private Handler handler;

        /*
         * The Surface
         */
        private SurfaceHolder mSurfaceHolder;
        private Context context;

        /*
         * Game vars
         */
        private volatile boolean running;
        private volatile boolean paused;
        private volatile boolean activityPaused;
        private GameEngine gameEngine;

        public GameThread(SurfaceHolder surfaceHolder, Context context,
                          GameEngine gameEngine, Handler handler) {
            mSurfaceHolder = surfaceHolder;

            this.handler = handler;
            this.context = context;
            this.gameEngine = gameEngine;
        }

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public boolean isActivityPaused() {
            return activityPaused;
        }

        /**
         * Clearing the flag also resumes music through the view's context. Setting it leaves the
         * music to the loop, which pauses it.
         */
        public void setActivityPaused(boolean activityPaused) {
            this.activityPaused = activityPaused;
            if (!activityPaused)
                MusicManager.resume(getContext());
        }

        public boolean isPaused() {
            return paused;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void run() {

            int errorCounter = 0;
            long startTime = 0;
            int limitFps = 40;
            // 1000 / 40 = 25 ms budget per frame, using integer division.
            int desiredRunTime = (1000 / limitFps); // 40 FPS
            boolean doPause = true;
            boolean doResume = false;
            GameTime gameTime = new GameTime();

            try {
                drawLoading("Initializing game...");

                /*
                 * Load game engine assets
                 */
                gameEngine.LoadContent();

                /*
                 * Main loop
                 */
                long absoluteStartTime = System.currentTimeMillis();
                while (running) {

                    // The flag is checked every 2 seconds, so a resume can take up to 2 s to take
                    // effect.
                    if (activityPaused) {
                        if (MusicManager.isPlaying()) {
                            MusicManager.pause(false);
                        }
                        // just sleep if paused
                        Thread.sleep(2000);
                        // Skips the timing code, so startTime keeps the last frame's time. The
                        // first frame after resuming sees the whole pause as elapsed time.
                        continue;

                    } else if (gameEngine.status == GameEngine.GameStatuses.LevelComplete
                            || gameEngine.status == GameEngine.GameStatuses.LevelGameOver) {
                        // Leaves the loop so the status check below posts exactly one message and
                        // the thread ends.
                        break;
                    }

                    // Get elapsed time and set the game timer
                    long currentTime = System.currentTimeMillis();
                    gameTime.totalMilliseconds = currentTime - absoluteStartTime;
                    gameTime.totalSeconds = gameTime.totalMilliseconds / 1000.0;
                    // The first frame reports 0 elapsed because startTime is still 0.
                    gameTime.elapsedMilliseconds = startTime > 0 ? (currentTime - startTime) : 0;
                    gameTime.elapsedSeconds = gameTime.elapsedMilliseconds / 1000.0;
                    // Set before the frame's work so the sleep calculation below measures only
                    // this frame.
                    startTime = currentTime;

                    /*
                     * Game logic
                     */
                    Canvas c = null;
                    try {
                        if (!paused) {
                            c = mSurfaceHolder.lockCanvas(null);
                            synchronized (mSurfaceHolder) {
                                // doResume and doPause make Resume and Pause run once per
                                // transition, not on every frame.
                                if (doResume) {
                                    // First frame after the paused state: resume the engine
                                    doResume = false;
                                    doPause = true;
                                    gameEngine.Resume(false);
                                }

                                gameEngine.HandleInput(gameTime);
                                gameEngine.Update(gameTime);
                                gameEngine.Draw(gameTime, c);

                                gameEngine.UpdateSound();

                            }
                        } else if (doPause) {
                            // Only the first paused frame draws the overlay. Later paused frames
                            // lock no canvas, so the dimmed frame stays on screen.
                            doResume = true;
                            doPause = false;
                            gameEngine.Pause(true);
                            // Create transparent screen (testing just a simple pause for now)
                            c = mSurfaceHolder.lockCanvas(null);
                            synchronized (mSurfaceHolder) {
                                Paint p = new Paint();
                                p.setStyle(Paint.Style.FILL);
                                p.setColor(Color.BLACK);
                                // Alpha 125 of 255 dims the screen by roughly half.
                                p.setAlpha(125);
                                c.drawRect(0, 0, CSHelper.gameScreenWidthPx, CSHelper.gameScreenHeightPx, p);
                            }
                        }

                        // Any frame that completes resets the count, so only consecutive failures
                        // add up.
                        errorCounter = 0;

                    } catch (Exception ex) {
                        // Up to 10 consecutive failing frames are tolerated. The sixth is
                        // reported, and the eleventh is rethrown to the outer handler, which posts
                        // MSG_GAME_ERROR.
                        if (errorCounter < 10) {
                            if (errorCounter == 5) {
                                LogHelper.sendException(ex);
                            }
                            errorCounter++;
                        } else {
                            running = false;
                            throw (ex);
                        }
                    } finally {
                        /*
                         * Release the canvas
                         */
                        if (c != null) {
                            // The canvas is always posted, even after an exception, so the surface
                            // is not left locked.
                            mSurfaceHolder.unlockCanvasAndPost(c);
                        }
                    }

                    /*
                     * Limit FPS
                     */
                    long endTime = System.currentTimeMillis();
                    // Example: a frame taking 10 ms sleeps 15 ms, and a frame over 25 ms does not
                    // sleep.
                    long sleepTime = desiredRunTime - (endTime - startTime);
                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                        }
                    }
                }

                /*
                 * Inform the game activity on the game over actions
                 */
                if (gameEngine.status == GameEngine.GameStatuses.LevelGameOver) {
                    Message msg = Message.obtain(handler, MSG_GAME_OVER);
                    msg.sendToTarget();
                    return;
                } else if (gameEngine.status == GameEngine.GameStatuses.LevelComplete) {
                    Message msg = Message.obtain(handler, MSG_LEVEL_COMPLETE);
                    msg.sendToTarget();
                    return;
                }

            } catch (Exception ex) {
                // Any failure here, including during LoadContent, ends the thread and reports
                // MSG_GAME_ERROR to the activity.
                running = false;
                Log.e("GAME", "Error!", ex);
                LogHelper.sendException(ex);
                Message msg = Message.obtain(handler, MSG_GAME_ERROR);
                msg.sendToTarget();
            }
        }

        /**
         * If the game is initializing, show loading screen
         */
        private void drawLoading(String message) {
            Canvas c = null;
            try {
                // Drawing errors here are ignored, and run goes on to LoadContent regardless.
                c = mSurfaceHolder.lockCanvas(null);
                Paint p = new Paint();
                p.setColor(Color.WHITE);
                p.setTextAlign(Paint.Align.CENTER);
                p.setTextSize(16);
                synchronized (mSurfaceHolder) {
                    c.drawColor(Color.BLACK);
                    // Text is centred on the game screen size from CSHelper, not on the canvas
                    // size.
                    c.drawText(message,
                            CSHelper.gameScreenWidthPx / 2, CSHelper.gameScreenHeightPx / 2, p);
                }
            } catch (Exception ex) {
            } finally {
                if (c != null) {
                    mSurfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
