/*
 * An animated enemy that walks sideways and hops again and again. Each update adds gravity, and
 * then checkWallHit handles all collisions. That method reverses on invisibleRect rectangles or on
 * "Ground" tiles ahead, and lands on "Ground" tiles below or above, which sets isGrounded. After
 * the Enemy hit test, the move and the animation step, a grounded jumper jumps at once. The next
 * landing re-arms the hop.
 */
package com.lantezo.adventure.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lantezo.adventure.managers.GameManager;

public class Jumper extends Enemy{

	private static final float RESIZE_FACTOR = 1;

	/**
	 * All speeds are in world units per update call. Horizontal motion starts to the left.
	 */
	private static final float JUMPER_VELOCITY = -0.04f;
	private static final float jumpVelocity = 0.2f;
	/**
	 * Each call lowers vertical speed by 0.02, so a 0.2 jump peaks after 10 calls.
	 */
	private static final Vector2 gravity = new Vector2(0, -0.02f);
	
	private int ANIMATION_FRAME_SIZE = 4;

	enum Direction {LEFT, RIGHT};
	Direction direction = Direction.LEFT;
	
	TextureRegion walkSheet;
	private boolean isGrounded;
	Animation<TextureRegion> walkAnimation;

	TextureRegion currentFrame;
	float stateTime;
	
	public Jumper(float width, float height, TextureRegion jumperSheet, float xPos, float yPos, 
			int frameSize, float percentageWidthPosition, float percentageWidthSize){
		
		this.percentageWidthPosition = percentageWidthPosition;
		this.percentageWidthSize = percentageWidthSize;

		velocity = new Vector2(JUMPER_VELOCITY, 0);
		rectangle = new Rectangle();
		
		ANIMATION_FRAME_SIZE = frameSize;

		walkSheet = jumperSheet;

		// The sheet is a single row of frames.
		TextureRegion[][] tmp = walkSheet.split(walkSheet.getRegionWidth()/ANIMATION_FRAME_SIZE, walkSheet.getRegionHeight());
		TextureRegion[] walkFrames = tmp[0];
		walkAnimation = new Animation(0.15f, walkFrames);
		walkAnimation.setPlayMode(Animation.PlayMode.LOOP);

		currentFrame = walkAnimation.getKeyFrame(stateTime, true);

		sprite = new Sprite(currentFrame);

		sprite.setPosition(xPos, yPos);
		
		sprite.setSize(sprite.getWidth()*RESIZE_FACTOR/16f, sprite.getHeight()*RESIZE_FACTOR/16f);
		
	}
	
	public void update(){
		rectangle.set(getRectangleXPosition(), sprite.getY(), getRectangleWidth(), sprite.getHeight());

		// Gravity is applied before collisions, so the vertical probe uses this frame's falling
		// speed.
		velocity.add(gravity);

		checkWallHit();
		
		// Enemy.update reads the hitbox as it is left by checkWallHit.
		super.update();
		
		sprite.setPosition(sprite.getX() + velocity.x, sprite.getY() + velocity.y);
		
		stateTime += Gdx.graphics.getDeltaTime();
		currentFrame = walkAnimation.getKeyFrame(stateTime, true);
		sprite.setRegion(currentFrame);
		
		// Zero horizontal speed counts as left.
		if (velocity.x > 0)
			direction = Direction.RIGHT;
		else
			direction = Direction.LEFT;
		
		if (direction == Direction.RIGHT){
			sprite.flip(true, false);
		}
		else
			sprite.setFlip(false, false);
		
		// Landing sets isGrounded inside checkWallHit, so this hop starts on the same update as
		// the landing.
		if (isGrounded){
			jump();
		}
	}
	
	public void render(SpriteBatch spriteBatch) {
		sprite.draw(spriteBatch);
	}

	public void drawDebug(ShapeRenderer shapeRenderer){
		shapeRenderer.rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
	}
	
	public void checkWallHit(){
		rectangle.set(getRectangleXPosition(), sprite.getY(), getRectangleWidth(), sprite.getHeight());
		
		Array<Rectangle> tiles = GameManager.invisibleRect;

		
		for(Rectangle tile : tiles){
			if(rectangle.overlaps(tile)){
				velocity.x *=  -1;
				break;
			}
		}
		
		// The hitbox is shifted by the horizontal speed to test where it will be next.
		rectangle.x += velocity.x;

		tiles = GameManager._mapMgr.getHorizNeightbourTiles( velocity, rectangle, "Ground");

		for(Rectangle tile : tiles){
			if(rectangle.overlaps(tile)){
				velocity.x *=  -1;
				break;
			}
		}

		// The x position is restored so that the vertical test uses the current x.
		rectangle.x = getRectangleXPosition();

		// The neighbour tiles are looked up before the shift, and then the hitbox moves by the
		// vertical speed.
		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity, rectangle, "Ground");

		rectangle.y += velocity.y;
		
		for(Rectangle tile : tiles){
			if(rectangle.overlaps(tile)){
				// The sprite is snapped to the tile's top. For a tile at y 3 with height 1, the
				// sprite ends at y 4, and vertical speed is cleared.
				sprite.setY(tile.y + tile.height);
				velocity.y = 0;
				isGrounded = true;
				break;
			}
		}

	}

	/**
	 * Vertical speed is set to 0.2 and isGrounded is cleared, so the jump fires once per landing.
	 */
	public void jump(){

		// The jumper can jump only when it's on the ground.
		if (isGrounded){
			velocity.y = jumpVelocity;
			isGrounded = false;
		}
	}
	
	/**
	 * The offset comes from percentageWidthPosition and matches the hitbox used by Enemy.update.
	 */
	public float getRectangleXPosition(){
		return sprite.getX() + (sprite.getWidth() * percentageWidthPosition);   
	}
	
	public float getRectangleWidth(){
		return sprite.getWidth() * percentageWidthSize;   
	}

}
