/*
 * Plays a single-row, eight-frame sprite-sheet animation once at a chosen spot. initialize must
 * run first to slice the sheet and build the sprite; setEffectPositionAndPlay moves it and starts
 * playback. render calls update every frame, which advances time by the frame delta and clears the
 * playing flag once the last frame has passed, and the sprite is drawn only while that flag is
 * set.
 */
package com.lantezo.adventure.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class EffectManager {

	Animation<TextureRegion> effectAnimation;
	Sprite sprite;
	float stateTime; // used to accumulate animation time
	TextureRegion effectSheet;
	TextureRegion currentFrame;
	
	private int ANIMATION_FRAME_SIZE = 8;
	public void initialize(TextureRegion effectSheet){

		this.effectSheet = effectSheet;
		// Cuts the sheet into eight equal columns of full height, e.g. a 256-wide sheet gives
		// 32-pixel frames; only the first row is used.
		TextureRegion[][] effectFrames = effectSheet.split(effectSheet.getRegionWidth()/ANIMATION_FRAME_SIZE,effectSheet.getRegionHeight());
		TextureRegion[] frames = effectFrames[0];		
		// 0.05 seconds per frame, so eight frames last 0.4 seconds.
		effectAnimation = new Animation(0.05f,frames );
		effectAnimation.setPlayMode(Animation.PlayMode.LOOP);
				
		currentFrame = effectAnimation.getKeyFrame(stateTime, true);
		sprite = new Sprite(currentFrame);
		// Pixels divided by 16 and then halved, so a 32-pixel frame becomes 1 world unit.
		sprite.setSize(sprite.getWidth() * (1f/16f)*0.5f,sprite.getHeight() * (1f/16f)*0.5f);
		
	}
	
	float startTime = 0.0f;
	float effectTime = 0.5f;
	boolean animationState = false;
	public void setEffectPositionAndPlay(float x, float y){
		sprite.setPosition(x,y);
		startTime = 0.0f;
		animationState = true;
	}
	
	public void setSize(float x , float y){
		sprite.setSize(x, y);
	}
	
	public void update(){
		// The region is set from the frame chosen last update, so what is drawn trails the
		// animation time by one frame.
		sprite.setRegion(currentFrame);
		if(animationState){
			stateTime += Gdx.graphics.getDeltaTime();
			
			currentFrame = effectAnimation.getKeyFrame(stateTime,true);
			startTime += stateTime;
		}
		
		// True once stateTime passes eight frame durations (0.4 seconds), whatever the play mode;
		// resetting time here makes the next play start from frame zero.
		if(effectAnimation.isAnimationFinished(stateTime)) {
			stateTime = 0f;
			animationState = false;
		}

	}

	public void render(SpriteBatch spriteBatch){
		
		update();
		
		if(animationState)
			sprite.draw(spriteBatch);

	}
}
