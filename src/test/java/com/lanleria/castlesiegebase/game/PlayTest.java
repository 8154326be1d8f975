/*
 * Each test saves a game to the preferences, opens the game screen and plays it with touch events
 * dispatched into the GameView, then checks the engine's private state, read by reflection. play
 * stores the activity, view, engine and surface holder that the later helpers use, so it must run
 * before any tap, field or moveToCastle call. The game thread changes state on its own schedule,
 * so checks poll with waitFor and a time-out instead of expecting a change right after a touch.
 */
package com.lanleria.castlesiegebase.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.ScreenTest;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.domain.EnemiesPanel;
import com.lanleria.castlesiegebase.domain.GameSettings;
import com.lanleria.castlesiegebase.domain.ItemsBar;
import com.lanleria.castlesiegebase.domain.LevelCastle;
import com.lanleria.castlesiegebase.domain.LevelInfo;
import com.lanleria.castlesiegebase.domain.UpgradesPanel;
import com.lanleria.castlesiegebase.domain.UpgradesPanelItem;
import com.lanleria.castlesiegebase.domain.LevelEnemies;
import com.lanleria.castlesiegebase.domain.LevelProjectiles;
import com.lanleria.castlesiegebase.domain.SpecialBar;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.domain.lvl.GameLevel;
import com.lanleria.castlesiegebase.domain.lvl.GameWave;
import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;
import com.lanleria.castlesiegebase.gleedlink.Level;
import com.lanleria.castlesiegebase.main.EndLevelActivity;
import com.lanleria.castlesiegebase.main.GameSelectionActivity;
import com.lanleria.castlesiegebase.main.WaveModeActivity;
import com.lanleria.common.ui.Rectangle;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * A story level played through GameActivity and its GameView, with the game thread running in
 * real time; the test does the host's part (the surface and its canvas) and sends touch events.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCanvasSurfaceView.class)
public class PlayTest extends ScreenTest {

	private GameActivity game;
	private GameView view;
	private GameEngine engine;
	private ShadowCanvasSurfaceView.CanvasHolder surface;

	@Test
	public void storyLevelPlays() throws Exception {
		startLevel1();
		// The engine's private gameLevel holds the waves loaded for level 1, two of them.
		GameLevel waves = field("gameLevel");
		assertEquals(2, waves.waves.size());
		assertEquals(1, CSGameContext.gameStats.level);
		Level level = field("level");
		// Level coordinates are in px; the body positions below are in sim units of 16 px, so 360
		// px is 22.5 units.
		assertEquals(360, level.respawnPosition.X, 0);

		tapToStart();
		final LevelEnemies enemies = field("enemies");
		waitFor("an enemy", 8000, () -> enemies.Enemies.size() > 0);
		BaseEnemy wolf = enemies.Enemies.get(0);
		Vector2 spawned = wolf.body.getPosition();
		// A new enemy appears at the respawn point, 360 / 16 = 22.5, within half a unit.
		assertEquals(level.respawnPosition.X / 16, spawned.X, 0.5);
		Thread.sleep(1000);
		// The castle lies to the left of the respawn point, so walking lowers X.
		assertTrue("walks to the castle", wolf.body.getPosition().X < spawned.X - 0.5);
		saveFrame("level1-play.png");

		// Aim where the wolf will be after a one-second flight: v = (target - weapon - g/2) / 1 s,
		// in sim units; the drag is the launch vector times 16 / 3 px, pulled back.
		Vector2 weapon = CSGameContext.weaponPosition.mul(1 / 16f);
		Vector2 target = wolf.body.getPosition();
		float vx = target.X - 1.5f - weapon.X;
		float vy = target.Y - weapon.Y - 8f;
		// The drag starts at (400, 300) and ends on the side opposite the launch vector; for
		// example vx = -10 gives an end x of 400 + 10 * 16 / 3 ≈ 453.
		drag(400, 300, 400 - vx * 16 / 3, 300 - vy * 16 / 3);
		LevelProjectiles projectiles = field("projectiles");
		waitFor("the shot", 1000, () -> projectiles.Projectiles.size() > 0);
		BaseProjectile arrow = projectiles.Projectiles.get(0);
		float fall = arrow.body.getLinearVelocity().Y;
		Thread.sleep(300);
		// The vertical speed grows by more than half a unit within 300 ms, so Y grows downward
		// here.
		assertTrue("falls under gravity", arrow.body.getLinearVelocity().Y > fall + 0.5f);
		waitFor("the hit and its gold", 3000, () -> wolf.stats.currentEnergy < wolf.stats.maxEnergy && CSGameContext.gameStats.gold > 0);
		// currentWave is still 0 after the hit, so the gold came from the hit alone.
		assertEquals("no wave bonus yet", 0, enemies.currentWave);

		LevelCastle castle = field("castle");
		waitFor("a second enemy", 8000, () -> enemies.Enemies.size() > 1);
		// The second enemy is put beside the castle so that its attack lowers the castle's energy.
		moveToCastle(enemies.Enemies.get(1));
		waitFor("the castle hit", 3000, () -> castle.stats.currentEnergy < castle.stats.maxEnergy);
	}

