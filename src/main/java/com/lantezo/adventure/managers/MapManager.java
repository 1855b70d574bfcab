/*
 * Loads a Tiled map into an orthographic renderer, keeps the shared game camera on the player
 * inside the map's bounds, and turns map contents into game data. Object layers are read by name
 * ("Enemies", "Plataforms", "InvisibleCollision", "key items"), and their pixel positions are
 * divided by 16 to get world units, so one tile cell is one world unit. Collision code calls the
 * neighbour-tile methods, which narrow a tile layer to the cells a moving rectangle is about to
 * touch and return pooled rectangles. mapInit must run before the other methods, since each of
 * them reads _currentMap.
 */
package com.lantezo.adventure.managers;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.lantezo.adventure.GameScreen;
import com.lantezo.adventure.gameobjects.Enemy;
import com.lantezo.adventure.gameobjects.Flyer;
import com.lantezo.adventure.gameobjects.Jumper;
import com.lantezo.adventure.gameobjects.Plataforms.FallingPlataform;
import com.lantezo.adventure.gameobjects.Plataforms.LeftRightPlataform;
import com.lantezo.adventure.gameobjects.Plataforms.Plataforms;
import com.lantezo.adventure.gameobjects.Plataforms.StationaryPlataform;
import com.lantezo.adventure.gameobjects.Plataforms.VerticalPlataform;
import com.lantezo.adventure.gameobjects.Shooter;
import com.lantezo.adventure.gameobjects.Slime;
import com.lantezo.adventure.gameobjects.TomatoHead;

import java.util.Iterator;

public class MapManager {
    /**
     * Shared by every MapManager instance; rectangles handed out by getLayerTiles come from here
     * and are returned on the next call.
     */
    static private Pool<Rectangle> rectPool = new Pool<Rectangle>() {
        @Override
        protected Rectangle newObject () {
            return new Rectangle();
        }
    };
    /**
     * Reused result of getLayerTiles; its contents are replaced on every call, so a caller must
     * finish with the returned array before asking for tiles again.
     */
    static private Array<Rectangle> tiles = new Array<Rectangle>();
    private TiledMap _currentMap = null;
    private TiledMapTileLayer _groundLayer;
    public OrthogonalTiledMapRenderer mapRenderer;
    public int mapWidth,mapHeight;

