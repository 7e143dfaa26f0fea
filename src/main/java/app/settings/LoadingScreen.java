/*
 * Shows a loading screen with a logo, a footer image and a progress bar while the game's textures
 * load, then stores the loaded regions and fonts in the shared AssetRegistry and moves on. The
 * constructor completes the load of its own texture, cuts it into regions, lays them out through
 * applyLayout and queues the remaining assets. render draws the bar each frame, advances the
 * loader through update, and once that reports completion fills AssetRegistry.INSTANCE from the
 * loaded atlases. With no follow-on screen it also reads stored settings and statistics into the
 * static GameSettings and Prefs fields, counts an app start and shows the menu; otherwise it
 * switches straight to the given screen.
 */
package app.settings;

import android.opengl.GLES20;

import app.tasks.PostCommandTask;

import app.config.Config;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.Gdx;

import app.assets.AssetLoader;

import app.audio.AssetRegistry;
import app.audio.GameSettings;
import app.audio.HideViewTask;
import app.audio.ScreenController;

import app.entity.TextRenderer;

import geometry.Rect2;

import app.loading.TextureLoader;

import backend.SharedPrefsStore;

import app.graphics.Texture;
import app.camera.ViewportCamera;

import app.stats.Prefs;

/**
 * Holds the regions of the loading texture, their on-screen bounds and the displayed progress.
 * hide, pause, resume and show do nothing, so all work happens in the constructor and render.
 */
public final class LoadingScreen implements GameScreen {
    public final ViewportCamera camera;
    public final ScreenController game;
    /**
     * Null when the constructor was handed another LoadingScreen or null; render then takes the
     * menu path that reads stored settings. It is not final, so other code may replace it before
     * loading ends.
     */
    public GameScreen nextScreen;
    /**
     * Source of all eight regions below, fetched from the registry's asset manager after
     * finishLoading in the constructor.
     */
    public final Texture loadingTexture;
    /**
     * 236 by 91 pixels at the texture origin; logoBounds is this size times the layout's scale
     * factor, for example 472 by 182 in mode 2.
     */
    public final TextureRegion logoRegion;
    public final TextureRegion footerRegion;
    /**
     * The cap, middle, top-edge, fill and icon regions are all 15 pixels tall in the source, and
     * render stretches each of them to progressBounds.height.
     */
    public final TextureRegion barLeftCap;
    public final TextureRegion barMiddle;
    public final TextureRegion barRightCap;
    public final TextureRegion barTopEdge;
    public final TextureRegion barProgressFill;
    public final TextureRegion loadingIcon;
    public final SpriteBatch batch;
    /**
     * Rebuilt on every applyLayout call. render draws the caps just outside its left and right
     * edges, so the visible bar is wider than this rectangle by two cap widths.
     */
    public Rect2 progressBounds;
    public Rect2 logoBounds;
    public Rect2 footerBounds;
    /**
     * scale multiplies the bar-cap and icon widths; only layout modes 2 to 5 change it.
     */
    public int scale = 1;
    /**
     * barWidth, barY and barHeight are working values for applyLayout that end up in
     * progressBounds; render never reads them directly.
     */
    public int barWidth = 0;
    public int barY = 0;
    public int barHeight = 0;
    /**
     * Fraction from 0 to 1 drawn as the filled part of the bar. render updates it only after
     * drawing, so each frame shows the value computed on the frame before.
     */
    public float progress = 0.0f;

