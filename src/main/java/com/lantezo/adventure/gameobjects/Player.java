/*
 * Runs one player character: a sprite moved each frame by a velocity vector, a collision rectangle
 * narrower than the sprite, and input flags set by the keyboard and touch paddles. update applies
 * input, friction and gravity. It then runs a fixed chain of checks against map tile layers,
 * enemies and doors through GameManager, which adjust velocity, position, score and lives, before
 * it moves the sprite and picks the frame to draw. init must run first because it creates the
 * rectangle, velocity and sprite that every other method uses. Punch, bullet, map and sounds are
 * shared through GameManager, and score and lives through GameData.
 */
package com.lantezo.adventure.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lantezo.adventure.GameData;
import com.lantezo.adventure.MainGame;
import com.lantezo.adventure.managers.AssetUtility;
import com.lantezo.adventure.managers.GameManager;

public class Player {

	/**
	 * Upward y velocity that checkLadder sets each frame while the player overlaps a Climb tile
	 * with the climb button held.
	 */
	public static final float CLIMB_VELOCITY = 0.09f;

	public static final float PLAYER_RESIZE_FACTOR = 500f;
	/**
	 * Subtracted toward zero every update, so a held direction key moves the player 0.1 - 0.03 =
	 * 0.07 units per frame.
	 */
	private static final float damping = 0.03f;
	/**
	 * Initial y velocity of a jump; with gravity taking 0.02 per frame, the rise lasts about 0.38
	 * / 0.02 = 19 frames.
	 */
	private static final float jumpVelocity = 0.38f;
	private static final float maxVelocity = 0.1f;
	/**
	 * Value copied into respawnCounter by getHit.
	 */
	static float respawnDelay = 1; // how long before respawn
	/**
	 * Added to velocity.y once per update, i.e. -0.02 per frame.
	 */
	private static final Vector2 gravity = new Vector2(0, -2f * (1 / 100f));
	/**
	 * Number of equal-width columns the walk region is split into.
	 */
	private static int ANIMATION_FRAME_SIZE = 4;
	private static float ANIMATION_TIME_PERIOD = 0.09f;
	Animation<TextureRegion> climbingAnimation;
	TextureRegion climbingSheet;
	TextureRegion currentFrame;
	/**
	 * The keyboard pair and the paddle pair are each kept mutually exclusive by their setters, but
	 * a keyboard flag and a paddle flag can both be set.
	 */
	boolean isLeftPressed;
	boolean isRightPaddleTouched;
	boolean isRightPressed;
	boolean isLeftPaddleTouched;
	/**
	 * Fractions of the sprite width giving the collision rectangle's left offset and width; init
	 * sets them to 0.2 and 0.7.
	 */
	float percentageWidthPosition;
	float percentageWidthSize;
	public enum Direction {
		LEFT, RIGHT, UP, DOWN
	}

	public enum LifeState {
		ALIVE, DEAD
	}

	public enum Weapon {
		PUNCH, SHOOT
	}

	/**
	 * Rebuilt from the sprite position by most check methods, so its value depends on which step
	 * of update last set it.
	 */
	public Rectangle playerRectangle;
	public Sprite playerSprite;
	float stateTime;
	public Vector2 velocity;
	Animation<TextureRegion> walkAnimation;

	TextureRegion walkSheet;
	public LifeState lifeState = LifeState.ALIVE;
	public float respawnCounter = 0;
	private float shootAnimationTime = 0;
	private boolean shootState = false;
	public boolean climbButton = false;
	public boolean isClimbing = false;
	/**
	 * True when the player moves horizontally while not punching; selects the walk animation over
	 * the stopped frame.
	 */
	boolean updateAnimationStateTime = false;
	/**
	 * Cleared by jump and set again only when a downward move hits a Ground or Breakable tile.
	 */
	boolean isGrounded = true;
	private TextureRegion jumpFrame = AssetUtility
			.getTextureRegionInATextureAtlas("data/playerPack.pack", "jump");
	private TextureRegion punchFrame = AssetUtility
			.getTextureRegionInATextureAtlas("data/playerPack.pack", "punch");
	private TextureRegion stoppedFrame = AssetUtility
			.getTextureRegionInATextureAtlas("data/playerPack.pack", "stopped");

