/*
 * Runs one level screen that loads its tile map from an internal file and adds a boss once.
 * loadLevel builds the map, then its grid and tile sheet, and the grid needs the map that was just
 * read. pause first calls the base screen's pause, then may add a CastleBoss to the shared sprite
 * list.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.audio.ScreenController;
import app.entity.CastleBoss;
import app.level.TileMap;
import app.level.TileMapFactory;

public final class GameLevel
extends LevelScreen {
    public int bossSpawned;

    @Override
    public final void pause() {
        super.pause();
        // The bossSpawned flag makes the boss spawn only once: on the first pause after the player's x
        // passes 960.
        if (this.bossSpawned == 0 && this.player.posX > 960.0f) {
            this.bossSpawned = 1;
            this.sprites.add(new CastleBoss(this));
            return;
        }
    }

    @Override
    public final void loadLevel(String path) {
        // Try-with-resources closes the stream whether reading works or not. A read failure only
        // clears loaded and leaves the earlier map fields unchanged.
        try (InputStream inputStream = Gdx.files.internal(path).read()) {
            this.tileMap = TileMap.read(new DataInputStream(inputStream));
            this.tileMap.kind = 1;
            this.levelNumber = 1;
            this.mapRenderer = new MapGrid(this.tileMap);
            this.tileRenderer = new TileSheet(TileMapFactory.createMap(2048, 15, 1, true), TileMapFactory.createMap(2048, 15, this.levelNumber, false), true);
            return;
        }
        catch (IOException e) {
            this.loaded = false;
            return;
        }
    }

    public GameLevel(SpriteBatch spriteBatch, ScreenController gameController) {
        super(spriteBatch, gameController);
    }
}
