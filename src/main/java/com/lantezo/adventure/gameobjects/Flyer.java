/*
 * An animated enemy that patrols sideways with no gravity. Its velocity flips sign whenever its
 * hitbox touches any rectangle in GameManager.invisibleRect. Each update rebuilds the hitbox from
 * the sprite and checks for walls. It then lets Enemy test for bullet and punch hits, moves the
 * sprite, and advances the looping animation. The animation is mirrored when the enemy moves
 * right.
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

public class Flyer extends Enemy {

	private static final float RESIZE_FACTOR = 1;

	/**
	 * This is in world units per update call, not per second, and it starts the flyer moving left.
	 */
	private static final float FLY_VELOCITY = -0.04f;
	
	private int ANIMATION_FRAME_SIZE = 3;

	enum Direction {LEFT, RIGHT};
	Direction direction = Direction.LEFT;
	
	TextureRegion walkSheet;
	Animation<TextureRegion> walkAnimation;

	TextureRegion currentFrame;
	float stateTime;
	
	
	public Flyer(float width, float height, TextureRegion flyerSheet, float xPos, float yPos, 
				int frameSize, float percentageWidthPosition, float percentageWidthSize){

		this.percentageWidthPosition = percentageWidthPosition;
		this.percentageWidthSize = percentageWidthSize;

		velocity = new Vector2(FLY_VELOCITY, 0);
		rectangle = new Rectangle();
		
		ANIMATION_FRAME_SIZE = frameSize;

		walkSheet = flyerSheet;

		// The sheet is a single row of frames.
		TextureRegion[][] tmp = walkSheet.split(walkSheet.getRegionWidth()/ANIMATION_FRAME_SIZE, walkSheet.getRegionHeight());
		// Each frame is the region width divided by frameSize. For example, a 96px sheet with
		// frameSize 3 gives 32px frames, and only the first row is used.
		TextureRegion[] walkFrames = tmp[0];
		// Each frame lasts 0.15 seconds, and the animation loops.
		walkAnimation = new Animation(0.15f, walkFrames);
		walkAnimation.setPlayMode(Animation.PlayMode.LOOP);

		currentFrame = walkAnimation.getKeyFrame(stateTime, true);

		sprite = new Sprite(currentFrame);
		sprite.setPosition(xPos, yPos);
		
		// With RESIZE_FACTOR 1, a 32px frame becomes 2x2 world units.
		sprite.setSize(sprite.getWidth()*RESIZE_FACTOR/16f, sprite.getHeight()*RESIZE_FACTOR/16f);

	}

	@Override
	public void render(SpriteBatch spriteBatch) {
		sprite.draw(spriteBatch);
	}

	public void drawDebug(ShapeRenderer shapeRenderer){
		shapeRenderer.rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
	}
	
	public void update(){
		
		
		// The hitbox uses the percentage fields for x and width, but the sprite's full y and
		// height.
		rectangle.set(getRectangleXPosition(), sprite.getY(), getRectangleWidth(), sprite.getHeight());
		
		checkWallHit();

		// Hit checks run after a possible reversal, but before the move.
		super.update();
		
		// A zero x velocity keeps the previous direction.
		if (velocity.x < 0)
			direction = Direction.LEFT;
		else if (velocity.x > 0)
			direction = Direction.RIGHT;

		sprite.setPosition(sprite.getX() + velocity.x, sprite.getY() + velocity.y);
		
		// The animation advances by elapsed time, while movement advances a fixed amount per call.
		stateTime += Gdx.graphics.getDeltaTime();
		currentFrame = walkAnimation.getKeyFrame(stateTime, true);
		sprite.setRegion(currentFrame);

		if (direction == Direction.RIGHT){
			sprite.flip(true, false);
		}
		else
			sprite.setFlip(false, false);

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
	}
	
	/**
	 * For a sprite 2 units wide with percentageWidthPosition 0.25, the hitbox starts 0.5 units
	 * right of the sprite's x.
	 */
	public float getRectangleXPosition(){
		return sprite.getX() + (sprite.getWidth() * percentageWidthPosition);   
	}
	
	public float getRectangleWidth(){
		return sprite.getWidth() * percentageWidthSize;   
	}

}