	Weapon selectedWeapon = Weapon.PUNCH;
	Direction direction = Direction.RIGHT;

	/**
	 * Splits the walk region into 4 frames and the climbing region into 2, both looped at 0.09 s
	 * per frame.
	 */
	public void init(float width, float height, TextureRegion walk) {
		playerRectangle = new Rectangle();

		velocity = new Vector2(0, 0);
		walkSheet = walk;
		climbingSheet = new TextureRegion(AssetUtility
				.getTextureRegionInATextureAtlas("data/playerPack.pack",
						"climbing"));

		TextureRegion[][] tmp = walkSheet.split(walkSheet.getRegionWidth()
				/ ANIMATION_FRAME_SIZE, walkSheet.getRegionHeight());

		TextureRegion[][] tmp2 = climbingSheet.split(
				climbingSheet.getRegionWidth() / 2, climbingSheet
						.getRegionHeight());// climbingSheet

		TextureRegion[] walkFrames = tmp[0];
		TextureRegion[] climbFrames = tmp2[0];

		// player animations
		walkAnimation = new Animation(ANIMATION_TIME_PERIOD, walkFrames);
		climbingAnimation = new Animation(ANIMATION_TIME_PERIOD, climbFrames);
		walkAnimation.setPlayMode(Animation.PlayMode.LOOP);
		climbingAnimation.setPlayMode(Animation.PlayMode.LOOP);

		currentFrame = walkAnimation.getKeyFrame(stateTime, true);

		playerSprite = new Sprite(currentFrame);

		// The same start point (0, 5) is reused by respawnPlayer.
		setPosition(0, 5);

		// Width is used for both dimensions, so the sprite is square: a 64-pixel-wide frame gives
		// 64 / 16 * 1.2 = 4.8 units per side.
		playerSprite.setSize(playerSprite.getWidth() * (1f / 16f) * 1.2f,
				playerSprite.getWidth() * (1f / 16f) * 1.2f);

		// set rectangle with the position of 1/5 and width of 7/10
		setRectanglePosition(0.2f, 0.7f);

	}

	public void render(SpriteBatch batch) {

		// setRegion copies the frame's unflipped coordinates, so the flip below mirrors it afresh
		// each frame instead of toggling back and forth.
		playerSprite.setRegion(currentFrame);

		if (direction == Direction.LEFT) {
			playerSprite.flip(true, false);

		} else if (direction == Direction.RIGHT) {
			playerSprite.flip(false, false);
		}

		playerSprite.draw(batch);
	}

	public void drawDebug(ShapeRenderer shapeRenderer) {
		shapeRenderer.rect(playerRectangle.x, playerRectangle.y,
				playerRectangle.width, playerRectangle.height);
	}

