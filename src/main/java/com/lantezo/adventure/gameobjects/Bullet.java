/*
 * A single bullet sprite that flies sideways and can be used again: reset places it and gives it a
 * speed, and update moves it each frame until it dies. It dies when it leaves the camera view or
 * touches a neighbouring "Ground" tile. Enemy.update reads this bullet's rectangle and state
 * through GameManager.bullet and can also mark it dead. state is null until reset is first called.
 */
package com.lantezo.adventure.gameobjects;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lantezo.adventure.GameScreen;
import com.lantezo.adventure.managers.GameManager;

public class Bullet {

	private static final float RESIZE_FACTOR = 700;

	public State state;
	Rectangle rectangle;
	
	Direction direction;
	enum Direction {RIGHT, LEFT};

	Sprite sprite;
	Vector2 velocity;

	Rectangle temp = new Rectangle();

	private float BULLET_VELOCITY;
	
	public enum State {DEAD, ALIVE}

	/**
	 * The sprite is scaled to 1/16 of its region's pixel size, so a 16x16 region becomes 1x1 world
	 * units.
	 */
	public Bullet(float width, float height, TextureRegion bulletRegion, float bulletVelocity){
		sprite = new Sprite(bulletRegion);
		velocity = new Vector2();
		rectangle = new Rectangle();
		BULLET_VELOCITY = bulletVelocity;
		
		// Set the size of the sprite.
		sprite.setSize(sprite.getWidth()*1/16f, sprite.getHeight()*1/16f);

	}
	
	public void update(){
		OrthographicCamera camera = GameScreen.camera;

		float camX = camera.position.x; 
		float camY = camera.position.y;

		// The rectangle is refreshed before the tests so that the camera check, the wall check and
		// any enemy overlap test all see this frame's position.
		rectangle.set(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
		// The bullet dies once it leaves the visible camera area.
		temp.set(camX - (camera.viewportWidth / 2 ), camY - (camera.viewportHeight / 2 ), camera.viewportWidth, camera.viewportHeight);
		// The view rectangle is centred on the camera, so a camera at (10,5) with a 20x10 viewport
		// covers (0,0) to (20,10).
		if (!temp.overlaps(rectangle))
			state = State.DEAD;
		else{
			// If this marks the bullet DEAD, the move below still runs this frame.
			checkWallHit();

		    sprite.setX(sprite.getX() + velocity.x);

		}	
	}
	
	public void render(SpriteBatch spriteBatch){
		sprite.draw(spriteBatch);
	}
	
	/**
	 * Velocity is purely horizontal, and its sign comes from isLeftDirection.
	 */
	public void reset(float xPos, float yPos, boolean isLeftDirection){
		
		state = State.ALIVE;
		
		sprite.setPosition(xPos, yPos);
		
		if (isLeftDirection){
			direction = Direction.LEFT;
			velocity.set(-BULLET_VELOCITY, 0);
		}
		else{
			direction = Direction.RIGHT;
			velocity.set(BULLET_VELOCITY, 0);

		}
	}

	public void checkWallHit(){
		// Only tiles next to the rectangle in the direction of velocity are returned, so the
		// bullet must have been reset before this runs.
		Array<Rectangle> tiles = GameManager._mapMgr.getHorizNeightbourTiles(velocity, rectangle, "Ground");

		for(Rectangle tile : tiles){
			if(rectangle.overlaps(tile)){
				state = State.DEAD;
				break;
			}
		}
	}

	public void changeSkin(TextureRegion bulletRegion) {
		sprite.setRegion(bulletRegion);	
	}
}