	@Test
	public void clearingTheLastWaveWinsTheLevel() throws Exception {
		startLevel1();
		GameLevel waves = field("gameLevel");
		for (GameWave wave : waves.waves) {
			// Both waves spawn and follow each other after 50 ms, and each keeps only its first
			// enemy type, so the level runs out of enemies quickly.
			wave.respawnTimeMs = 50;
			wave.pauseToNextWaveTimeMs = 50;
			wave.enemyTypes.subList(1, wave.enemyTypes.size()).clear();
		}
		tapToStart();
		final LevelEnemies enemies = field("enemies");
		// LevelFinished is awaited before any enemy is moved, so the end screen can only come once
		// the last wave is cleared.
		waitFor("both waves", 8000, () -> enemies.status == LevelEnemies.EnemyEngineStatuses.LevelFinished);
		// A copy is walked, since the game thread runs again between moves and may change the
		// list.
		for (BaseEnemy enemy : enemies.Enemies.toArray(new BaseEnemy[0])) {
			moveToCastle(enemy);
		}
		endScreen();
		assertTrue(CSGameContext.isVictory);
	}

	@Test
	public void theCastleAtZeroEnergyLosesTheLevel() throws Exception {
		startLevel1();
		loseTheLevel();
		assertFalse(CSGameContext.isVictory);
	}

	@Test
	public void backOpensTheGameMenu() throws Exception {
		startLevel1();
		tapToStart();
		final LevelEnemies enemies = field("enemies");

		game.onBackPressed();
		waitFor("the pause", 2000, () -> enemies.status == LevelEnemies.EnemyEngineStatuses.Paused);
		// Back pauses the enemies and shows the game menu as the latest dialog.
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.gmdButtonResume).performClick();
		idle();
		waitFor("play to go on", 2000, () -> enemies.status == LevelEnemies.EnemyEngineStatuses.Running);

