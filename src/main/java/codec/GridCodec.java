package codec;

import app.audio.SaveGame;

/** Reads a cell grid of the old save file. */
public final class GridCodec {
    /**
     * Rows are separated by ';' and cells by ','. A row may end with a ',' or not, and the last ';'
     * may be missing: SaveGame.parseGrid expects every row to end with ",;".
     */
    public static int[][] decode(String data) {
        String rows = data.endsWith(";") ? data : data + ";";
        return SaveGame.parseGrid(rows.replace(",;", ";").replace(";", ",;"));
    }
}