    public void loadLayers(TiledMap map)
    {
        // Caches the tile layer named "Ground"; the cast throws if that layer is an object layer
        // rather than a tile layer.
        _groundLayer = (TiledMapTileLayer)map.getLayers().get("Ground");
    }
    public void mapInit(TiledMap map)
    {
        _currentMap = map;
        // A unit scale of 0.0625 draws 16 map pixels per world unit, matching the /16 conversions
        // applied to object positions below.
        mapRenderer = new OrthogonalTiledMapRenderer(_currentMap,0.0625f);
        // The view spans 20 by 10 world units with y pointing up.
        GameScreen.camera.setToOrtho(false,20,10);
        GameScreen.camera.update();
        // The renderer takes the camera's matrix and visible bounds here, so this must follow
        // camera.update(); moving the camera later needs another setView, as moveCameraWithPlayer
        // does.
        mapRenderer.setView(GameScreen.camera);
    }
    public MapLayer getLayer(String layerName){
        return _currentMap.getLayers().get(layerName);
    }
    public void renderMap()
    {
         mapRenderer.render();
    }
    public void setMapDimensions()
    {
        // Map "width" and "height" properties are tile counts, which equal world units at this
        // scale.
        MapProperties proprieties = _currentMap.getProperties();
        mapWidth = Integer.parseInt(proprieties.get("width").toString());
        mapHeight = Integer.parseInt(proprieties.get("height").toString());
    }
    public void moveCameraWithPlayer()
    {
        // Dimensions are re-read from the map properties on every call, so a newly set map is
        // picked up without a separate call.
        setMapDimensions();
        // follow the player, clamped so the view stays inside the map
        GameScreen.camera.position.x = GameManager._player.playerSprite.getX();
        // Example with viewport width 20 and map width 100: player x 3 gives 3 - 10 <= 0, so the
        // centre becomes 10; player x 95 gives 95 + 10 >= 100, so it becomes 90. Because the left
        // check runs first, a map narrower than the viewport pins the view to its left edge.
        if(GameScreen.camera.position.x-GameScreen.camera.viewportWidth/2<=0)
        {
            GameScreen.camera.position.x = GameScreen.camera.viewportWidth/2;
        }else if(GameScreen.camera.position.x+GameScreen.camera.viewportWidth/2>=mapWidth)
        {
            GameScreen.camera.position.x = mapWidth-GameScreen.camera.viewportWidth/2;
        }
        // Centres one unit above the sprite's origin, then clamps vertically the same way, with
        // the bottom check taking precedence.
        GameScreen.camera.position.y = GameManager._player.playerSprite.getY()+1;
        if(GameScreen.camera.position.y-GameScreen.camera.viewportHeight/2<=0)
        {
            GameScreen.camera.position.y = GameScreen.camera.viewportHeight/2;
        }else if(GameScreen.camera.position.y+GameScreen.camera.viewportHeight/2>=mapHeight)
        {
            GameScreen.camera.position.y = mapHeight-GameScreen.camera.viewportHeight/2;
        }
        // Pushes the moved camera to the renderer so renderMap draws the new view.
        mapRenderer.setView(GameScreen.camera);
    }
    /**
     * Collects a 1x1 rectangle for every non-empty cell of the named tile layer inside the
     * inclusive cell range startX..endX by startY..endY; rectangles are in cell coordinates, equal
     * to world units.
     */
    public Array<Rectangle> getLayerTiles(int startX,int endX, int startY,int endY,String layerName){
        TiledMapTileLayer layer = (TiledMapTileLayer)_currentMap.getLayers().get(layerName);
        // Returns the previous call's rectangles to the pool before reuse, so earlier results must
        // not be held.
        rectPool.freeAll(tiles);
        tiles.clear();

        for(int y = startY;y<=endY;++y) {
            for(int x = startX; x<=endX;++x) {
                // libGDX returns null both for empty cells and for coordinates outside the layer,
                // so ranges running past the map edge simply yield fewer tiles.
                TiledMapTileLayer.Cell cell = layer.getCell(x, y);
                if(cell!= null) {
                    Rectangle rect = rectPool.obtain();
                    rect.set(x, y, 1, 1);
                    tiles.add(rect);
                }
            }
        }
        return tiles;
    }
    /**
     * Looks up the single column of cells the sprite's leading side will enter after moving by
     * velocity.x, spanning every row from its bottom to its top.
     */
    public Array<Rectangle> getHorizNeightbourTiles(Vector2 velocity, Rectangle sprite, String layerName){
        int startX, startY, endX, endY;
        if(velocity.x>0){
            // Example: x 2.5, width 0.8, velocity 0.1 gives (int) 3.4 = column 3; moving left with
            // velocity -0.1 instead checks (int) 2.4 = column 2.
            endX = (int) (sprite.getX() + sprite.getWidth() + velocity.x);
            startX = endX;
        }
        else{
            endX = (int) (sprite.getX() + velocity.x);
            startX = endX;
        }
        // Casting truncates, so rows run from the cell containing the bottom edge to the cell
        // containing the top edge.
        startY= (int)(sprite.getY());
        endY = (int) (sprite.getY()+sprite.getHeight());

        return getLayerTiles(startX,endX,startY,endY,layerName);
    }
    /**
     * Looks up the single row of cells above or below the sprite across every column its width
     * covers.
     */
    public Array<Rectangle> getVertNeightbourTiles(Vector2 velocity, Rectangle sprite, String layerName ){
        int startX, startY, endX, endY;
        if(velocity.y> 0){
            // Moving up checks the row holding the top edge as it stands, without adding
            // velocity.y.
            endY = (int) (sprite.getY() + sprite.getHeight());
            startY = endY;
        }
        else{
            // Moving down, or standing still, checks the row the bottom edge reaches: y 4.2 with
            // velocity -0.3 gives (int) 3.9 = row 3.
            endY = (int) (sprite.getY() + velocity.y);
            startY = endY;
        }
        startX= (int)sprite.getX();
        endX = (int) (sprite.getX()+sprite.getWidth());
        return getLayerTiles(startX,endX,startY,endY,layerName);
    }


