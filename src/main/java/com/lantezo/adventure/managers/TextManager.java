/*
 * Draws a heads-up display: icons for lives, coins and level stacked down the top-left corner,
 * each followed by its current value from GameData. All state is static, so initialize must run
 * with the screen size and font before displayMessage is called inside an open batch.
 */
package com.lantezo.adventure.managers;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantezo.adventure.GameData;

public class TextManager {
    static BitmapFont font;
    static Sprite heart, coinSprite, levelSprite;
    static float width,height;
    final private static float RESIZE_FACTOR = 1350F, RESIZE_FACTOR_HEIGHT = 1000F;
    static GlyphLayout layout;
    public static void initialize(float width, float height, BitmapFont font){
        TextManager.font = font;
        heart = new Sprite(AssetUtility.getTextureAsset("UI/heart.png"));
        coinSprite = new Sprite(AssetUtility.getTextureAsset("UI/coin.png"));
        levelSprite = new Sprite(AssetUtility.getTextureAsset("UI/level.png"));

        layout = new GlyphLayout();
        TextManager.width = width;
        TextManager.height = height;
        // Font scale grows with screen width; for example, a 1500-pixel-wide screen gives scale 2.
        font.getData().setScale(width/750);

        // Icons keep their native size on a 1350 by 1000 screen and scale separately on each axis.
        heart.setSize(heart.getWidth()*(width/RESIZE_FACTOR), heart.getHeight()*(height/RESIZE_FACTOR_HEIGHT));
        coinSprite.setSize(coinSprite.getWidth()*(width/RESIZE_FACTOR), coinSprite.getHeight()*(height/RESIZE_FACTOR_HEIGHT));
        levelSprite.setSize(levelSprite.getWidth()*(width/RESIZE_FACTOR), levelSprite.getHeight()*(height/RESIZE_FACTOR_HEIGHT));

        // The heart's top sits at 99% of screen height; the coin and level icons follow below it,
        // each 4 pixels under the previous one.
        heart.setPosition(0.015F * width, 0.99F * height - heart.getHeight());
        coinSprite.setPosition(0.015F * width, heart.getY()-coinSprite.getHeight()-4);
        levelSprite.setPosition(0.015F * width, coinSprite.getY()-levelSprite.getHeight()-4);

    }

    public static void displayMessage(SpriteBatch batch){
        // Level index is zero-based, so one is added for display.
        int curLvl = GameData.currentLevelIndex+1;

        layout.setText(font,"Coins : "+ GameData.score);
        // Each value starts at its icon's right edge, with its y at the icon's top.
        font.draw(batch, " : "+ GameData.score, coinSprite.getWidth()+coinSprite.getX(),coinSprite.getY()+coinSprite.getHeight());
        font.draw(batch, " : "+ GameData.lives, heart.getWidth()+heart.getX(),heart.getY()+heart.getHeight());
        font.draw(batch, " : "+curLvl, levelSprite.getWidth()+levelSprite.getX(),levelSprite.getY()+levelSprite.getHeight());
        heart.draw(batch);
        coinSprite.draw(batch);
        levelSprite.draw(batch);



    }
}
