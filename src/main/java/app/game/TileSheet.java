package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.audio.AssetRegistry;
import config.Config;
import app.level.TileMap;

public final class TileSheet {
    public static int pad = 12;
    
    public final TileMap mainMap;
    public final TileMap altMap;
    public final TextureRegion[][] tiles;
    public int variant;
    public final int margin;

    public TileSheet(TileMap map, TileMap overlay, boolean underground) {
        this.mainMap = map;
        this.altMap = overlay;
        // pad is static, so each new sheet overwrites it for every other sheet. For example, a
        // logicalWidth of 480 gives 480 / 32 + 3 = 18.
        pad = Config.logicalWidth / 32 + 3;
        this.variant = 5;
        
        final AssetRegistry assets = AssetRegistry.INSTANCE;
        TextureRegion[][] set = assets.defaultTiles;
        
        // The kind checks are independent, and any kind other than 0, 1 or 2 keeps the default
        // tiles and variant 5.
        if (map.kind == 0) {
            this.variant = 5;
            set = set;
        }
        if (map.kind == 2) {
            this.variant = 3;
            set = assets.castleTiles;
        }
        if (map.kind == 1) {
            this.variant = 4;
            set = underground ? assets.undergroundTiles : assets.groundTiles;
        }
        
        this.tiles = set;
        this.margin = Config.logicalHeight / 2 + 2;
    }
}
