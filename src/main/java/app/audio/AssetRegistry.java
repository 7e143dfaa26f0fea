/*
 * Holds, in one shared instance, the loaded textures, atlas regions, fonts, colours, sound effects
 * and music player as public fields that screens and sprites read directly. Once the loader has
 * finished, setupAssets runs three steps in order: loadIcons fills the icon fields and the arrow
 * animation, loadSounds opens the effects and starts the sound thread, and then regions from the
 * title and level atlases are copied into fields, often several fields to one region. Sound
 * effects go through queueSound into a bounded queue that a SoundWorker thread drains. Music is
 * driven by playMusic, which holds at most one player and reuses it when the same track is asked
 * for again. Static helpers cut textures and atlas regions into grids and frame strips.
 */
package app.audio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.Gdx;
import app.assets.AssetLoader;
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
    /**
     * The one shared registry; every field is public and mutable, so all callers read and write
     * the same state through this object.
     */
    public static final AssetRegistry INSTANCE = new AssetRegistry();

    /**
     * setupAssets and loadIcons call get on this, so it must be assigned and the title, level and
     * icon atlases loaded before either of them runs.
     */
    public AssetStore assets;
    /** The same object as assets. */
    public AssetLoader assetManager;
    /**
     * Index into musicPaths of the track the held player was opened for. It becomes -1 when music
     * is switched off; no valid mode matches -1, so the next playMusic opens a fresh player.
     */
    public int currentMusicIndex = 0;
    /**
     * Indexed by the mode given to playMusic, which accepts only 0 to 3, one per entry; mode 3
     * plays at volume 1, the others at 0.8.
     */
    public final String[] musicPaths = {
        "data/music/title.ogg",
        "data/music/overworld.ogg",
        "data/music/underworld.ogg",
        "data/music/castle.ogg"
    };
    /**
     * Set only after loadSounds has opened every effect; while it is false, queueSound drops
     * requests and the worker plays nothing.
     */
    public boolean soundsLoaded = false;

    public TextureAtlas gameAtlas;
    public TextureAtlas blockAtlas;
    public TextureRegion bulletFrames[];
    public TextureRegion smokeFrames[];
    public TextureRegion debrisFrames[];
    /**
     * setupAssets points this at the same particles grid as goombaFrames, so both names share one
     * array.
     */
    public TextureRegion sparkFrames[][];
    public TextureRegion flagFrames[];
    public TextureRegion castleFrames[];
    public TextureRegion pipeFrames[];
    public TextureRegion goombaFrames[][];
    public TextureRegion koopaFrames[];
    public TextureRegion spikeFrames[];
    public TextureRegion fireballFrames[];
    public TextureRegion coinFrames[];
    /**
     * setupAssets fills starFrames with the marioFrost frames; flowerFrames is not assigned in
     * this class.
     */
    public TextureRegion starFrames[], flowerFrames[];
    public TextureRegion mushroomTile, flowerTile, starTile;
    public TextureRegion bumpFrames[];
    /**
     * Built by loadIcons from the icon atlas; setupAssets also exposes it as tutorialAnimation.
     */
    public Animation<Sprite> arrowAnimation;
    public TextureRegion plantFrames[];
    /**
     * setupAssets stores the bgUnderworld grid in groundTiles, indexed [row][column].
     */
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

    // Regions LoadingScreen assigns, under the names of the atlas and the loader.
    public TextureAtlas.AtlasRegion titleBg, playSign, playLabel, playLabelGlow;
    public TextureAtlas.AtlasRegion iconShop, iconEasyCurrency, iconSimply, iconSolitaire;
    public TextureRegion worldmapTiles[][], worldmapIcons[][];
    public TextureRegion worldmapPixel, worldmapMarker, worldmapBanner;
    public TextureRegion worldmapClouds[], worldmapFlags[];
    public TextureAtlas.AtlasRegion whiteRegion, blackOutCircle, iceBlock, platform;
    public TextRenderer menuFont, gameFont;
    public TextureRegion bgOverworld[][], bgCastle[][], bgUnderworld[][], bgBoss[][];
    public TextureRegion levelTiles[][];
    public TextureRegion marioSmall[], marioLarge[], marioFire[], marioFrost[];
    public TextureRegion enemies[][], enemySlowed[][];
    public TextureRegion boss[], bossInv[], bossFly[];
    public TextureRegion particles[][];
    public TextureRegion powerUp[], shield[], meteor[], firePillar[], fireballFlameMedium[];
    public TextureAtlas.AtlasRegion platformWhiteLeft, platformWhiteMid, platformWhiteRight;
    public TextureAtlas.AtlasRegion platformBlueLeft, platformBlueMid, platformBlueRight;
    public TextureAtlas.AtlasRegion platformPinkLeft, platformPinkMid, platformPinkRight;
    public TextureAtlas.AtlasRegion platformKaroPinkLeft, platformKaroPinkMid, platformKaroPinkRight;
    public TextureAtlas.AtlasRegion platformKaroBlueLeft, platformKaroBlueMid, platformKaroBlueRight;
    public TextureAtlas.AtlasRegion platformKaroGreyLeft, platformKaroGreyMid, platformKaroGreyRight;
    public TextureAtlas.AtlasRegion platformTransparentLeft, platformTransparentMid, platformTransparentRight;
    public TextureAtlas.AtlasRegion gpCross, gpButtonJ, gpButtonJPressed, gpButtonS, gpButtonSPressed;
    public TextureAtlas.AtlasRegion gpAnimLeftTop, gpAnimLeftMid, gpAnimLeftBot;
    public TextureAtlas.AtlasRegion gpAnimRightTop, gpAnimRightMid, gpAnimRightBot;
    public TextureAtlas.AtlasRegion gpAnimBotLeft, gpAnimBotMid, gpAnimBotRight;
    public TextureAtlas.AtlasRegion gpAnimTopLeft, gpAnimTopMid, gpAnimTopRight;
    public TextureAtlas.AtlasRegion gpShadowInnerEdge, gpShadowMiddle, gpShadowOuterEdge;
    /**
     * setupAssets copies these references into tint, overlayColor and the other screen colours, so
     * they must be set before it runs; otherwise those copies are null.
     */
    public Color blackAlpha50, blackAlpha40, blackAlpha30, whiteAlpha50;
    public Color redAlpha60, pinkAlpha50, blueAlpha50, lightGrey, darkGrey;

    // The same fonts, regions and colours under the names the screens and sprites read
    // (setupAssets, and SettingsScreen for its atlas).
    public TextRenderer font, textRenderer, hudFont;
    public Animation<Sprite> tutorialAnimation;
    public TextureAtlas.AtlasRegion background, menuBackground, leftDecor, rightDecor, logo, titleImage;
    public TextureAtlas.AtlasRegion prevIcon, nextIcon, playPauseIcon, buttonIcon0, buttonIcon1, buttonIcon2;
    public TextureAtlas.AtlasRegion pixel, wallTexture, overlay, bannerTile, keyCell, buttonRegion;
    public TextureAtlas.AtlasRegion shadowTexture, shadowRegion;
    public TextureRegion tileRegions[][];
    public TextureRegion defaultTiles[][], castleTiles[][], undergroundTiles[][];
    public TextureRegion smallFrames[], bigFrames[], fireFrames[];
    public TextureRegion enemyFrames[][], shellFrames[][], frames[][], crusherFrames[][], crusherFramesAlt[][];
    public TextureRegion bossWalkFrames[], bossAttackFrames[];
    public TextureRegion powerupFrames[], flagpoleFrames[], effectFrames[], walkFrames[], flameFrames[], wispFrames[];
    public TextureAtlas.AtlasRegion padCross, jumpButton, jumpButtonPressed, shootButton, shootButtonPressed;
    public TextureAtlas.AtlasRegion padRightTop, padRightMid, padRightBottom, padLeftTop, padLeftMid, padLeftBottom;
    public TextureAtlas.AtlasRegion padBottomLeft, padBottomMid, padBottomRight, padTopLeft, padTopMid, padTopRight;
    public TextureAtlas.AtlasRegion arrowRegion, cornerRegion, edgeRegion;
    public Color tint, tintLeft, tintRight, panelColor, menuColor, keyColor, overlayColor;

    // Loaded by SettingsScreen while the settings screens are open.
    public TextureAtlas settingsAtlas;
    public TextureAtlas.AtlasRegion settingsBackground, plusButton, minusButton, checkBoxOn, checkBoxOff, configButton;
    public TextureAtlas.AtlasRegion soundHeader, soundHeaderSelected, controlsHeader, controlsHeaderSelected;
    public TextureAtlas.AtlasRegion privacyHeader, privacyHeaderSelected, closeHeader;
    public TextureAtlas.AtlasRegion controlsHeaderText, gamePadLabel, accelerationLabel, keyboardLabel;
    public TextureAtlas.AtlasRegion assignKeyWindow, accelerationInfo, accelerationPlusActive, accelerationPlusInactive;
    public TextureAtlas.AtlasRegion keyboardLeft, keyboardRight, keyboardUp, keyboardDown, keyboardJump, keyboardSpecial;
    public TextureAtlas.AtlasRegion backgroundTile, gridRegion, backgroundRegion, activeRegion, inactiveRegion;
    public TextureAtlas.AtlasRegion levelOnIcon, levelOffIcon, panelRegion, dialogBackground;
    public TextureAtlas.AtlasRegion keyLabelLeft, keyLabelUp, keyLabelJump, keyLabelRight, keyLabelDown, keyLabelSpecial;

    // Loaded by NextWorldScreen.
    public TextureAtlas nextWorldAtlas;
    public TextureAtlas.AtlasRegion nextWorldBg, nextWorldArrow, nextWorldContinue;
    public TextureRegion whiteNumbers[], transNumbers[];

    public Music musicPlayer;

    /**
     * Stays null until the first startSoundThread call. It is never replaced after that, so each
     * registry has at most one worker.
     */
    public Thread soundThread;
    /**
     * Holds at most 64 pending sounds. queueSound adds with offer, which does not block, and the
     * worker removes them with take.
     */
    public final ArrayBlockingQueue<Sound> soundQueue = new ArrayBlockingQueue<>(64);

    // Cuts the given area into tiles; the first index runs along x, the second along y.
    public static TextureRegion[][] createTileGrid(Texture src,
                                                    int x, int y, int w, int h,
                                                    int tileW, int tileH) {
        // The first pass only finds the last tile index whose start lies inside the area on each
        // axis. A tile counts whenever its start is below w or h, so a partial last tile is still
        // cut at full size. For example, with w 50 and tileW 16, the starts are 0, 16, 32 and 48,
        // so rows ends at 3.
        int rows = 0;
        int cols = 0;
        for (int r = 0; r * tileW < w; r++)
            for (int c = 0; c * tileH < h; c++) {
                rows = r;
                cols = c;
            }
        // Each dimension is the last index plus one. When w or h is 0, neither loop runs, so the
        // result is 1 by 1 and its one slot is left null.
        TextureRegion res[][] = new TextureRegion[rows + 1][cols + 1];
        // This pass uses the same bounds as the sizing pass, so every slot is filled. The first
        // index steps along x by tileW and the second along y by tileH.
        for (int r = 0; r * tileW < w; r++)
            for (int c = 0; c * tileH < h; c++)
                res[r][c] = new TextureRegion(src, x + r * tileW, y + c * tileH,
                    tileW, tileH);
        return res;
    }

    /**
     * Cuts eight frames of 23 by 21 pixels, side by side along x, starting at the region's
     * top-left corner. The frames are taken from the whole texture, whatever the region's own
     * width is.
     */
    public static TextureRegion[] createFrameStrip(TextureAtlas.AtlasRegion anim) {
        Texture src = anim.texture;
        // u and v are normalized texture coordinates, so scaling them by the texture size gives
        // pixels: u 0.25 on a 512-wide texture gives x 128.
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
     * Reads the regions named key in the order findRegions returns them and fills the grid column
     * by column. With cols 3 and rows 5, regions 0 to 4 go down column 0 and regions 5 to 9 down
     * column 1. The result is indexed [row][column], the reverse of createTileGrid, and needs at
     * least cols times rows regions under key.
     */
    public static TextureRegion[][] getRegionGrid(TextureAtlas atlas, String key, int cols, int rows) {
        EntityList<TextureAtlas.AtlasRegion> regions = atlas.findRegions(key);
        TextureRegion[][] grid = new TextureRegion[rows][cols];
        int i = 0;
        for (int c = 0; c < cols; c++)
            for (int r = 0; r < rows; r++)
                grid[r][c] = regions.get(i++);
        return grid;
    }

    /**
     * The null check means only the first call creates the thread, so loadSounds and queueSound
     * can both call this freely.
     */
    public void startSoundThread() {
        if (soundThread == null) {
            soundThread = new Thread(new SoundWorker(this), "Sound-Thread");
            // As a daemon thread, the worker does not keep the JVM running at exit. Its priority
            // is two steps above normal.
            soundThread.setDaemon(true);
            soundThread.setPriority(Thread.NORM_PRIORITY + 2);
            soundThread.start();
        }
    }

    /**
     * Returns without loading when the effects are already loaded, or when sound or sound effects
     * are off. In the off case the fields stay null and soundsLoaded stays false, so a later call
     * made after the settings are turned on loads everything then.
     */
    public void loadSounds() {
        if (soundsLoaded || !GameSettings.soundOn ||
            !GameSettings.soundEffectOn) return;
        Files.FileType internal = Files.FileType.Internal;
        // Each effect is opened as an internal file through a handle built on the platform's asset
        // manager.
        breakBlockSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/breakblock.ogg", internal));
        bumpSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/bump.ogg", internal));
        cannonSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/cannon.ogg", internal));
        coinSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/coin.ogg", internal));
        deathSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/death.ogg", internal));
        fireballSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/fireball.ogg", internal));
        jumpSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/jump.ogg", internal));
        kickSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/kick.ogg", internal));
        powerupSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/powerup.ogg", internal));
        powerdownSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/powerdown.ogg", internal));
        sproutSound = Gdx.audio.newSound(new AssetFileHandle(Gdx.files.assetManager,
            "data/sound/sprout.ogg", internal));
        // Set only after all eleven opens have returned. If one throws, the flag stays false and
        // the next call opens every effect again.
        soundsLoaded = true;
        // Starting the worker here gives queued sounds a consumer as soon as queueSound will
        // accept them.
        startSoundThread();
    }

    public void playMusic(int mode) {
        // A mode outside 0 to 3 is ignored completely: current music, index and player are all
        // left as they are.
        if (mode < 0 || mode > 3) return;
        // With music or sound off, the player is stopped, disposed and cleared, and the index is
        // set to -1. Turning music back on and calling again therefore opens the track fresh.
        if (!GameSettings.musicOn || !GameSettings.soundOn) {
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
        // The same track is already held. It is set to loop, started again only if it is not
        // playing, and given its volume again. A track that is already playing carries on from
        // where it is.
        if (musicPlayer != null && mode == currentMusicIndex) {
            if (!musicPlayer.isLooping()) musicPlayer.enableLooping();
            if (!musicPlayer.isPlaying()) {
                // This is how a track halted by stopMusic starts again without being reopened.
                musicPlayer.stop();
                musicPlayer.play();
            }
            // For example, mode 3 plays at 1 and mode 1 at 0.8.
            musicPlayer.setVolume(mode == 3 ? 1f : 0.8f);
            return;
        }
        // The old player is stopped and disposed before the new file opens, so only one player is
        // ever held.
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.dispose();
            musicPlayer = null;
        }
        Music nextMusic;
        try {
            nextMusic = Gdx.audio.newMusic(
                Gdx.files.internal(musicPaths[mode]));
            musicPlayer = nextMusic;
        } catch (GdxRuntimeException e) {
            musicPlayer = null;
            return;
        }
        // Looping is enabled before play so the track repeats from its first pass.
        nextMusic.enableLooping();
        musicPlayer.setVolume(mode == 3 ? 1f : 0.8f);
        musicPlayer.play();
        // The index is updated only after the new player is playing, so it always names the track
        // that player holds.
        currentMusicIndex = mode;
    }

    /**
     * Queues what the loader should load besides the atlases and textures LoadingScreen queues.
     * Nothing: sounds and music are opened directly by loadSounds and playMusic.
     */
    public void queueAssets() {
    }

    /**
     * Runs once the loader has loaded everything: the icon atlas and the sounds, then the fonts,
     * regions and colours under the names the screens and sprites read. LoadingScreen assigns the
     * same level and title regions under the atlas names right after.
     */
    public void setupAssets() throws GdxRuntimeException {
        // loadIcons must come first: it builds arrowAnimation, which tutorialAnimation copies
        // below. loadSounds may do nothing, depending on the sound settings.
        loadIcons();
        loadSounds();
        tutorialAnimation = arrowAnimation;

        TextureAtlas title = assets.get("data/texture/titleTextureScale.txt", TextureAtlas.class);
        // Chained assignments make several fields refer to one region object, so anything that
        // changes that region is seen under every name.
        background = menuBackground = title.findRegion("title_bg");
        leftDecor = title.findRegion("play_sign");
        rightDecor = title.findRegion("play_label");
        logo = title.findRegion("play_label_glow");
        titleImage = title.findRegion("icon_shop");
        // The cross-promotion buttons: phone icons, then the same by index on larger screens.
        playPauseIcon = buttonIcon0 = title.findRegion("icon_solitaire");
        nextIcon = buttonIcon1 = title.findRegion("icon_simply");
        prevIcon = buttonIcon2 = title.findRegion("icon_easy_currency");

        TextureAtlas level = assets.get("data/texture/levelTexture.txt", TextureAtlas.class);
        font = textRenderer = new TextRenderer(level.findRegions("menuFont/menuFont"), 16, 20);
        hudFont = new TextRenderer(level.findRegions("gameFont/gameFont"), 8, 8);
        // All six names refer to the white region.
        pixel = wallTexture = overlay = bannerTile = keyCell = buttonRegion = level.findRegion("white");
        shadowTexture = level.findRegion("blackOutCircle");
        shadowRegion = level.findRegion("iceBlock");
        // The level tiles form a 16 by 16 grid, so the atlas needs 256 regions under this name.
        tileRegions = getRegionGrid(level, "level/level", 16, 16);
        // The column and row counts differ between backgrounds: bgOverworld is 3 columns by 5
        // rows, giving an array of [5][3].
        defaultTiles = getRegionGrid(level, "bgOverworld/bgOverworld", 3, 5);
        castleTiles = getRegionGrid(level, "bgCastle/bgCastle", 5, 3);
        groundTiles = getRegionGrid(level, "bgUnderworld/bgUnderworld", 6, 4);
        undergroundTiles = getRegionGrid(level, "bgBoss/bgBoss", 6, 4);
        // These fields take the list's backing array of regions directly, without copying.
        smallFrames = (TextureRegion[]) level.findRegions("marioSmall/marioSmall").items;
        bigFrames = (TextureRegion[]) level.findRegions("marioLarge/marioLarge").items;
        fireFrames = (TextureRegion[]) level.findRegions("marioFire/marioFire").items;
        starFrames = (TextureRegion[]) level.findRegions("marioFrost/marioFrost").items;
        // The slowed sheet has too few columns for the crusher's, so it uses the plain one.
        enemyFrames = frames = crusherFrames = crusherFramesAlt = getRegionGrid(level, "enemies/enemies", 7, 7);
        shellFrames = getRegionGrid(level, "enemySlowed/enemySlowed", 4, 3);
        // goombaFrames and sparkFrames share one 5-column by 4-row grid of particles.
        goombaFrames = sparkFrames = getRegionGrid(level, "particles/particles", 5, 4);
        bossWalkFrames = (TextureRegion[]) level.findRegions("boss/boss").items;
        bossAttackFrames = (TextureRegion[]) level.findRegions("bossInv/bossInv").items;
        // powerupFrames and flagpoleFrames refer to the same array.
        powerupFrames = flagpoleFrames = (TextureRegion[]) level.findRegions("powerUp/powerUp").items;
        effectFrames = (TextureRegion[]) level.findRegions("shield/shield").items;
        walkFrames = (TextureRegion[]) level.findRegions("meteor/meteor").items;
        flameFrames = (TextureRegion[]) level.findRegions("firePillar/firePillar").items;
        wispFrames = (TextureRegion[]) level.findRegions("fireballFlameMedium/fireballFlameMedium").items;
        debrisFrames = (TextureRegion[]) level.findRegions("fireballFlameLarge/fireballFlameLarge").items;

        // The on-screen pad: the cross, both buttons up and pressed, the three edge pieces shown
        // for each pressed direction, and the shading around the cross.
        padCross = level.findRegion("gamepad/gp_cross");
        jumpButton = level.findRegion("gamepad/gp_button_j");
        jumpButtonPressed = level.findRegion("gamepad/gp_button_j_pressed");
        shootButton = level.findRegion("gamepad/gp_button_s");
        shootButtonPressed = level.findRegion("gamepad/gp_button_s_pressed");
        padLeftTop = level.findRegion("gamepad/gp_anim_left_top");
        padLeftMid = level.findRegion("gamepad/gp_anim_left_mid");
        padLeftBottom = level.findRegion("gamepad/gp_anim_left_bot");
        padRightTop = level.findRegion("gamepad/gp_anim_right_top");
        padRightMid = level.findRegion("gamepad/gp_anim_right_mid");
        padRightBottom = level.findRegion("gamepad/gp_anim_right_bot");
        padBottomLeft = level.findRegion("gamepad/gp_anim_bot_left");
        padBottomMid = level.findRegion("gamepad/gp_anim_bot_mid");
        padBottomRight = level.findRegion("gamepad/gp_anim_bot_right");
        padTopLeft = level.findRegion("gamepad/gp_anim_top_left");
        padTopMid = level.findRegion("gamepad/gp_anim_top_mid");
        padTopRight = level.findRegion("gamepad/gp_anim_top_right");
        // The shadow pieces are stored under the names as they stand: the inner edge in
        // arrowRegion, the middle in edgeRegion and the outer edge in cornerRegion.
        arrowRegion = level.findRegion("gamepad/gp_shadow_inner_edge");
        edgeRegion = level.findRegion("gamepad/gp_shadow_middle");
        cornerRegion = level.findRegion("gamepad/gp_shadow_outer_edge");

        // The colours LoadingScreen made: dimming, the two halves of the set-up screens, buttons.
        tint = blackAlpha50;
        overlayColor = blackAlpha40;
        tintLeft = panelColor = pinkAlpha50;
        // This replaces whatever highlightColor held before with the blue colour.
        tintRight = highlightColor = blueAlpha50;
        menuColor = redAlpha60;
        keyColor = whiteAlpha50;
    }

    /** Stops the music but keeps its player, so playMusic with the same track restarts it. */
    public void stopMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
        }
    }

    /** Same as playMusic. */
    public void paint(int mode) {
        playMusic(mode);
    }

    public void queueSound(Sound sound) {
        // The request is dropped when the sound is null, when effects are not loaded, or when
        // sound or sound effects are off.
        if (sound == null || !soundsLoaded ||
            !GameSettings.soundOn || !GameSettings.soundEffectOn) return;
        // Makes sure a consumer exists before anything is queued.
        startSoundThread();
        // offer returns false when 64 sounds are already waiting. The sound is then dropped and
        // the caller is never blocked.
        soundQueue.offer(sound);
    }

    public void loadIcons() {
        TextureAtlas iconAtlas;
        // Config.useSmallIcons picks which icon atlas to read; both are looked up under the same
        // region names.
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

        // Collects every region named arrowAnimation, in atlas order, into an array that starts
        // with 16 slots. When the array is full it grows by about 1.75 times, so 16 slots become
        // 28.
        Sprite arrowFrames[] = new Sprite[16];
        int arrowCount = 0;
        EntityList<TextureAtlas.AtlasRegion> atlasRegions = iconAtlas.regions;
        int atlasSize = atlasRegions.size;
        for (int i = 0; i < atlasSize; i++) {
            TextureAtlas.AtlasRegion region = atlasRegions.get(i);
            if (region.name.equals("arrowAnimation")) {
                Sprite sprite = new Sprite(region);
                if (arrowCount == arrowFrames.length) {
                    arrowFrames = Arrays.copyOf(arrowFrames,
                        Math.max(8, (int) (arrowCount * 1.75f)));
                }
                arrowFrames[arrowCount++] = sprite;
            }
        }

        // The animation plays once through, not in a loop, with one second per frame.
        Animation<Sprite> animation = new Animation<>();
        animation.playMode = Animation.PlayMode.NORMAL;
        animation.frameDuration = 1f;
        // The frames are trimmed to the number found. If the atlas has no matching region, the
        // animation has zero frames.
        animation.keyFrames = Arrays.copyOf(arrowFrames, arrowCount);
        this.arrowAnimation = animation;
    }
}
