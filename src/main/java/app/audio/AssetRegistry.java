package app.audio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.google.android.gms.internal.measurement.ih;
import app.assets.AssetStore;
import app.backend.AssetFileHandle;
import app.config.Config;
import app.entity.TextRenderer;
import app.files.Files;
import app.graphics.Texture;
import app.sound.Music;
import app.sound.Sound;
import app.util.EntityList;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

public final class AssetRegistry {
    public static final AssetRegistry INSTANCE = new AssetRegistry();

    public AssetStore assets;
    public int currentMusicIndex = 0;
    public final String[] musicPaths = {
        "data/music/title.ogg",
        "data/music/overworld.ogg",
        "data/music/underworld.ogg",
        "data/music/castle.ogg"
    };
    public boolean soundsLoaded = false;

    public TextureAtlas gameAtlas;
    public TextureAtlas blockAtlas;
    public TextureRegion bulletFrames[];
    public TextureRegion smokeFrames[];
    public TextureRegion debrisFrames[];
    public TextureRegion sparkFrames[];
    public TextureRegion flagFrames[];
    public TextureRegion castleFrames[];
    public TextureRegion pipeFrames[];
    public TextureRegion goombaFrames[];
    public TextureRegion koopaFrames[];
    public TextureRegion spikeFrames[];
    public TextureRegion fireballFrames[];
    public TextureRegion coinFrames[];
    public TextureRegion starFrames[], flowerFrames[];
    public TextureRegion mushroomTile, flowerTile, starTile;
    public TextureRegion bumpFrames[];
    public Animation<Sprite> arrowAnimation;
    public TextureRegion plantFrames[];
    public TextureRegion groundTiles[][], stoneTiles[][];
    public TextureRegion hillTiles[][], cloudTiles[][];
    public TextureRegion bushTiles[][], lavaTiles[][], waterTiles[][];
    public TextureRegion questionTiles[][], brickTiles[][];
    public TextureRegion tileTop[][];
    public TextureAtlas.AtlasRegion tileGround1, tileGround2;
    public TextureAtlas.AtlasRegion tileStone, tileBrickA, tileBrickB, tileBlank;
    public TextureAtlas.AtlasRegion tileDirtA, tileDirtB, tileGrassA, tileGrassB;
    public TextureAtlas.AtlasRegion tileSandA, tileSandB, tileSandC;
    public TextureAtlas.AtlasRegion tileBlockA, tileBlockB;
    public TextureAtlas.AtlasRegion tileMetalA, tileCrate, tileEdge;
    public TextureAtlas.AtlasRegion tileChest, tileSign, tileSignB;
    public TextureAtlas.AtlasRegion tileLamp, tileLampB, tileRail, tileRailB;
    public TextureAtlas.AtlasRegion tileTrack, tileTrackB, tileBox, tileBoxB;
    public TextureAtlas.AtlasRegion tileMushroom, tileFlower, tileStar, tileCoin;
    public TextureAtlas.AtlasRegion tileSky, tileHill, tileBush, tileCloud;
    public TextureAtlas.AtlasRegion tileLava, tileIce, tileSpike, tilePipeTop;
    public TextureAtlas.AtlasRegion tileGlass, tileGlassB, tileBarrel, tileBarrelB, tileBarrelX, tileBarrelY;
    public TextureAtlas.AtlasRegion tilePipeBody, tileCastleWall, tileFence;
    public TextureAtlas.AtlasRegion tileSnowTop, tileCoal, tileCoalB;
    public TextureAtlas.AtlasRegion tileEdgeA, tileEdgeB, tileTopB;
    public TextureAtlas.AtlasRegion tileMoss, tileMossB;
    public TextureAtlas.AtlasRegion tileRoof, tileRock, tileBridge;
    public TextureAtlas.AtlasRegion tileVine, tileVineB, tileWall, tileDoor;
    public TextureAtlas.AtlasRegion tileWater, tileLeaf, tileLeafB, tileWindow;
    public TextureAtlas.AtlasRegion iconStar, iconStarB, iconHeart, iconHeartB;
    public TextureAtlas.AtlasRegion iconCoinHudB, iconCoinHud, iconMenu, iconClose;
    public TextureAtlas.AtlasRegion iconShare, iconPlay, iconBack, iconRetry, iconNext;
    public TextureAtlas.AtlasRegion iconList, iconRate, iconHelp, iconPause;
    public TextureAtlas.AtlasRegion iconStatistics, iconLeaderboard, iconGameServices, iconTutorial, iconAchievements;
    public TextureAtlas.AtlasRegion iconSound, iconSoundOff, iconSettings;

