/*
 * Holds fixed asset names and paths: three bare image or sprite-sheet names, four texture-pack
 * paths, and the ordered list of level map files.
 */
package com.lantezo.adventure;

public class GameConstants {

    /**
     * These three are names without folder or extension, unlike the pack entries below, which are
     * full internal paths.
     */
    public final static String rightPaddleImage = "rightPaddle";
    public final static String leftPaddleImage = "leftPaddle";
    public final static String playerSpriteSheet = "bob_spritesheet";
    public final static String texturePack = "data/pack1.pack";
    public final static String enemiesPack = "data/enemiesPack.pack";
    public final static String playerPack = "data/playerPack.pack";
    public final static String miscPack = "data/misc/miscPack.pack";
    /**
     * Nineteen Tiled map paths, from mapa01 to mapa19; the trailing comma adds no extra element.
     */
    public final static String[] levels = { "data/maps/mapa01.tmx",
            "data/maps/mapa02.tmx", "data/maps/mapa03.tmx",
            "data/maps/mapa04.tmx", "data/maps/mapa05.tmx",
            "data/maps/mapa06.tmx", "data/maps/mapa07.tmx",
            "data/maps/mapa08.tmx", "data/maps/mapa09.tmx",
            "data/maps/mapa10.tmx", "data/maps/mapa11.tmx",
            "data/maps/mapa12.tmx", "data/maps/mapa13.tmx",
            "data/maps/mapa14.tmx", "data/maps/mapa15.tmx",
            "data/maps/mapa16.tmx", "data/maps/mapa17.tmx",
            "data/maps/mapa18.tmx", "data/maps/mapa19.tmx", };
}
