package app.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.android.gms.internal.measurement.ih;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.audio.ScreenController;
import app.entity.CastleBoss;
import app.level.TileMap;
import app.level.TileMapFactory;

public final class GameLevel
extends LevelScreen {
    public int started;

    @Override
    public final void pause() {
        super.pause();
        // The started flag makes the boss spawn only once: on the first pause after the player's x
        // passes 960.
        if (this.started == 0 && this.player.posX > 960.0f) {
            this.started = 1;
            CastleBoss castleBoss = new CastleBoss(this);
            this.sprites.add(castleBoss);
            return;
        }
    }

    @Override
    public final void loadLevel(String string) {
        try (InputStream inputStream = ih.x.internal(string).read()) {
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            TileMap tileMap = TileMap.read(dataInputStream);
            this.tileMap = tileMap;
            // kind is forced to 1 whatever the file held.
            this.tileMap.kind = 1;
            this.levelNumber = 1;
            this.mapRenderer = new MapGrid(this.tileMap);
            // levelNumber has to be set before this line because the overlay map is built from it.
            this.tileRenderer = new TileSheet(TileMapFactory.createMap(2048, 15, 1, true), TileMapFactory.createMap(2048, 15, this.levelNumber, false), true);
            return;
        }
        catch (IOException e) {
            // On a read failure only loaded is cleared; any map and renderers set earlier stay as
            // they were.
            this.loaded = false;
            return;
        }
    }

    public GameLevel(SpriteBatch spriteBatch, ScreenController gameController) {
        super(spriteBatch, gameController);
    }
}