    public TextRenderer smallText, largeText;

    public Sound breakBlockSound, bumpSound, cannonSound, coinSound;
    public Sound deathSound, fireballSound, jumpSound, kickSound;
    public Sound powerupSound, powerdownSound, sproutSound;

    public Color outlineColor;
    public Color labelColor, shadowColor, titleColor, textColor;
    public Color highlightColor, accentColor, dimColor, hintColor;

    public Music musicPlayer;

    public Thread soundThread;
    /**
     * The queue holds at most 64 sounds. queueSound uses offer, so once it is full further sounds
     * are dropped and the caller is not blocked.
     */
    public final ArrayBlockingQueue<Sound> soundQueue = new ArrayBlockingQueue<>(64);

    // Cuts the given area into tiles; the first index runs along x, the second along y.
    public static TextureRegion[][] createTileGrid(Texture src,
                                                    int x, int y, int w, int h,
                                                    int tileW, int tileH) {
        // rows and cols end up as the last index reached, not as counts, hence the +1 below. rows
        // steps along x: with w=50 and tileW=16, r runs 0..3, giving 4 entries on the first index.
        int rows = 0;
        int cols = 0;
        for (int r = 0; r * tileW < w; r++)
            for (int c = 0; c * tileH < h; c++) {
                rows = r;
                cols = c;
            }
        // If w or h is not positive, the loops never run and this stays a 1x1 array whose only
        // entry is null.
        TextureRegion res[][] = new TextureRegion[rows + 1][cols + 1];
        for (int r = 0; r * tileW < w; r++)
            for (int c = 0; c * tileH < h; c++)
                res[r][c] = new TextureRegion(src, x + r * tileW, y + c * tileH,
                    tileW, tileH);
        return res;
    }

    /**
     * Cuts eight 23x21 frames in one row, starting at the region's corner. The region's own width
     * and height are not used.
     */
    public static TextureRegion[] createFrameStrip(TextureAtlas.AtlasRegion anim) {
        Texture src = anim.texture;
        // u and v are fractions of the texture size, so u=0.25 on a texture 1024 wide gives startX
        // 256.
        int startX = Math.round(anim.u * src.data.getWidth());
        int startY = Math.round(anim.v * src.data.getHeight());
        
        final int frameW = 23;
        final int frameH = 21;
        final int frameCount = 8;
        
        TextureRegion[] frames = new TextureRegion[frameCount];
        for (int i = 0; i < frameCount; i++) {
            frames[i] = new TextureRegion(src, startX + (i * frameW), startY, frameW, frameH);
        }
        return frames;
    }

    /**
     * Returns grid[row][col], the reverse of createTileGrid's index order.
     */
    public static TextureRegion[][] getRegionGrid(TextureAtlas atlas, String key, int cols, int rows) {
        EntityList<TextureAtlas.AtlasRegion> regions = atlas.findRegions(key);
        TextureRegion[][] grid = new TextureRegion[rows][cols];
        int i = 0;
        // The grid is filled column by column. With cols=2 and rows=3, regions 0-2 go down column
        // 0 and regions 3-5 go down column 1. At least cols*rows regions are read.
        for (int c = 0; c < cols; c++)
            for (int r = 0; r < rows; r++)
                grid[r][c] = regions.get(i++);
        return grid;
    }

    /**
     * Only the first call creates the worker; later calls do nothing while soundThread is set. As
     * a daemon it does not keep the process alive, and its priority is two above normal.
     */
    public void startSoundThread() {
        if (soundThread == null) {
            soundThread = new Thread(new SoundWorker(this), "Sound-Thread");
            soundThread.setDaemon(true);
            soundThread.setPriority(Thread.NORM_PRIORITY + 2);
            soundThread.start();
        }
    }

    public void loadSounds() {
        // With sound or effects off, nothing is loaded and soundsLoaded stays false, so queueSound
        // drops everything until this runs again with both on.
        if (soundsLoaded || !GameSettings.soundOn ||
            !GameSettings.soundEffectOn) return;
        Files.FileType internal = Files.FileType.Internal;
        breakBlockSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/breakblock.ogg", internal));
        bumpSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/bump.ogg", internal));
        cannonSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/cannon.ogg", internal));
        coinSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/coin.ogg", internal));
        deathSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/death.ogg", internal));
        fireballSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/fireball.ogg", internal));
        jumpSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/jump.ogg", internal));
        kickSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/kick.ogg", internal));
        powerupSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/powerup.ogg", internal));
        powerdownSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/powerdown.ogg", internal));
        sproutSound = ih.v.newSound(new AssetFileHandle(ih.x.assetManager,
            "data/sound/sprout.ogg", internal));
        // This is set only after every sound is created. If a load throws, the flag stays false
        // and a later call retries all of them.
        soundsLoaded = true;
        startSoundThread();
    }