    /**
     * Builds enemies from the "Enemies" object layer and appends them to the given array; width
     * and height are passed unchanged to each enemy.
     */
    public void spawnEnemies(Array<Enemy> enemies,float width,float height)
    {
        Iterator<MapObject> mapObjectIterator = _currentMap.getLayers().get("Enemies").getObjects().iterator();
        while(mapObjectIterator.hasNext())
        {
            MapObject mapObject = mapObjectIterator.next();
            // Every object must carry framesize, sprite, wPos and wSize properties, since they are
            // parsed before its name is checked; a missing one makes get return null and toString
            // throw.
            int frameSize = Integer.parseInt(mapObject.getProperties().get("framesize").toString());
            String spriteName =  mapObject.getProperties().get("sprite").toString();
            float wPos =  Float.parseFloat(mapObject.getProperties().get("wPos").toString());
            float wSize =  Float.parseFloat(mapObject.getProperties().get("wSize").toString());
            // Names are tested in separate ifs, and an object whose name matches none is skipped.
            // A rectangle at pixel x 320 spawns at world x 20, and each sprite region is looked up
            // by the object's sprite property in the enemies atlas.
            if(mapObject.getName().equals("tomato")) {
                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                TomatoHead tomato = new TomatoHead(width, height,
                        AssetUtility.getTextureRegionInATextureAtlas("data/enemiesPack.pack", spriteName),
                        rectangle.getX() * 1f / 16f, rectangle.getY() * 1f / 16f,frameSize,wPos,wSize);
                enemies.add(tomato);
            }
            if(mapObject.getName().equals("slime")) {
                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                Slime slime = new Slime(width, height,
                        AssetUtility.getTextureRegionInATextureAtlas("data/enemiesPack.pack", spriteName),
                        rectangle.getX() * 1f / 16f, rectangle.getY() * 1f / 16f,frameSize,wPos,wSize);
                enemies.add(slime);
            }
            if(mapObject.getName().equals("shooter")) {
                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                Shooter shooter = new Shooter(width, height,
                        AssetUtility.getTextureRegionInATextureAtlas("data/enemiesPack.pack", spriteName),
                        rectangle.getX() * 1f / 16f, rectangle.getY() * 1f / 16f,frameSize,wPos,wSize);
                enemies.add(shooter);
            }
            if(mapObject.getName().equals("jumper")) {
                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                Jumper jumper = new Jumper(width, height,
                        AssetUtility.getTextureRegionInATextureAtlas("data/enemiesPack.pack", spriteName),
                        rectangle.getX() * 1f / 16f, rectangle.getY() * 1f / 16f,frameSize,wPos,wSize);
                enemies.add(jumper);
            }
            if(mapObject.getName().equals("flyer")) {
                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                Flyer fly = new Flyer(width, height,
                        AssetUtility.getTextureRegionInATextureAtlas("data/enemiesPack.pack", spriteName),
                        rectangle.getX() * 1f / 16f, rectangle.getY() * 1f / 16f,frameSize,wPos,wSize);
                enemies.add(fly);
            }


        }
    }
    /**
     * Builds platforms from the "Plataforms" object layer by object name; unknown names are
     * ignored and the array is appended to, not cleared.
     */
    public void spawnPlataforms(Array<Plataforms> plataforms, float width, float height)
    {
        Iterator<MapObject> mapObjectIterator = _currentMap.getLayers().get("Plataforms").getObjects().iterator();
        while(mapObjectIterator.hasNext())
        {
            MapObject mapObject = mapObjectIterator.next();
            // Horiz, Vert and Falling platforms all use the "plataform" region from the misc atlas
            // and take their size from width and height.
            if(mapObject.getName().equals("Horiz")) {
                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                LeftRightPlataform horizPlataform = new LeftRightPlataform(width, height,
                        AssetUtility.getTextureRegionInATextureAtlas("data/misc/miscPack.pack", "plataform"),
                        rectangle.getX() * 1f / 16f, rectangle.getY()  * 1f / 16f);
                plataforms.add(horizPlataform);
            }
            else if(mapObject.getName().equals("Vert")){

                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                VerticalPlataform vertPlataform = new VerticalPlataform(width, height,
                        AssetUtility.getTextureRegionInATextureAtlas("data/misc/miscPack.pack", "plataform"),
                        rectangle.getX() * 1f / 16f, rectangle.getY()  * 1f / 16f);
                plataforms.add(vertPlataform);
            }
            else if(mapObject.getName().equals("Falling")) {
                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                FallingPlataform fallingPlataform = new FallingPlataform(width, height,
                        AssetUtility.getTextureRegionInATextureAtlas("data/misc/miscPack.pack", "plataform"),
                        rectangle.getX() * 1f / 16f, rectangle.getY()  * 1f / 16f);
                plataforms.add(fallingPlataform);
            }else
                if(mapObject.getName().equals("Stopped")) {
                Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
                StationaryPlataform stoppedPlataform = new StationaryPlataform(rectangle.getWidth() * 1f / 16f, rectangle.getHeight() * 1f / 16f,
                        rectangle.getX() * 1f / 16f, rectangle.getY()  * 1f / 16f);
                plataforms.add(stoppedPlataform);
            }
        }
    }
    /**
     * Appends, without clearing, a 1x1 world-unit rectangle at the position of each object named
     * "collision"; the object's own width and height are ignored.
     */
    public void getInvisibleCollisionLayer(Array<Rectangle> invisibleRect) {
        Iterator<MapObject> mapObjectIterator = _currentMap.getLayers().get("InvisibleCollision").getObjects().iterator();
        while(mapObjectIterator.hasNext()) {
            MapObject mapObject = mapObjectIterator.next();
            if(mapObject.getName().equals("collision")) {
                Rectangle rectangle = new Rectangle();
                Rectangle rect = ((RectangleMapObject) mapObject).getRectangle();
                rectangle.set(rect.getX()*1f/16f, rect.getY()*1f/16f, 1, 1);
                invisibleRect.add(rectangle);
            }
        }

    }
    /**
     * Returns a new array on each call, holding a 1x1 world-unit rectangle at every object named
     * "door" in the "key items" layer; other objects there are skipped.
     */
    public Array<Rectangle> spawnDoor() {
        Iterator<MapObject> mapObjectIterator = _currentMap.getLayers().get("key items").getObjects().iterator();
        Array<Rectangle> rectArray = new Array<>();
        while(mapObjectIterator.hasNext()){
            MapObject mapObject = mapObjectIterator.next();
            if(mapObject.getName().equals("door")){
                Rectangle rectangle = new Rectangle();
                Rectangle rect = ((RectangleMapObject) mapObject).getRectangle();
                rectangle.set(rect.getX()*1f/16f,rect.getY()*1f/16f, 1, 1);
                rectArray.add(rectangle);
            }
        }
        return rectArray;
    }
}
