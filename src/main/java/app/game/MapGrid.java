package app.game;

import app.level.TileMap;
import config.Config;

public final class MapGrid {
    public final int tileSize;

    public final TileMap map;

    public MapGrid(TileMap tileMap) {
        this.map = tileMap;
        // This uses integer division; for example, a logicalWidth of 480 gives 30 + 2 = 32.
        this.tileSize = Config.logicalWidth / 16 + 2;
    }
}