    /**
     * mode indexes musicPaths, so only 0 to 3 are valid. Any other value returns with nothing
     * changed.
     */
    public void playMusic(int mode) {
        if (mode < 0 || mode > 3) return;
        if (!GameSettings.musicOn || !GameSettings.soundOn) {
            // -1 matches no mode, so the next call with music on loads a fresh player.
            currentMusicIndex = -1;
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            if (musicPlayer != null) {
                musicPlayer.dispose();
                musicPlayer = null;
            }
            return;
        }
        // When the same track is already loaded, it is kept and restarted only if it has stopped.
        // Looping and volume are applied again.
        if (musicPlayer != null && mode == currentMusicIndex) {
            if (!musicPlayer.isLooping()) musicPlayer.enableLooping();
            if (!musicPlayer.isPlaying()) {
                musicPlayer.stop();
                musicPlayer.play();
            }
            // Index 3 plays at full volume and the others at 0.8.
            musicPlayer.setVolume(mode == 3 ? 1f : 0.8f);
            return;
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.dispose();
            musicPlayer = null;
        }
        Music nextMusic;
        try {
            nextMusic = ih.v.newMusic(
                ih.x.internal(musicPaths[mode]));
            musicPlayer = nextMusic;
        } catch (GdxRuntimeException e) {
            musicPlayer = null;
            return;
        }
        nextMusic.enableLooping();
        musicPlayer.setVolume(mode == 3 ? 1f : 0.8f);
        musicPlayer.play();
        currentMusicIndex = mode;
    }

    public void queueSound(Sound sound) {
        if (sound == null || !soundsLoaded ||
            !GameSettings.soundOn || !GameSettings.soundEffectOn) return;
        // Makes sure the worker exists before anything goes into the queue.
        startSoundThread();
        soundQueue.offer(sound);
    }

    public void loadIcons() {
        TextureAtlas iconAtlas;
        if (Config.useSmallIcons) {
            iconAtlas = assets.get("data/texture/iconSmallTexture.txt", TextureAtlas.class);
        } else {
            iconAtlas = assets.get("data/texture/iconLargeTexture.txt", TextureAtlas.class);
        }
        iconAtlas.findRegion("rate_box");
        iconGameServices = iconAtlas.findRegion("game_services_controller");
        iconClose = iconAtlas.findRegion("icon_close");
        iconSound = iconAtlas.findRegion("icon_sound");
        iconHelp = iconAtlas.findRegion("icon_help");
        iconMenu = iconAtlas.findRegion("icon_menu");
        iconSettings = iconAtlas.findRegion("icon_settings");
        iconLeaderboard = iconAtlas.findRegion("icon_leaderboard");
        iconSoundOff = iconAtlas.findRegion("icon_sound_off");
        iconAchievements = iconAtlas.findRegion("icon_achievements");
        iconStatistics = iconAtlas.findRegion("icon_statistics");
        iconRate = iconAtlas.findRegion("icon_rate");

        // Collects every region named "arrowAnimation" in atlas order. The array starts with room
        // for 16 and grows by 1.75x when full, for example from 16 to 28.
        Sprite arrowFrames[] = new Sprite[16];
        int arrowCount = 0;
        EntityList<TextureAtlas.AtlasRegion> atlasRegions = iconAtlas.q;
        int atlasSize = atlasRegions.size;
        for (int i = 0; i < atlasSize; i++) {
            TextureAtlas.AtlasRegion region = atlasRegions.get(i);
            if (region.name.equals("arrowAnimation")) {
                Sprite sprite = TextureAtlas.h(region);
                if (arrowCount == arrowFrames.length) {
                    arrowFrames = Arrays.copyOf(arrowFrames,
                        Math.max(8, (int) (arrowCount * 1.75f)));
                }
                arrowFrames[arrowCount++] = sprite;
            }
        }

        Animation<Sprite> animation = new Animation<>();
        animation.e = Animation.PlayMode.NORMAL;
        animation.b = 1f;
        // The frames are trimmed to the number found, so with no matching regions the animation
        // has zero frames.
        animation.a = Arrays.copyOf(arrowFrames, arrowCount);
        this.arrowAnimation = animation;
    }
}