    /**
     * The load of loading.png is completed here with finishLoading, while every other asset is
     * only queued and is advanced later by the update calls in render.
     */
    public LoadingScreen(ScreenController game, SpriteBatch spriteBatch, GameScreen screenAfterLoading) {
        this.game = game;
        this.batch = spriteBatch;

        // A LoadingScreen or null passed as the follow-on screen selects the menu path in render;
        // a screen of any other type is switched to directly once loading ends.
        if (screenAfterLoading instanceof LoadingScreen) {
            this.nextScreen = null;
        } else {
            this.nextScreen = screenAfterLoading;
        }

        // Sized to the configured screen and centred on it, so the coordinates built in
        // applyLayout cover 0 to screenWidth and 0 to screenHeight.
        this.camera = new ViewportCamera(Config.screenWidth, Config.screenHeight);
        this.camera.position.set(Config.screenWidth / 2.0f, Config.screenHeight / 2.0f, 0);
        // loading.png must be ready before the regions below are cut from it, so it is loaded to
        // completion here rather than left in the queue with the other assets.
        AssetRegistry.INSTANCE.assetManager.load(Texture.class, "data/loading.png");
        AssetRegistry.INSTANCE.assetManager.finishLoading();

        this.loadingTexture = AssetRegistry.INSTANCE.assetManager
                .get("data/loading.png", Texture.class);

        // The logo takes the top-left 236 by 91 pixels; the footer sits directly below it,
        // starting at y 91.
        this.logoRegion = new TextureRegion(this.loadingTexture, 0, 0, 236, 91);

        this.footerRegion = new TextureRegion(this.loadingTexture, 0, 91, 118, 47);

        // Caps are 4 pixels wide, middle and fill 2, icon 14. render multiplies the cap width 4
        // and the icon width 14 by scale, matching these source widths at scale 1.
        this.barLeftCap = new TextureRegion(this.loadingTexture, 243, 0, 4, 15);

        this.barMiddle = new TextureRegion(this.loadingTexture, 249, 0, 2, 15);

        this.barRightCap = new TextureRegion(this.loadingTexture, 252, 0, 4, 15);

        this.barTopEdge = new TextureRegion(this.loadingTexture, 252, 16, 4, 15);

        this.barProgressFill = new TextureRegion(this.loadingTexture, 249, 16, 2, 15);

        this.loadingIcon = new TextureRegion(this.loadingTexture, 242, 32, 14, 15);

        // Must run after the regions exist and before the first render, since render reads the
        // three Rect2 fields it builds and the progress it resets to 0.
        applyLayout();

        // These filter settings reach only worldmap.png, the one asset queued through
        // loadWithParams.
        TextureLoader.TextureParameters params = new TextureLoader.TextureParameters();
        params.minFilter = 1;
        params.magFilter = 1;

        // Only one of the two icon atlases is queued, chosen by Config.smallIcons; this screen
        // never requests the other.
        if (Config.smallIcons) {
            AssetRegistry.INSTANCE.assetManager.load(
                    TextureAtlas.class, "data/texture/iconSmallTexture.txt");
        } else {
            AssetRegistry.INSTANCE.assetManager.load(
                    TextureAtlas.class, "data/texture/iconLargeTexture.txt");
        }
        AssetRegistry.INSTANCE.assetManager.load(
                TextureAtlas.class, "data/texture/titleTextureScale.txt");
        AssetRegistry.INSTANCE.assetManager.loadWithParams(
                "data/worldmap.png", Texture.class, params);
        AssetRegistry.INSTANCE.assetManager.load(
                TextureAtlas.class, "data/texture/levelTexture.txt");

        AssetRegistry.INSTANCE.queueAssets();

        // These shared colours are created anew each time a LoadingScreen is constructed,
        // replacing any earlier Color objects held by the registry.
        AssetRegistry.INSTANCE.blackAlpha50 = new Color(0.0f, 0.0f, 0.0f, 0.5f);
        AssetRegistry.INSTANCE.blackAlpha40 = new Color(0.0f, 0.0f, 0.0f, 0.4f);
        AssetRegistry.INSTANCE.blackAlpha30 = new Color(0.0f, 0.0f, 0.0f, 0.3f);
        AssetRegistry.INSTANCE.whiteAlpha50 = new Color(1.0f, 1.0f, 1.0f, 0.5f);
        AssetRegistry.INSTANCE.redAlpha60 = new Color(0.55859375f, 0.00390625f, 0.08203125f, 0.6f);
        AssetRegistry.INSTANCE.pinkAlpha50 = new Color(0.97265625f, 0.41015625f, 0.859375f, 0.5f);
        AssetRegistry.INSTANCE.blueAlpha50 = new Color(0.31640625f, 0.8359375f, 0.96484375f, 0.5f);
        AssetRegistry.INSTANCE.lightGrey = new Color(0.59765625f, 0.59765625f, 0.59765625f, 1.0f);
        AssetRegistry.INSTANCE.darkGrey = new Color(0.3984375f, 0.3984375f, 0.3984375f, 1.0f);
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    /**
     * Each frame clears to opaque black, draws the logo, footer and bar from the current progress,
     * then recomputes progress and advances the loader. When update reports completion it stores
     * every needed region in AssetRegistry.INSTANCE and leaves this screen, either for the menu or
     * for nextScreen.
     */
    @Override
    public final void render(float f) {
        Gdx.gl.getClass();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.getClass();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The camera is updated before the batch takes its combined matrix, so a change to
        // camera.position shows in the same frame.
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.begin();

        // Logo and footer are stretched to their bounds, which in every layout mode are whole
        // multiples of the source sizes, so both keep their proportions.
        this.batch.draw(this.logoRegion, this.logoBounds.x, this.logoBounds.y, this.logoBounds.width, this.logoBounds.height);
        this.batch.draw(this.footerRegion, this.footerBounds.x, this.footerBounds.y, this.footerBounds.width, this.footerBounds.height);

        // The left cap is drawn scale*4 pixels left of progressBounds.x so it sits outside the
        // bar, and the right cap starts at the bar's right edge; at scale 2 each cap is 8 pixels
        // wide.
        this.batch.draw(this.barLeftCap, this.progressBounds.x - this.scale * 4, this.progressBounds.y,
                this.scale * 4, this.progressBounds.height);
        // The middle is drawn scale pixels wider than progressBounds, so it reaches under the
        // right cap, which is drawn after it and lies on top.
        this.batch.draw(this.barMiddle, this.progressBounds.x, this.progressBounds.y,
                this.progressBounds.width + this.scale, this.progressBounds.height);
        this.batch.draw(this.barRightCap, this.progressBounds.x + this.progressBounds.width, this.progressBounds.y,
                this.scale * 4, this.progressBounds.height);
        this.batch.draw(this.barTopEdge, this.progressBounds.x - this.scale * 4, this.progressBounds.y,
                this.scale * 4, this.progressBounds.height);

        // Fill width is the progress share of the bar plus scale, and the icon's left edge rides
        // the end of that share. Example: mode 0 on an 800-wide screen gives a 400-wide bar at x
        // 200; at progress 0.5 the fill is 201 wide and the icon starts at x 400, 14 wide.
        this.batch.draw(this.barProgressFill, this.progressBounds.x, this.progressBounds.y,
                this.progressBounds.width * this.progress + this.scale, this.progressBounds.height);
        this.batch.draw(this.loadingIcon, this.progressBounds.x + this.progressBounds.width * this.progress,
                this.progressBounds.y, this.scale * 14, this.progressBounds.height);

        this.batch.end();

        // Progress is recomputed only while it is below 1, so once the bar shows full the loader's
        // counters are no longer read.
        if (this.progress < 1.0f) {
            // share of queued assets already loaded, counting pending tasks partially
            AssetLoader assetLoader = AssetRegistry.INSTANCE.assetManager;
            float loadProgress;
            // The counters and the task list are read while holding the loader's monitor, so code
            // that also synchronises on the loader cannot change them between these reads.
            synchronized (assetLoader) {
                int toLoad = assetLoader.toLoad;
                // An empty queue counts as fully loaded, which also keeps a zero toLoad out of the
                // divisor.
                if (toLoad == 0) {
                    loadProgress = 1.0f;
                } else {
                    float loaded = assetLoader.loaded;
                    int peakTasks = assetLoader.peakTasks;
                    // Each finished asset counts 1, plus the share of peakTasks already gone from
                    // the task list for the asset in progress. Example: toLoad 5, loaded 2,
                    // peakTasks 4, tasks.size 1 gives (2 + 3/4) / 5 = 0.55. Math.min caps the
                    // result at 1, and with peakTasks 0 only loaded counts.
                    loadProgress = Math.min(1.0f, (peakTasks > 0
                            ? loaded + (float) (peakTasks - assetLoader.tasks.size) / peakTasks
                            : loaded) / toLoad);
                }
            }
            this.progress = loadProgress;
        }
        // Any value above 0.8 is shown as full; with the check above, the bar then stays at 1
        // while the remaining assets keep loading through update below.
        if (this.progress > 0.8f) {
            this.progress = 1.0f;
        }

        // update runs on every frame whatever the drawn progress is; only its true result, not
        // progress, leads to the asset setup and the screen change.
        if (AssetRegistry.INSTANCE.assetManager.update()) {
            try {
                // If setupAssets throws, the error is logged, a PostCommandTask with argument 1 is
                // posted to the app's handler, and render returns before any region below is
                // looked up or any screen is switched.
                AssetRegistry.INSTANCE.setupAssets();
            } catch (GdxRuntimeException e) {
                Gdx.app.error("Assets", "failed to setup game assets.");
                Gdx.app.handler.post(new PostCommandTask(1, Gdx.app));
                return;
            }

            // title texture atlas
            TextureAtlas iconsAtlas = AssetRegistry.INSTANCE.assetManager
                    .get("data/texture/titleTextureScale.txt", TextureAtlas.class);
            AssetRegistry.INSTANCE.titleBg = iconsAtlas.findRegion("title_bg");
            AssetRegistry.INSTANCE.playSign = iconsAtlas.findRegion("play_sign");
            AssetRegistry.INSTANCE.playLabel = iconsAtlas.findRegion("play_label");
            AssetRegistry.INSTANCE.playLabelGlow = iconsAtlas.findRegion("play_label_glow");
            AssetRegistry.INSTANCE.iconShop = iconsAtlas.findRegion("icon_shop");
            AssetRegistry.INSTANCE.iconEasyCurrency = iconsAtlas.findRegion("icon_easy_currency");
            AssetRegistry.INSTANCE.iconSimply = iconsAtlas.findRegion("icon_simply");
            AssetRegistry.INSTANCE.iconSolitaire = iconsAtlas.findRegion("icon_solitaire");
            iconsAtlas.findRegion("icon_gold");

            // worldmap tiles
            Texture mapTex = AssetRegistry.INSTANCE.assetManager
                    .get("data/worldmap.png", Texture.class);
            // The worldmap texture feeds both tile grids and every single region cut below, so a
            // change to its pixel layout means updating all of these coordinates together.
            AssetRegistry.INSTANCE.worldmapTiles = AssetRegistry.createTileGrid(
                    mapTex,
                    0, 0,
                    256,
                    256,
                    16, 16);

            AssetRegistry.INSTANCE.worldmapIcons = AssetRegistry.createTileGrid(
                    mapTex,
                    240, 64,
                    16,
                    64,
                    8, 8);

            AssetRegistry.INSTANCE.worldmapPixel = new TextureRegion(
                    mapTex, 255, 0, 1, 1);

            AssetRegistry.INSTANCE.worldmapMarker = new TextureRegion(
                    mapTex, 248, 231,
                    8, 8);

            AssetRegistry.INSTANCE.worldmapClouds = new TextureRegion[2];
            for (int i = 0; i < 2; i++) {
                // Cloud x is i*16 + 214 + i, leaving one pixel between frames: frame 0 starts at
                // 214 and frame 1 at 16 + 214 + 1 = 231, both 16 by 4 at y 235.
                AssetRegistry.INSTANCE.worldmapClouds[i] = new TextureRegion(
                        mapTex,
                        i * 16 + 214 + i, 235,
                        16, 4);
            }

            AssetRegistry.INSTANCE.worldmapFlags = new TextureRegion[2];
            // The two flags start at the same x positions as the two cloud frames, 214 and 231,
            // and the same y 235, but are 8 pixels wide.
            AssetRegistry.INSTANCE.worldmapFlags[0] = new TextureRegion(
                    mapTex, 214, 235,
                    8, 4);
            AssetRegistry.INSTANCE.worldmapFlags[1] = new TextureRegion(
                    mapTex, 231, 235,
                    8, 4);

            AssetRegistry.INSTANCE.worldmapBanner = new TextureRegion(
                    mapTex, 0, 216,
                    200, 40);

            // level texture atlas
            TextureAtlas levelAtlas = AssetRegistry.INSTANCE.assetManager
                    .get("data/texture/levelTexture.txt", TextureAtlas.class);
            // The level atlas supplies everything from here down to the platform region at the end
            // of this block: fonts, backgrounds, tiles, sprites, platforms and gamepad parts.
            AssetRegistry.INSTANCE.whiteRegion = levelAtlas.findRegion("white");

            // fonts
            AssetRegistry.INSTANCE.menuFont = new TextRenderer(
                    levelAtlas.findRegions("menuFont/menuFont"),
                    16,
                    20);
            AssetRegistry.INSTANCE.gameFont = new TextRenderer(
                    levelAtlas.findRegions("gameFont/gameFont"),
                    8,
                    8);

            // background map regions
            AssetRegistry.INSTANCE.bgOverworld = AssetRegistry.getRegionGrid(
                    levelAtlas, "bgOverworld/bgOverworld",
                    3,
                    5);
            AssetRegistry.INSTANCE.bgCastle = AssetRegistry.getRegionGrid(
                    levelAtlas, "bgCastle/bgCastle",
                    5,
                    3);
            AssetRegistry.INSTANCE.bgUnderworld = AssetRegistry.getRegionGrid(
                    levelAtlas, "bgUnderworld/bgUnderworld",
                    6,
                    4);
            AssetRegistry.INSTANCE.bgBoss = AssetRegistry.getRegionGrid(
                    levelAtlas, "bgBoss/bgBoss",
                    6,
                    4);

            // level tileset
            AssetRegistry.INSTANCE.levelTiles = AssetRegistry.getRegionGrid(
                    levelAtlas, "level/level",
                    16,
                    16);

            // player sprites
            AssetRegistry.INSTANCE.marioSmall = (TextureRegion[]) levelAtlas.findRegions("marioSmall/marioSmall").items;
            AssetRegistry.INSTANCE.marioLarge = (TextureRegion[]) levelAtlas.findRegions("marioLarge/marioLarge").items;
            AssetRegistry.INSTANCE.marioFire = (TextureRegion[]) levelAtlas.findRegions("marioFire/marioFire").items;
            AssetRegistry.INSTANCE.marioFrost = (TextureRegion[]) levelAtlas.findRegions("marioFrost/marioFrost").items;

            // enemy sprites
            AssetRegistry.INSTANCE.enemies = AssetRegistry.getRegionGrid(
                    levelAtlas, "enemies/enemies",
                    7,
                    7);
            AssetRegistry.INSTANCE.enemySlowed = AssetRegistry.getRegionGrid(
                    levelAtlas, "enemySlowed/enemySlowed",
                    4,
                    3);
            AssetRegistry.INSTANCE.boss =
                    (TextureRegion[]) levelAtlas.findRegions("boss/boss").items;
            AssetRegistry.INSTANCE.bossInv =
                    (TextureRegion[]) levelAtlas.findRegions("bossInv/bossInv").items;
            AssetRegistry.INSTANCE.bossFly =
                    (TextureRegion[]) levelAtlas.findRegions("bossFly/bossFly").items;

            // particles & misc objects
            AssetRegistry.INSTANCE.particles = AssetRegistry.getRegionGrid(
                    levelAtlas, "particles/particles",
                    5,
                    4);
            AssetRegistry.INSTANCE.powerUp = (TextureRegion[]) levelAtlas.findRegions("powerUp/powerUp").items;
            AssetRegistry.INSTANCE.shield = (TextureRegion[]) levelAtlas.findRegions("shield/shield").items;
            AssetRegistry.INSTANCE.meteor = (TextureRegion[]) levelAtlas.findRegions("meteor/meteor").items;
            AssetRegistry.INSTANCE.firePillar = (TextureRegion[]) levelAtlas.findRegions("firePillar/firePillar").items;
            AssetRegistry.INSTANCE.blackOutCircle = levelAtlas.findRegion("blackOutCircle");
            AssetRegistry.INSTANCE.iceBlock = levelAtlas.findRegion("iceBlock");
            TextureRegion[] fireballFlameSmall =
                    (TextureRegion[]) levelAtlas.findRegions("fireballFlameSmall/fireballFlameSmall").items;
            AssetRegistry.INSTANCE.fireballFlameMedium =
                    (TextureRegion[]) levelAtlas.findRegions("fireballFlameMedium/fireballFlameMedium").items;
            TextureRegion[] fireballFlameLarge =
                    (TextureRegion[]) levelAtlas.findRegions("fireballFlameLarge/fireballFlameLarge").items;

            // platform assets
            levelAtlas.findRegion("platform/platform_path_horizontal");
            levelAtlas.findRegion("platform/platform_path_vertical");
            // Seven platform styles each get a left, middle and right region, stored as separate
            // registry fields.
            AssetRegistry.INSTANCE.platformWhiteLeft = levelAtlas.findRegion("platform/platform_white_left");
            AssetRegistry.INSTANCE.platformWhiteMid = levelAtlas.findRegion("platform/platform_white_mid");
            AssetRegistry.INSTANCE.platformWhiteRight = levelAtlas.findRegion("platform/platform_white_right");
            AssetRegistry.INSTANCE.platformBlueLeft = levelAtlas.findRegion("platform/platform_blue_left");
            AssetRegistry.INSTANCE.platformBlueMid = levelAtlas.findRegion("platform/platform_blue_mid");
            AssetRegistry.INSTANCE.platformBlueRight = levelAtlas.findRegion("platform/platform_blue_right");
            AssetRegistry.INSTANCE.platformPinkLeft = levelAtlas.findRegion("platform/platform_pink_left");
            AssetRegistry.INSTANCE.platformPinkMid = levelAtlas.findRegion("platform/platform_pink_mid");
            AssetRegistry.INSTANCE.platformPinkRight = levelAtlas.findRegion("platform/platform_pink_right");
            AssetRegistry.INSTANCE.platformKaroPinkLeft = levelAtlas.findRegion("platform/platform_karo_pink_left");
            AssetRegistry.INSTANCE.platformKaroPinkMid = levelAtlas.findRegion("platform/platform_karo_pink_mid");
            AssetRegistry.INSTANCE.platformKaroPinkRight = levelAtlas.findRegion("platform/platform_karo_pink_right");
            AssetRegistry.INSTANCE.platformKaroBlueLeft = levelAtlas.findRegion("platform/platform_karo_blue_left");
            AssetRegistry.INSTANCE.platformKaroBlueMid = levelAtlas.findRegion("platform/platform_karo_blue_mid");
            AssetRegistry.INSTANCE.platformKaroBlueRight = levelAtlas.findRegion("platform/platform_karo_blue_right");
            AssetRegistry.INSTANCE.platformKaroGreyLeft = levelAtlas.findRegion("platform/platform_karo_grey_left");
            AssetRegistry.INSTANCE.platformKaroGreyMid = levelAtlas.findRegion("platform/platform_karo_grey_mid");
            AssetRegistry.INSTANCE.platformKaroGreyRight = levelAtlas.findRegion("platform/platform_karo_grey_right");
            AssetRegistry.INSTANCE.platformTransparentLeft = levelAtlas.findRegion("platform/platform_transparent_left");
            AssetRegistry.INSTANCE.platformTransparentMid = levelAtlas.findRegion("platform/platform_transparent_mid");
            AssetRegistry.INSTANCE.platformTransparentRight = levelAtlas.findRegion("platform/platform_transparent_right");

            // gamepad overlays
            AssetRegistry.INSTANCE.gpCross = levelAtlas.findRegion("gamepad/gp_cross");
            AssetRegistry.INSTANCE.gpButtonJ = levelAtlas.findRegion("gamepad/gp_button_j");
            AssetRegistry.INSTANCE.gpButtonJPressed = levelAtlas.findRegion("gamepad/gp_button_j_pressed");
            AssetRegistry.INSTANCE.gpButtonS = levelAtlas.findRegion("gamepad/gp_button_s");
            AssetRegistry.INSTANCE.gpButtonSPressed = levelAtlas.findRegion("gamepad/gp_button_s_pressed");
            AssetRegistry.INSTANCE.gpAnimLeftTop = levelAtlas.findRegion("gamepad/gp_anim_left_top");
            AssetRegistry.INSTANCE.gpAnimLeftMid = levelAtlas.findRegion("gamepad/gp_anim_left_mid");
            AssetRegistry.INSTANCE.gpAnimLeftBot = levelAtlas.findRegion("gamepad/gp_anim_left_bot");
            AssetRegistry.INSTANCE.gpAnimRightTop = levelAtlas.findRegion("gamepad/gp_anim_right_top");
            AssetRegistry.INSTANCE.gpAnimRightMid = levelAtlas.findRegion("gamepad/gp_anim_right_mid");
            AssetRegistry.INSTANCE.gpAnimRightBot = levelAtlas.findRegion("gamepad/gp_anim_right_bot");
            AssetRegistry.INSTANCE.gpAnimBotLeft = levelAtlas.findRegion("gamepad/gp_anim_bot_left");
            AssetRegistry.INSTANCE.gpAnimBotMid = levelAtlas.findRegion("gamepad/gp_anim_bot_mid");
            AssetRegistry.INSTANCE.gpAnimBotRight = levelAtlas.findRegion("gamepad/gp_anim_bot_right");
            AssetRegistry.INSTANCE.gpAnimTopLeft = levelAtlas.findRegion("gamepad/gp_anim_top_left");
            AssetRegistry.INSTANCE.gpAnimTopMid = levelAtlas.findRegion("gamepad/gp_anim_top_mid");
            AssetRegistry.INSTANCE.gpAnimTopRight = levelAtlas.findRegion("gamepad/gp_anim_top_right");
            AssetRegistry.INSTANCE.gpShadowInnerEdge = levelAtlas.findRegion("gamepad/gp_shadow_inner_edge");
            AssetRegistry.INSTANCE.gpShadowMiddle = levelAtlas.findRegion("gamepad/gp_shadow_middle");
            AssetRegistry.INSTANCE.gpShadowOuterEdge = levelAtlas.findRegion("gamepad/gp_shadow_outer_edge");

            AssetRegistry.INSTANCE.platform = levelAtlas.findRegion("platform");

            // settings and statistics, then the next screen
            GameSettings.vibrationOn = Gdx.input.vibrationOn;

            if (this.nextScreen == null) {
                // The settings store is opened once and kept in both settingsStore and
                // preferences; a later LoadingScreen reuses it instead of opening the preferences
                // again.
                if (GameSettings.settingsStore == null) {
                    GameSettings.settingsStore = GameSettings.preferences = Gdx.app.getPreferences("game_settings");
                }
                // Each value is read through the SharedPrefsStore cast, so settingsStore must hold
                // that type. The second argument is the default used when the key was never saved,
                // such as true for soundOn and 112 for dPadSizeDp.
                GameSettings.soundOn           = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("soundOn", true);
                GameSettings.musicOn           = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("musicOn", true);
                GameSettings.soundEffectOn     = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("soundEffectOn", true);
                GameSettings.gamePadEnabled    = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("gamePadEnabled", true);
                GameSettings.accelerationEnabled = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("accelerationEnabled", false);
                GameSettings.keyboardEnabled   = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("keyboardEnabled", true);
                GameSettings.dPadX             = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("dPadX", 0);
                GameSettings.dPadY             = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("dPadY", 0);
                GameSettings.dPadSize          = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("dPadSize", 3);
                GameSettings.maxDPadSize        = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("maxDPadSize", 0);
                GameSettings.jumpButtonX       = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("jumpButtonX", 0);
                GameSettings.jumpButtonY       = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("jumpButtonY", 0);
                GameSettings.shootButtonX      = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("shootButtonX", 0);
                GameSettings.shootButtonY      = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("shootButtonY", 0);
                GameSettings.buttonSize        = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("buttonSize", 3);
                GameSettings.gamePadLayoutVersion = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("gamePadLayoutVersion", 0);
                GameSettings.dPadXNormalized   = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getFloat("dPadXNormalized", 0.5f);
                GameSettings.dPadYNormalized   = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getFloat("dPadYNormalized", 0.5f);
                GameSettings.jumpButtonXNormalized = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getFloat("jumpButtonXNormalized", 0.5f);
                GameSettings.jumpButtonYNormalized = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getFloat("jumpButtonYNormalized", 0.5f);
                GameSettings.shootButtonXNormalized = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getFloat("shootButtonXNormalized", 0.5f);
                GameSettings.shootButtonYNormalized = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getFloat("shootButtonYNormalized", 0.5f);
                GameSettings.dPadSizeDp        = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getFloat("dPadSizeDp", 112.0f);
                GameSettings.buttonSizeDp      = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getFloat("buttonSizeDp", 76.0f);
                GameSettings.dPadAlpha1        = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("dPadAlpha1", 7);
                GameSettings.buttonsAlpha1     = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("buttonsAlpha1", 7);
                // buttonKeys slots 0 to 5 hold, in this order, the left, up, jump, right, down and
                // special key settings.
                GameSettings.buttonKeys[0]     = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("leftButtonKey", 21);
                GameSettings.buttonKeys[1]     = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("upButtonKey", 19);
                GameSettings.buttonKeys[2]     = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("jumpButtonKey", 103);
                GameSettings.buttonKeys[3]     = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("rightButtonKey", 22);
                GameSettings.buttonKeys[4]     = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("downButtonKey", 20);
                GameSettings.buttonKeys[5]     = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("specialButtonKey", 102);
                GameSettings.accelerationSensitivity = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("accelerationSensitivity", 2);
                GameSettings.hasRated          = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("hasRated", false);
                GameSettings.neverRate         = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("neverRate", false);
                GameSettings.policyShown       = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("policyShown", false);
                GameSettings.policyAccepted    = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("policyAccepted", false);
                GameSettings.policyShownCounter = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("policyShownCounter", 0);
                GameSettings.policyReviewed    = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("policyReviewed", false);
                GameSettings.mapBackupSeedsIndex = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("mapBackupSeedsIndex", 0);
                GameSettings.tapjoyGold                 = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("tapjoyGold", 15);
                GameSettings.tapjoyItemsPurchased       = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getInt("tapjoyItemsPurchased", 0);
                GameSettings.adsRemoved = ((SharedPrefsStore) GameSettings.settingsStore).prefs.getBoolean("adsRemoved", false);
                // Android expects view changes on its UI thread, so the task is handed to
                // runOnUiThread rather than run from render.
                if (GameSettings.adsRemoved) {
                    this.game.activity.runOnUiThread(new HideViewTask(this.game.activity));
                }

                // Statistics use a separate preferences store, likewise opened only once and then
                // reused.
                if (Prefs.statsStore == null) {
                    Prefs.statsStore = Gdx.app.getPreferences("game_statistics");
                }
                // Every statistic defaults to 0 when its key is absent, which is what the
                // first-start check below relies on for appStarts.
                Prefs.appStarts                 = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("appStarts", 0);
                Prefs.playerDeaths              = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("playerDeaths", 0);
                Prefs.gameOvers                 = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("gameOvers", 0);
                Prefs.gamesBeaten               = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("gamesBeaten", 0);
                Prefs.levelsBeaten              = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("levelsBeaten", 0);
                Prefs.coinsCollected            = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("coinsCollected", 0);
                Prefs.powerUpsCollected         = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("powerUpsCollected", 0);
                Prefs.enemiesKilled             = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("enemiesKilled", 0);
                Prefs.highestHighscore          = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("highestHighscore", 0);
                Prefs.fastestLevel              = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("fastestLevel", 0);
                Prefs.overallPlaytime           = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("overallPlaytime", 0);
                Prefs.levelsStarted             = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("levelsStarted", 0);
                Prefs.actualHighscore           = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("actualHighscore", 0);
                Prefs.brokenBlocks              = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("brokenBlocks", 0);
                Prefs.redTurtlesKilled          = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("redTurtlesKilled", 0);
                Prefs.yellowTurtlesKilled       = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("yellowTurtlesKilled", 0);
                Prefs.goombasKilled             = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("goombasKilled", 0);
                Prefs.spikiesKilled             = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("spikiesKilled", 0);
                Prefs.flowersKilled             = ((SharedPrefsStore) Prefs.statsStore).prefs.getInt("flowersKilled", 0);
                // first start of the app
                if (Prefs.appStarts == 0) {
                    GameSettings.tutorialDone = true;
                }
                // appStarts is incremented after the first-start check and saved before the menu
                // opens, so each completed load on this path counts one start.
                Prefs.appStarts = Prefs.appStarts + 1;
                Prefs.save();

                // showMenu is the exit on this path; nextScreen stays null.
                this.game.showMenu();
            } else {

                // With a follow-on screen given, settings and statistics are not read and
                // appStarts is not incremented.
                this.game.setScreen(this.nextScreen);

            }
        }
    }

    @Override
    public final void show() {
    }

    /**
     * Sets the footer, logo and bar rectangles for Config.layoutMode and resets progress to 0.
     * Modes 2 to 5 scale the mode-1 sizes by the mode number: the 236 by 91 logo becomes 472 by
     * 182, 708 by 273, 944 by 364 and 1180 by 455, and the 15-pixel bar height becomes 30, 45, 60
     * and 75. No case matches a layoutMode outside 0 to 5; then only progressBounds and progress
     * are set, from whatever barWidth, barY and barHeight already hold.
     */
    public final void applyLayout() {
        switch (Config.layoutMode) {
            case 0 -> {
                // The footer's right edge is 10 pixels in from the screen edge (screenWidth - 128
                // + 118) and its bottom is 10 up; the logo is centred by subtracting about half
                // its size, 118 and 45.
                this.footerBounds = new Rect2(Config.screenWidth - 128, 10.0f, 118.0f, 47.0f);
                this.logoBounds = new Rect2(Config.screenWidth / 2.0f - 118.0f, Config.screenHeight / 2.0f - 45.0f, 236.0f, 91.0f);
                // A screen exactly 240 pixels high moves the logo up 24 pixels, from y 75 to 99.
                if (Config.screenHeight == 240) {
                    this.logoBounds.y += 24.0f;
                }
                // barWidth is the bar's width in progressBounds. With a screen width of 800 the
                // bar is 400 wide, starting at x = 200.
                this.barWidth = Config.screenWidth / 2;
                this.barHeight = 15;
                this.barY = Config.screenHeight / 4;
                // Narrow screens get a fixed bar 240 wide and 10 high, short ones a fixed barY of
                // 80. Example: 320 by 240 gives a bar from x 40 to 280 at y 80.
                if (Config.screenWidth < 400) {
                    this.barWidth = 240;
                    this.barHeight = 10;
                }
                if (Config.screenHeight < 400) {
                    this.barY = 80;
                }
            }
            case 1 -> {
                this.footerBounds = new Rect2(Config.screenWidth - 128, 10.0f, 118.0f, 47.0f);
                this.logoBounds = new Rect2(Config.screenWidth / 2.0f - 118.0f, Config.screenHeight / 2.0f - 45.0f, 236.0f, 91.0f);
                this.barWidth = Config.screenWidth / 2;
                this.barHeight = 15;
                // Modes 1 to 5 place the bar a fixed distance below the logo's bottom edge, 50,
                // 80, 120, 160 and 300 pixels in turn, truncated to int.
                this.barY = (int) (this.logoBounds.y - 50.0f);
            }
            case 2 -> {
                // The footer's right edge is screenWidth - 30 here, and screenWidth - 45, - 60 and
                // - 50 in modes 3, 4 and 5.
                this.footerBounds = new Rect2(Config.screenWidth - 266, 30.0f, 236.0f, 94.0f);
                this.logoBounds = new Rect2(Config.screenWidth / 2.0f - 236.0f, Config.screenHeight / 2.0f - 91.0f, 472.0f, 182.0f);
                // scale multiplies the cap and icon widths in render. Modes 0 and 1 leave it at its
                // starting value.
                this.scale = 2;
                this.barWidth = Config.screenWidth / 2;
                this.barHeight = 30;
                this.barY = (int) (this.logoBounds.y - 80.0f);
            }
            case 3 -> {
                this.footerBounds = new Rect2(Config.screenWidth - 399, 45.0f, 354.0f, 141.0f);
                this.logoBounds = new Rect2(Config.screenWidth / 2.0f - 354.0f, Config.screenHeight / 2.0f - 135.0f, 708.0f, 273.0f);
                this.scale = 3;
                this.barWidth = Config.screenWidth / 2;
                this.barHeight = 45;
                this.barY = (int) (this.logoBounds.y - 120.0f);
            }
            case 4 -> {
                this.footerBounds = new Rect2(Config.screenWidth - 532, 60.0f, 472.0f, 188.0f);
                this.logoBounds = new Rect2(Config.screenWidth / 2.0f - 472.0f, Config.screenHeight / 2.0f - 182.0f, 944.0f, 364.0f);
                this.scale = 4;
                this.barWidth = Config.screenWidth / 2;
                this.barHeight = 60;
                this.barY = (int) (this.logoBounds.y - 160.0f);
            }
            case 5 -> {
                this.footerBounds = new Rect2(Config.screenWidth - 640, 50.0f, 590.0f, 235.0f);
                this.logoBounds = new Rect2(Config.screenWidth / 2.0f - 590.0f, Config.screenHeight / 2.0f - 225.0f, 1180.0f, 455.0f);
                this.scale = 5;
                this.barWidth = Config.screenWidth / 2;
                this.barHeight = 75;
                this.barY = (int) (this.logoBounds.y - 300.0f);
            }
        }
        // The bar is centred horizontally: x = screenWidth/2 - barWidth/2.
        this.progressBounds = new Rect2((Config.screenWidth / 2.0f) - (this.barWidth / 2.0f), this.barY, this.barWidth, this.barHeight);
        // Each layout pass restarts the bar at 0; render raises it again from the loader's
        // counters.
        this.progress = 0.0f;
    }
}