		// Taken before the restart so the HUD layout can be compared after it.
		Rect itemsBar = CSHelper.itemsBarLocation.rect();
		game.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.gmdButtonRestart).performClick();
		idle();
		assertEquals(GameEngine.GameStatuses.InitLevel, engine.status);
		// A restart builds a new LevelEnemies and puts the engine back in InitLevel.
		assertNotSame(enemies, field("enemies"));
		assertEquals("the items bar stays in place", itemsBar, CSHelper.itemsBarLocation.rect());

		// Leaving the app while the menu shows keeps that one menu, and its choice counts.
		game.onBackPressed();
		menu = ShadowDialog.getLatestDialog();
		// The activity is paused and resumed while the menu is still on screen, and the same
		// dialog object is then clicked.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
		menu.findViewById(R.id.gmdButtonExit).performClick();
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void itemsBarArrowsAndSpecialChooseWhatIsFired() throws Exception {
		// Projectile type 1 is unlocked, so the bar has a second slot to move to.
		startLevel1(1);
		tapToStart();
		final ItemsBar items = field("itemsBar");
		LevelInfo info = field("levelInfoBar");
		assertSame(items.items.get(0), items.selectedItem);

		tap(items.items.get(1).location);
		waitFor("the axe", 2000, () -> items.selectedItem == items.items.get(1));
		// The arrow buttons are LevelInfo's private rectangles, tapped at their centres.
		tap(field(info, "buttonItemPrevLocation"));
		waitFor("the arrow", 2000, () -> items.selectedItem == items.items.get(0));
		tap(field(info, "buttonItemNextLocation"));
		waitFor("the axe", 2000, () -> items.selectedItem == items.items.get(1));

		final SpecialBar special = field("specialBar");
		// A full bar is what makes the tap fire the special; firing then spends part of its
		// energy.
		special.stats.currentEnergy = special.stats.maxEnergy;
		final LevelProjectiles projectiles = field("projectiles");
		tap(CSHelper.specialLocation);
		waitFor("the special", 2000, () -> projectiles.Projectiles.size() > 0);
		assertTrue(special.stats.currentEnergy < special.stats.maxEnergy);
	}

	@Test
	public void upgradesWeaponsAndEnemiesPanels() throws Exception {
		// Type 2 is owned from the start, and type 1 is bought later, so the bar's order changes
		// during the test.
		startLevel1(2);
		tapToStart();
		final LevelEnemies enemies = field("enemies");
		LevelInfo info = field("levelInfoBar");
		final ItemsBar items = field("itemsBar");
		tap(items.items.get(1).location);
		waitFor("the second slot", 2000, () -> items.selectedItem == items.items.get(1));
		Rectangle specialBar = field(field("specialBar"), "specialBarLocation");
		// Both bars must end exactly at the right edge of the area CSHelper gives them.
		assertEquals("the special bar ends at its area's edge", CSHelper.specialLocation.right(), specialBar.right());
		Rectangle energyBar = field(field("castleStatsBar"), "energyBarLocation");
		assertEquals("the energy bar ends at its area's edge", CSHelper.castleStatsLocation.right(), energyBar.right());

		tap(field(info, "buttonWeaponsLocation"));
		// The status is set before the panel is built and play is paused: wait for the pause.
		waitFor("the weapons panel", 2000, () -> engine.status == GameEngine.GameStatuses.ShowWeapons
				&& enemies.status == LevelEnemies.EnemyEngineStatuses.Paused);
		tap(field(field("weaponsInfo"), "buttonCloseLocation"));
		waitFor("play", 2000, () -> engine.status == GameEngine.GameStatuses.Normal);
		tap(field(info, "buttonEnemiesLocation"));
		waitFor("the enemies panel", 2000, () -> engine.status == GameEngine.GameStatuses.ShowEnemies
				&& enemies.status == LevelEnemies.EnemyEngineStatuses.Paused);
		tap(field(field("enemiesInfo"), "buttonCloseLocation"));
		waitFor("play", 2000, () -> engine.status == GameEngine.GameStatuses.Normal);

		tap(field(info, "buttonUpgradesLocation"));
		waitFor("the upgrades panel", 2000, () -> engine.status == GameEngine.GameStatuses.ShowUpgrades
				&& enemies.status == LevelEnemies.EnemyEngineStatuses.Paused);
		UpgradesPanel upgrades = field("upgradesInfo");
		Rectangle buy = field(upgrades, "buttonBuyLocation");
		LevelCastle castle = field("castle");
		Bitmap castleImage = field(castle, "texture");
		UpgradesPanelItem castleItem = upgrades.items.get(0);
		// The gold is the upgrade's cost plus 100, so 100 is left after buying.
		CSGameContext.gameStats.GainGold(castleItem.stats.upgradeCost + 100);
		tap(castleItem.location);
		tap(buy);
		waitFor("the castle upgrade", 2000, () -> CSGameContext.gameStats.castleLevel == 1);
		assertEquals(100, CSGameContext.gameStats.gold);
		LevelCastle upgraded = field("castle");
		assertTrue(upgraded.stats.maxEnergy > 500);
		// The upgrade replaces the castle object with a stronger one that has a different texture.
		assertNotSame(castleImage, field(upgraded, "texture"));

		tap(upgrades.items.get(1).location);
		// With only 100 gold left, a tap on the buy button leaves the weapon level and the gold
		// unchanged.
		tap(buy);
		assertEquals(0, CSGameContext.gameStats.weaponLevel);
		assertEquals(100, CSGameContext.gameStats.gold);

		UpgradesPanelItem axe = upgrades.items.get(4);
		assertEquals(-1, axe.stats.currentLevel);
		// The gold becomes 100 + cost - 100, exactly the axe's price, so buying it leaves 0.
		CSGameContext.gameStats.GainGold(axe.stats.upgradeCost - 100);
		tap(axe.location);
		tap(buy);
		final int axeType = axe.projectile.projectileType;
		waitFor("the new projectile", 2000, () -> CSGameContext.gameStats.GetProjectileStats(axeType) != null);
		assertEquals(0, CSGameContext.gameStats.gold);
		assertEquals(axeType, items.items.get(1).projectile.projectileType);
		// The bought type 1 takes slot 1 and moves type 2 to slot 2; the selection stays on type
		// 2, now in slot 2.
		assertSame("the selection moves with its projectile", items.items.get(2), items.selectedItem);
		assertTrue(items.selectedItem.isSelected);
		assertEquals(2, items.selectedItem.projectile.projectileType);

		tap(field(upgrades, "buttonCloseLocation"));
		waitFor("play", 2000, () -> engine.status == GameEngine.GameStatuses.Normal
				&& enemies.status == LevelEnemies.EnemyEngineStatuses.Running);
	}

	@Test
	public void paidEditionPlaysWaveMode() throws Exception {
		// The paid edition opens wave mode, reached from the game selection screen through Waves
		// and Continue.
		CSContext.isPaidAppVersion = true;
		savedGame(0, 0);
		GameSelectionActivity selection = start(GameSelectionActivity.class);
		clickText(selection, "Waves");
		WaveModeActivity waveMode = follow(selection, WaveModeActivity.class);
		clickText(waveMode, "Continue");
		play(follow(waveMode, GameActivity.class));
		GameLevel waves = field("gameLevel");
		// Wave mode loads 100 waves and sets gameMode to 1.
		assertEquals(100, waves.waves.size());
		assertEquals(1, CSGameContext.gameMode);

		// All 16 enemy types come, one more than the panel has cells for: a tap on the panel that
		// hits no cell is taken, and the panel still closes.
		tapToStart();
		tap(field(field("levelInfoBar"), "buttonEnemiesLocation"));
		waitFor("the enemies panel", 2000, () -> engine.status == GameEngine.GameStatuses.ShowEnemies
				&& field("enemiesInfo") != null);
		EnemiesPanel panel = field("enemiesInfo");
		assertEquals(16, panel.items.size());
		// This tap lands on the panel's background outside every cell; the close button must still
		// work afterwards.
		tap(field(panel, "infoBackgroundLocation"));
		tap(field(panel, "buttonCloseLocation"));
		waitFor("play", 2000, () -> engine.status == GameEngine.GameStatuses.Normal);

		EndLevelActivity end = loseTheLevel();
		// After a lost wave game the end screen offers Try again and no Continue.
		assertTrue(shown(end, "endLevelBtnTryAgain"));
		assertFalse(shown(end, "endLevelBtnContinue"));
	}

	@Test
	public void everyLevelMapParses() throws Exception {
		ContentManager content = new ContentManager();
		content.ctx = RuntimeEnvironment.getApplication();
		for (String file : new String[] { "level_mountain.xml", "level_plains.xml", "level_forest.xml", "level_snow.xml",
				"level_snow_shine.xml", "level_snow_mountain.xml" }) {
			Level level = Level.FromAsset(file, content);
			// Tiles are loaded into a world without gravity, as only the map's positions are
			// checked.
			level.LoadLevelTiles(new World(Vector2.Zero), content);
			assertNotNull(file, level.weaponPosition0);
			assertNotNull(file, level.respawnPosition);
			assertNotNull(file, level.castleLocation);
			// On every map the enemies appear to the right of the castle.
			assertTrue(file, level.respawnPosition.X > level.castleLocation.right());
			assertEquals(file, -400, level.pTopLeft.X, 0);
		}
	}

	/**
	 * Level 1 of a new story game, which owns the arrow and the given projectile types.
	 */
	private void startLevel1(int... projectileTypes) throws Exception {
		// The game is saved before the activity starts, since the activity loads it from the
		// preferences.
		GameSettings saved = savedGame(0, 0);
		for (int type : projectileTypes) {
			saved.gameStats.UnlockProjectile(type, 0);
		}
		saved.gameStats.Save(RuntimeEnvironment.getApplication());
		play(start(GameActivity.class));
	}

	private void play(GameActivity activity) throws Exception {
		game = activity;
		view = (GameView) view(game, "gameView");
		// The shadow's holder stands in for the system surface: create() runs the surface
		// callbacks, and each frame is drawn into its bitmap.
		surface = ((ShadowCanvasSurfaceView) Shadow.extract(view)).holder;
		surface.create();
		engine = view.getGameEngine();
		// levelStartText is set once the level has loaded, so taps before that could be lost.
		waitFor("the level to load", 10000, () -> field("levelStartText") != null);
	}

	/**
	 * Starts play, lets the first enemy come and puts it into the castle, which has 1 energy
	 * left.
	 */
	private EndLevelActivity loseTheLevel() throws Exception {
		tapToStart();
		final LevelEnemies enemies = field("enemies");
		waitFor("an enemy", 8000, () -> enemies.Enemies.size() > 0);
		LevelCastle castle = field("castle");
		// With 1 energy left, the first hit on the castle ends the level.
		castle.stats.currentEnergy = 1;
		moveToCastle(enemies.Enemies.get(0));
		return endScreen();
	}

	private EndLevelActivity endScreen() throws Exception {
		// The level's end shows as GameActivity starting its next activity.
		waitFor("the end screen", 10000, () -> shadowOf(game).peekNextStartedActivity() != null);
		return follow(game, EndLevelActivity.class);
	}

	private <T> T field(String name) throws Exception {
		return field(engine, name);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared by the owner's own class, not inherited
		// ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		// The cast is unchecked: a wrong type fails with ClassCastException where the caller
		// assigns the result.
		return (T) field.get(owner);
	}

	private void tap(Rectangle r) throws Exception {
		// The centre uses integer division: a rectangle at X 10 with width 25 is tapped at x 22.
		tap(r.X + r.Width / 2, r.Y + r.Height / 2);
		// One frame reads it before the next tap.
		Thread.sleep(100);
	}

	private void tapToStart() throws Exception {
		// A tap while the level waits to start begins play; the test waits up to 3 s for the
		// Normal status.
		tap(400, 240);
		waitFor("the level to start", 3000, () -> engine.status == GameEngine.GameStatuses.Normal);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event gets the current time as both its down time and its event time.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Recycling is possible right after dispatch, because GesturesManager keeps its own copies
		// of the events.
		event.recycle();
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		// Four moves at quarter steps; for example from x 400 to 480 they go to 420, 440, 460 and
		// 480, then the finger is lifted at the end point.
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/**
	 * Puts the enemy just right of the castle, with the game paused so its thread leaves the
	 * world alone meanwhile.
	 */
	private void moveToCastle(BaseEnemy enemy) throws Exception {
		view.pause();
		// The wait gives the game thread time to finish the frame it is running before the body is
		// moved.
		Thread.sleep(150);
		// Only X changes, to -260 px, which is -16.25 sim units; the enemy's height stays the
		// same.
		enemy.body.setPosition(new Vector2(-260 / 16f, enemy.body.getPosition().Y));
		view.resume();
	}

	private void saveFrame(String name) throws Exception {
		Bitmap frame;
		// The game thread draws each frame while holding the holder.
		synchronized (surface) {
			// The frame is copied so that later frames can't change it while it is being
			// compressed.
			frame = surface.frame.copy(Bitmap.Config.ARGB_8888, false);
		}
		// The folder is relative to the working directory and is created if missing.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