	/**
	 * Order matters: velocity is set from input, damped and given gravity before the collision
	 * checks, which may zero or replace it, and only then does movePlayer apply it.
	 */
	public void update() {
		updateAnimationStateTime = false;

		// Right wins when a right flag and a left flag are both set.
		if (isRightPressed || isRightPaddleTouched) {
			// movement speed
			direction = Direction.RIGHT;
			velocity.x = maxVelocity;

		} else if (isLeftPressed || isLeftPaddleTouched) {
			direction = Direction.LEFT;
			velocity.x = -maxVelocity;
		}

		// effect of friction
		if (velocity.x < 0) {
			velocity.x = velocity.x + damping;
		} else if (velocity.x > 0) {
			velocity.x = velocity.x - damping;
		}

		// While a punch is active the punch frame is held for 0.15 s of accumulated frame time
		// before normal frames return.
		if (shootState) {

			currentFrame = punchFrame;
			shootAnimationTime += Gdx.graphics.getDeltaTime();
			if (shootAnimationTime > 0.15f) {
				shootState = false;
				shootAnimationTime = 0f;
			}
		} else {
			if (velocity.x != 0) {
				updateAnimationStateTime = true;
			}
		}
		// reset velocity to 0
		if (direction == Direction.RIGHT && velocity.x <= 0.02f) {
			velocity.x = 0;
		} else if (direction == Direction.LEFT && velocity.x >= -0.02f) {
			velocity.x = 0;
		}

		// add gravity to velocity
		velocity.add(gravity);

		// check collisions and update player sprite position
		checkWallHit(); // will update Y and X according to the hits
		checkCollectibleHit();
		checkHazards();

		checkEnemies();

		checkCollectibleWeaponsHit();
		checkLadder();

		checkDoor();

		checkBreakableHit();
		checkOutBounds();

		// Applies whatever velocity remains after all checks have adjusted it.
		movePlayer(velocity.x, velocity.y);

		stateTime += Gdx.graphics.getDeltaTime();

		// Frame priority: punch frame, then jump frame in the air, climbing animation when
		// climbing and not grounded, else walk or stopped.
		if (!shootState) {
			if (!isGrounded && !isClimbing) {
				currentFrame = jumpFrame;

			} else if (isClimbing && !isGrounded) {
				currentFrame = climbingAnimation.getKeyFrame(stateTime, true);

			} else {
				if (updateAnimationStateTime) {
					currentFrame = walkAnimation.getKeyFrame(stateTime, true);
				} else {
					currentFrame = stoppedFrame;
				}
			}
		}

		// Leaves the rectangle one velocity step ahead of the sprite, which is what drawDebug
		// shows.
		playerRectangle.set(getRectangleXPosition() + velocity.x,
				playerSprite.getY() + velocity.y, getRectangleWidth(),
				playerSprite.getHeight());

	}

	// utility methods

	public void setPosition(float x, float y) {
		playerSprite.setPosition(x, y);
	}

	public void movePlayer(float x, float y) {
		playerSprite.setPosition(playerSprite.getX() + x, playerSprite.getY()
				+ y);
	}

	/**
	 * Only a grounded player gets the jump velocity, and clearing isGrounded stops repeated calls
	 * in the air from jumping again; the frame set here is replaced by update's frame choice.
	 */
	public void jump() {
		playerRectangle.set(getRectangleXPosition(),
				playerSprite.getY() + velocity.y, getRectangleWidth(),
				playerSprite.getHeight());

		currentFrame = AssetUtility.getTextureRegionInATextureAtlas(
				"data/playerPack.pack", "jump");
		if (isGrounded) {
			velocity.y = jumpVelocity;

			GameManager.playSoundEffect("data/sound/jump.wav");
			isGrounded = false;
		}
	}

	public void setYvelocity(float x) {
		velocity.y = 0;
	}

	public void setGrounded(boolean isGrounded) {
		this.isGrounded = isGrounded;
	}

	/**
	 * Pressing left clears right; releasing left leaves right untouched.
	 */
	public void setLeftPressed(boolean isPressed) {
		if (isPressed) {
			if (isRightPressed) {
				isRightPressed = false;
			}
		}
		isLeftPressed = isPressed;
	}

	public void setRightPressed(boolean isPressed) {

		if (isPressed) {
			if (isLeftPressed) {
				isLeftPressed = false;
			}
		}
		isRightPressed = isPressed;
	}

	/**
	 * Touching the left paddle clears the right paddle flag; releasing it changes nothing else.
	 */
	public void setLeftPaddleTouched(boolean isTouched) {
		if (isRightPaddleTouched) {
			if (isTouched) {
				isRightPaddleTouched = false;
			}
		}
		isLeftPaddleTouched = isTouched;
	}

	public void setRightPaddleTouched(boolean isTouched) {
		if (isLeftPaddleTouched) {
			if (isTouched) {
				isLeftPaddleTouched = false;
			}
		}
		isRightPaddleTouched = isTouched;
	}

