/*
 * Static holder that builds six translucent on-screen controls from the controllers atlas: two
 * arrows at bottom left, jump and shoot at bottom right, music and effect toggles at top right.
 * initializePaddles must run before renderUI, since every sprite is null until then. Sizes scale
 * with screen width only, while positions use fractions of width and height as margins. Several
 * positions are derived from sprites placed earlier, so the creation order inside
 * initializePaddles matters.
 */
package com.lantezo.adventure.managers;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ControllersUIManager {
	
	public static Sprite leftPaddleSprite;
	public static TextureRegion leftPaddleTexture;
	
	public static Sprite rightPaddleSprite;
	public static TextureRegion rightPaddleTexture;
	
	public static Sprite jumpPaddleSprite;
	public static TextureRegion jumpPaddleTexture;
	
	public static Sprite shootPaddleSprite;
	public static TextureRegion shootPaddleTexture;
	
	public static Sprite pauseMusicSprite;
	public static TextureRegion pauseMusicTexture;
	
	public static Sprite pauseEffectSprite;
	public static TextureRegion pauseEffectTexture;
	
	public static final float PADDLE_HORIZ_POSITION_FACTOR = 0.02f; //relative to the width of screen
	public static final float PADDLE_VERT_POSITION_FACTOR = 0.01f; //relative to the height of screen
	public static final float PADDLE_RESIZE_FACTOR = 700f; //relative to width of screen hence increase value will
														 //decrease size
	public static final float PADDLE_RESIZE_FACTOR_HEIGHT = 500f; 
	/**
	 * 1 is fully opaque; the toggles add 0.05 to this.
	 */
	public static final float PADDLE_ALPHA = 0.7f; 
	
	public static void initializePaddles (float screenwidth, float screenheight){
		
		leftPaddleTexture = AssetUtility.getTextureRegionInATextureAtlas("data/controllers.pack","lineDark19");
		leftPaddleSprite = new Sprite(leftPaddleTexture);
		// E.g. a 100x100 region on a 1400-wide screen becomes 200 wide and 280 tall.
		leftPaddleSprite.setSize(leftPaddleSprite.getWidth()*(screenwidth/PADDLE_RESIZE_FACTOR),leftPaddleSprite.getHeight()*(screenwidth/PADDLE_RESIZE_FACTOR_HEIGHT));
		leftPaddleSprite.setPosition(screenwidth*PADDLE_HORIZ_POSITION_FACTOR, screenheight*PADDLE_VERT_POSITION_FACTOR);
		leftPaddleSprite.setAlpha(PADDLE_ALPHA);
		
		// Same region as the left paddle; the horizontal flip below mirrors it to point the other
		// way.
		rightPaddleTexture = AssetUtility.getTextureRegionInATextureAtlas("data/controllers.pack","lineDark19");
		rightPaddleSprite = new Sprite(rightPaddleTexture);
		rightPaddleSprite.setSize(rightPaddleSprite.getWidth()*(screenwidth/PADDLE_RESIZE_FACTOR),rightPaddleSprite.getHeight()*(screenwidth/PADDLE_RESIZE_FACTOR_HEIGHT));
		// Placed one margin to the right of the left paddle's right edge: on a 1000-wide screen
		// the margin is 20, so a 100-wide left paddle at 20 puts this one at 140.
		rightPaddleSprite.setPosition(leftPaddleSprite.getX()+leftPaddleSprite.getWidth()+screenwidth*PADDLE_HORIZ_POSITION_FACTOR, screenheight*PADDLE_VERT_POSITION_FACTOR);
		rightPaddleSprite.flip(true, false);
		rightPaddleSprite.setAlpha(PADDLE_ALPHA);
		
		jumpPaddleTexture = AssetUtility.getTextureRegionInATextureAtlas("data/controllers.pack","lineDark31");
		jumpPaddleSprite = new Sprite(jumpPaddleTexture);
		jumpPaddleSprite.setSize(jumpPaddleSprite.getWidth()*(screenwidth/PADDLE_RESIZE_FACTOR),jumpPaddleSprite.getHeight()*(screenwidth/PADDLE_RESIZE_FACTOR_HEIGHT));
		// Right-aligned so its right edge sits one margin in from the screen's right edge.
		jumpPaddleSprite.setPosition(screenwidth*(1f-PADDLE_HORIZ_POSITION_FACTOR)-jumpPaddleSprite.getWidth(),screenheight*PADDLE_VERT_POSITION_FACTOR);
		jumpPaddleSprite.setAlpha(PADDLE_ALPHA);
		
		shootPaddleTexture = AssetUtility.getTextureRegionInATextureAtlas("data/controllers.pack","lineDark32");
		shootPaddleSprite = new Sprite(shootPaddleTexture);
		shootPaddleSprite.setSize(shootPaddleSprite.getWidth()*(screenwidth/PADDLE_RESIZE_FACTOR),shootPaddleSprite.getHeight()*(screenwidth/PADDLE_RESIZE_FACTOR_HEIGHT));
		// Sits left of the jump paddle with one margin between them, so the jump sprite must
		// already be sized and placed.
		shootPaddleSprite.setPosition(jumpPaddleSprite.getX()-shootPaddleSprite.getWidth()-(screenwidth*PADDLE_HORIZ_POSITION_FACTOR),screenheight*PADDLE_VERT_POSITION_FACTOR);
		shootPaddleSprite.setAlpha(PADDLE_ALPHA);
		
		pauseEffectTexture = AssetUtility.getTextureRegionInATextureAtlas("data/controllers.pack","soundEffect");
		pauseEffectSprite = new Sprite(pauseEffectTexture);
		pauseEffectSprite.setSize(pauseEffectSprite.getWidth()*(screenwidth/PADDLE_RESIZE_FACTOR),pauseEffectSprite.getHeight()*(screenwidth/PADDLE_RESIZE_FACTOR));
		// Top-right corner, with its top edge inset by 1% of the screen height.
		pauseEffectSprite.setPosition(screenwidth*(1f-PADDLE_HORIZ_POSITION_FACTOR)-pauseEffectSprite.getWidth(),screenheight*(1f-PADDLE_VERT_POSITION_FACTOR)-pauseEffectSprite.getHeight());
		pauseEffectSprite.setAlpha(PADDLE_ALPHA+0.05f);
		
		pauseMusicTexture = AssetUtility.getTextureRegionInATextureAtlas("data/controllers.pack","music");
		pauseMusicSprite = new Sprite(pauseMusicTexture);
		pauseMusicSprite.setSize(pauseMusicSprite.getWidth()*(screenwidth/PADDLE_RESIZE_FACTOR),pauseMusicSprite.getHeight()*(screenwidth/PADDLE_RESIZE_FACTOR));
		// To the left of the effect sprite plus one extra margin, so that sprite must be sized
		// first.
		pauseMusicSprite.setPosition(screenwidth*(1f-PADDLE_HORIZ_POSITION_FACTOR)-pauseMusicSprite.getWidth()-pauseEffectSprite.getWidth()-(screenwidth*PADDLE_HORIZ_POSITION_FACTOR),
				screenheight*(1f-PADDLE_VERT_POSITION_FACTOR)-pauseMusicSprite.getHeight());
		pauseMusicSprite.setAlpha(PADDLE_ALPHA+0.05f);
		
		
	}
	
	/**
	 * Sprites are drawn in this order, so a later one covers an earlier one where they overlap;
	 * the batch must already have begun drawing.
	 */
	public static void renderUI(SpriteBatch spriteBatch){
		leftPaddleSprite.draw(spriteBatch);
		rightPaddleSprite.draw(spriteBatch);
		jumpPaddleSprite.draw(spriteBatch);
		shootPaddleSprite.draw(spriteBatch);
		
		pauseMusicSprite.draw(spriteBatch);
		pauseEffectSprite.draw(spriteBatch);
		
	}

	/**
	 * Releases nothing; the sprites and regions stay referenced.
	 */
	public static void dispose() {
		
	}
}
