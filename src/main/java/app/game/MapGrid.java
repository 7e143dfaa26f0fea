/*
 * Holds a tile map together with the number of 16-unit columns that cover the logical width, plus
 * two spare.
 */
package app.game;

import app.level.TileMap;
import config.Config;

public final class MapGrid {
    public final int visibleColumns;

    public final TileMap map;

    public MapGrid(TileMap tileMap) {
        this.map = tileMap;
        this.visibleColumns = Config.logicalWidth / 16 + 2;
    }
}
