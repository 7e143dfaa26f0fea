package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.audio.AssetRegistry;
import config.Config;
import app.level.TileMap;

public final class TileSheet {
    public static int visibleColumns = 12;
    
    public final TileMap mainMap;
    public final TileMap altMap;
    public final TextureRegion[][] tiles;
    public int sheetColumns;
    public final int nearRows;

    public TileSheet(TileMap map, TileMap overlay, boolean underground) {
        this.mainMap = map;
        this.altMap = overlay;
        // visibleColumns is static, so each new sheet overwrites it for every other sheet. For example, a
        // logicalWidth of 480 gives 480 / 32 + 3 = 18.
        visibleColumns = Config.logicalWidth / 32 + 3;
        this.sheetColumns = 5;
        
        final AssetRegistry assets = AssetRegistry.INSTANCE;
        TextureRegion[][] set = assets.defaultTiles;
        
        // The kind checks are independent, and any kind other than 0, 1 or 2 keeps the default
        // tiles and sheetColumns 5.
        if (map.kind == 0) {
            this.sheetColumns = 5;
        }
        if (map.kind == 2) {
            this.sheetColumns = 3;
            set = assets.castleTiles;
        }
        if (map.kind == 1) {
            this.sheetColumns = 4;
            set = underground ? assets.undergroundTiles : assets.groundTiles;
        }
        
        this.tiles = set;
        this.nearRows = Config.logicalHeight / 2 + 2;
    }
}