	/**
	 * Resolves movement against the Ground layer, horizontal neighbours first and then vertical
	 * ones.
	 */
	public void checkWallHit() {
		playerRectangle.set(getRectangleXPosition(), playerSprite.getY(),
				getRectangleWidth(), playerSprite.getHeight());

		Array<Rectangle> tiles = GameManager._mapMgr.getHorizNeightbourTiles(
				velocity, playerRectangle, "Ground");

		for (Rectangle tile : tiles) {
			// Any returned horizontal neighbour tile stops horizontal motion for this frame,
			// whether or not it overlaps.
			velocity.x = 0;
			// if collision, adjust x position
			if (playerRectangle.overlaps(tile)) {
				if (velocity.x > 0) {
					playerSprite
							.setX(tile.x - playerSprite.getWidth() - 0.1f);

				} else if (velocity.x < 0) {
					playerSprite
							.setX(tile.x + tile.width + 0.1f);
				}
				break;
			}

		}

		// player rectangle x position update due to the x position change of tile
		playerRectangle.x = getRectangleXPosition();

		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity,
				playerRectangle, "Ground");

		// The rectangle is shifted by this frame's vertical velocity so the overlap test looks at
		// where the player is about to be.
		playerRectangle.y += velocity.y;

		for (Rectangle tile : tiles) {

			// if collision, adjust y position and stop y velocity
			if (playerRectangle.overlaps(tile)) {
				if (velocity.y > 0) {
					playerSprite.setY(tile.y
							- playerSprite.getHeight());

				} else if (velocity.y < 0) {
					// Landing puts the sprite's bottom on the tile top, marks it grounded and ends
					// climbing; e.g. falling at -0.1 onto a tile with top 3 gives y = 3.
					playerSprite.setY(tile.y + tile.height);
					isGrounded = true;
					isClimbing = false;
				}

				// Zeroed after snapping so movePlayer adds no further vertical movement this
				// frame.
				velocity.y = 0;
				break;
			}

		}

	}

	/**
	 * Breaks blocks hit by the punch or bullet, then blocks the player against the Breakable layer
	 * as checkWallHit does for Ground, but without ending climbing.
	 */
	public void checkBreakableHit() {

		playerRectangle.set(getRectangleXPosition(), playerSprite.getY(),
				getRectangleWidth(), playerSprite.getHeight());

		// calculate the punch distance from the wall that can break
		Array<Rectangle> tiles = GameManager._mapMgr.getLayerTiles(
				(int) (playerSprite.getX() - 200),
				(int) (playerSprite.getX() + 200),
				(int) (playerSprite.getY() - 100),
				(int) (playerSprite.getY() + 100), "Breakable");

		TiledMapTileLayer layer = (TiledMapTileLayer) GameManager.map
				.getLayers().get("Breakable");
		for (Rectangle tile : tiles) {
			if (GameManager.punch.rectangle.overlaps(tile)
					|| GameManager.bullet.rectangle.overlaps(tile)) {
				GameManager.playSoundEffect("data/sound/breakBlock.wav");

				GameManager.bullet.state = Bullet.State.DEAD;
				// Tile rectangles are in cell units, so their x and y serve as cell indices;
				// clearing the cell removes the block, and the bullet is set DEAD by any hit, even
				// one made by the punch.
				layer.setCell((int) tile.x, (int) tile.y, null);
			}

		}

		tiles = GameManager._mapMgr.getHorizNeightbourTiles(velocity,
				playerRectangle, "Breakable");

		for (Rectangle tile : tiles) {
			velocity.x = 0;
			// if collision, adjust x position
			if (playerRectangle.overlaps(tile)) {
				if (velocity.x > 0) {
					playerSprite
							.setX(tile.x - playerSprite.getWidth() - 0.1f);

				} else if (velocity.x < 0) {
					playerSprite
							.setX(tile.x + tile.width + 0.1f);
				}
				break;
			}

		}

		// player rectangle x position update due to the x position change of
		// tile
		playerRectangle.x = getRectangleXPosition();
		playerRectangle.y += velocity.y;

		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity,
				playerRectangle, "Breakable");
		for (Rectangle tile : tiles) {

			// if collision, adjust y position and stop y velocity
			if (playerRectangle.overlaps(tile)) {
				if (velocity.y > 0) {
					playerSprite.setY(tile.y
							- playerSprite.getHeight());

				} else if (velocity.y < 0) {
					playerSprite.setY(tile.y + tile.height);

					isGrounded = true;
				}

				velocity.y = 0;
				break;
			}

		}

	}

	/**
	 * Collects Coins tiles the player overlaps: adds the tile's points property to the score, and
	 * each collection that brings the score to 100 or more turns 100 points into a life.
	 */
	public void checkCollectibleHit() {

		playerRectangle.set(getRectangleXPosition(), playerSprite.getY(),
				getRectangleWidth(), playerSprite.getHeight());

		Array<Rectangle> tiles = GameManager._mapMgr.getHorizNeightbourTiles(
				velocity, playerRectangle, "Coins");

		TiledMapTileLayer layer = (TiledMapTileLayer) GameManager.map
				.getLayers().get("Coins");
		int itemPoints;
		for (Rectangle tile : tiles) {
			if (playerRectangle.overlaps(tile)) {
				itemPoints = Integer.parseInt(layer
						.getCell((int) tile.x, (int) tile.y).getTile()
						.getProperties().get("points").toString());
				GameData.score += itemPoints;
				GameManager.playSoundEffect("data/sound/coin.wav");
				// E.g. score 95 plus a 10-point coin gives 105, which becomes score 5 and one
				// extra life.
				if (GameData.score >= 100) {
					GameData.score -= 100;
					GameData.lives++;

				}
				// The cell is removed so the same coin cannot be counted again, and break limits
				// collection to one coin per pass.
				layer.setCell((int) tile.x, (int) tile.y, null);
				break;
			}
		}

		playerRectangle.x = getRectangleXPosition();

		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity,
				playerRectangle, "Coins");

		playerRectangle.y += velocity.y;

		for (Rectangle tile : tiles) {
			if (playerRectangle.overlaps(tile)) {
				GameManager.playSoundEffect("data/sound/coin.wav");
				itemPoints = Integer.parseInt(layer
						.getCell((int) tile.x, (int) tile.y).getTile()
						.getProperties().get("points").toString());

				GameData.score += itemPoints;
				if (GameData.score >= 100) {
					GameData.score -= 100;
					GameData.lives++;

				}
				layer.setCell((int) tile.x, (int) tile.y, null);
				break;
			}
		}
	}

	public void checkHazards() {

		playerRectangle.set(getRectangleXPosition(), playerSprite.getY(),
				getRectangleWidth(), playerSprite.getHeight());

		// getVertNeightbourTiles refills the list and the rectangles that
		// getHorizNeightbourTiles returns, so the horizontal tiles are copied first
		Array<Rectangle> tiles = new Array<Rectangle>();
		for (Rectangle tile : GameManager._mapMgr.getHorizNeightbourTiles(
				velocity, playerRectangle, "Hazard")) {
			tiles.add(new Rectangle(tile));
		}

		Array<Rectangle> tiles2 = GameManager._mapMgr.getVertNeightbourTiles(
				velocity, playerRectangle, "Hazard");

		tiles.addAll(tiles2);

		// The first overlapping hazard calls getHit once for this frame.
		for (Rectangle tile : tiles) {
			if (playerRectangle.overlaps(tile)) {
				getHit();
				break;
			}

		}
	}

	public void checkEnemies() {
		for (Enemy enemy : GameManager.enemies) {

			// any contact with a living enemy kills the player
			if (playerRectangle.overlaps(enemy.rectangle)
					&& enemy.state == Enemy.State.ALIVE) {
				// Set before getHit, so the state is DEAD even when getHit, with no lives left,
				// goes to the start screen instead.
				lifeState = LifeState.DEAD;
				getHit();
				break;

			}

		}
	}

	// explosion on hit. calculate number of lives left and activate respawn
	// counter
	public void getHit() {
		// With lives left, the player is marked dead and the explosion effect is placed at the
		// sprite's centre.
		if (GameData.lives > 0) {
			lifeState = LifeState.DEAD;
			respawnCounter = respawnDelay;

			GameManager.explosionEffect.setPosition(playerSprite.getX()
					+ playerSprite.getWidth() / 2, playerSprite.getY()
					+ playerSprite.getHeight() / 2);
			// false keeps the size that GameManager.initialize scaled the effect to
			GameManager.explosionEffect.reset(false);

			// reset weapons

			selectedWeapon = Weapon.PUNCH;

			GameManager.playSoundEffect("data/sound/die.wav");

		} else {
			// With no lives left, control returns to the start screen and the asset manager is
			// cleared.
			GameManager.callStartScreen();
			AssetUtility.clearAssetManager();
		}
	}

	// takes a life, saves lives and score and puts the player back at the
	// start position
	public void respawnPlayer() {
		GameData.lives--;

		// flush writes the stored lives and score so they persist.
		MainGame.pref.putInteger("lives", GameData.lives);
		MainGame.pref.putInteger("score", GameData.score);
		MainGame.pref.flush();

		setPosition(0, 5);

	}

	public void checkWeapon() {
		// start the punch, and the shot for a gun, of the selected weapon
		if (lifeState != LifeState.DEAD) {
			switch (selectedWeapon) {
			case PUNCH:
				shootState = true;

				punch();
				GameManager.playSoundEffect("data/sound/punch.wav");
				break;

			case SHOOT:
				// A gun also triggers a punch, so the punch rectangle still exists while shooting.
				shootState = true;
				punch();

				shoot();
				shootState = true;
				GameManager.playSoundEffect("data/sound/shoot.wav");
				break;

			}
		}
	}

	/**
	 * Fires only when the single shared bullet is DEAD, from the sprite edge the player faces, at
	 * 0.3 of the sprite height; e.g. height 4.8 puts it 1.44 above the sprite base.
	 */
	public void shoot() {
		if (GameManager.bullet.state == Bullet.State.DEAD) {

			if (direction == Direction.RIGHT) {
				GameManager.bullet.reset(playerSprite.getX()
						+ playerSprite.getWidth(), playerSprite.getY()+playerSprite.getHeight() / 2*0.6f, false);
			} else {
				// The third argument is true only when the player is not facing right.
				GameManager.bullet.reset(playerSprite.getX(), playerSprite.getY()+playerSprite.getHeight() / 2*0.6f,
						true);
			}

		}

	}

	/**
	 * A punch that is still ALIVE is not restarted by another press.
	 */
	public void punch() {
		if (GameManager.punch.state == Punch.State.DEAD) {
			GameManager.punch.reset();
		}

	}

	/**
	 * Picks up a Weapons tile: type gun reskins the bullet and selects SHOOT, type punch reskins
	 * the punch and selects PUNCH, and any other type is only removed.
	 */
	public void checkCollectibleWeaponsHit() {

		playerRectangle.set(getRectangleXPosition(), playerSprite.getY(),
				getRectangleWidth(), playerSprite.getHeight());

		Array<Rectangle> tiles = GameManager._mapMgr.getHorizNeightbourTiles(
				velocity, playerRectangle, "Weapons");

		TiledMapTileLayer layer = (TiledMapTileLayer) GameManager.map
				.getLayers().get("Weapons");

		for (Rectangle tile : tiles) {
			if (playerRectangle.overlaps(tile)) {
				GameManager.playSoundEffect("data/sound/weapon.wav");
				MapProperties tilepropreties = layer
						.getCell((int) tile.x, (int) tile.y).getTile()
						.getProperties();

				String name = tilepropreties.get("skin").toString();

				if (tilepropreties.get("type").toString().equals("gun")) {

					GameManager.bullet
							.changeSkin(AssetUtility
									.getTextureRegionInATextureAtlas(
											"data/weaponsPack.pack", name));
					selectedWeapon = Weapon.SHOOT;

				} else if (tilepropreties.get("type").toString()
						.equals("punch")) {
					GameManager.punch.changeSkin(AssetUtility
							.getTextureRegionInATextureAtlas(
									"data/weaponsPack.pack", name));
					selectedWeapon = Weapon.PUNCH;
				}
				layer.setCell((int) tile.x, (int) tile.y, null);
				break;
			}

		}

		playerRectangle.x = getRectangleXPosition();
		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity,
				playerRectangle, "Weapons");

		playerRectangle.y += velocity.y;

		for (Rectangle tile : tiles) {
			if (playerRectangle.overlaps(tile)) {
				GameManager.playSoundEffect("data/sound/weapon.wav");
				MapProperties tilepropreties = layer
						.getCell((int) tile.x, (int) tile.y).getTile()
						.getProperties();

				String name = tilepropreties.get("skin").toString();

				if (tilepropreties.get("type").toString().equals("gun")) {

					GameManager.bullet
							.changeSkin(AssetUtility
									.getTextureRegionInATextureAtlas(
											"data/weaponsPack.pack", name));
					selectedWeapon = Weapon.SHOOT;

				} else if (tilepropreties.get("type").toString()
						.equals("punch")) {
					GameManager.punch.changeSkin(AssetUtility
							.getTextureRegionInATextureAtlas(
									"data/weaponsPack.pack", name));
					selectedWeapon = Weapon.PUNCH;
				}
				layer.setCell((int) tile.x, (int) tile.y, null);
				break;
			}

		}

	}

	public void climb(boolean isClimb) {
		// Only stores the flag; checkLadder reads it on the next update.
		this.climbButton = isClimb;

	}

	/**
	 * Uses the rectangle left by the preceding check instead of rebuilding it.
	 */
	public void checkLadder() {

		Array<Rectangle> tiles = GameManager._mapMgr.getHorizNeightbourTiles(
				velocity, playerRectangle, "Climb");
		for (Rectangle tile : tiles) {

			if (playerRectangle.overlaps(tile) && climbButton) {

				isClimbing = true;
				// Replaces the y velocity after gravity was added, so the player rises 0.09 units
				// per frame.
				velocity.y = CLIMB_VELOCITY;
				break;
			}
			isClimbing = false;
		}

		// When it returns tiles, this vertical pass decides the final flag; a pass that returns no
		// tiles leaves isClimbing as it was.
		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity,
				playerRectangle, "Climb");

		for (Rectangle tile : tiles) {

			if (playerRectangle.overlaps(tile) && climbButton) {

				isClimbing = true;
				velocity.y = CLIMB_VELOCITY;
				break;
			}
			isClimbing = false;
		}

	}

	/**
	 * Overlapping any rectangle in GameManager.door plays the door sound and moves to the next
	 * level.
	 */
	public void checkDoor() {
		playerRectangle.set(getRectangleXPosition(), playerSprite.getY(),
				getRectangleWidth(), playerSprite.getHeight());
		Array<Rectangle> tiles = GameManager.door;

		for (Rectangle tile : tiles) {
			if (tiles != null) {
				if (playerRectangle.overlaps(tile)) {
					GameManager.playSoundEffect("data/sound/porta.wav");

					GameManager.callNextLevelScreen();
				}

			}
		}

	}

	public void checkOutBounds() {
		// Only leftward motion past x = 0 is stopped; the position itself is not clamped.
		if (velocity.x < 0 && playerSprite.getX() < 0) {
			velocity.x = 0;
		}

	}
	// player rectangle methods

	public void setRectanglePosition(float percentageWidthPosition,
			float percentageWidthSize) {

		// Stores the fractions that getRectangleXPosition and getRectangleWidth reuse; e.g. sprite
		// width 4.8 at x 10 gives rectangle x 10.96 and width 3.36.
		this.percentageWidthPosition = percentageWidthPosition;
		this.percentageWidthSize = percentageWidthSize;
		playerRectangle.set(playerSprite.getX() + playerSprite.getWidth()
				* percentageWidthPosition, playerSprite.getY(),
				playerSprite.getWidth() * percentageWidthSize,
				playerSprite.getHeight());

	}

	public void setRectanglePosition() {
		// Moves the rectangle to the sprite without changing its size.
		playerRectangle.setPosition(getRectangleXPosition(),
				playerSprite.getY());
	}

	/**
	 * Both getters derive from the current sprite, so they follow any movement or resize.
	 */
	public float getRectangleXPosition() {

		return playerSprite.getX() + playerSprite.getWidth()
				* percentageWidthPosition;
	}

	public float getRectangleWidth() {
		return playerSprite.getWidth() * percentageWidthSize;
	}

}
