/*
 * Runs the title menu. The constructor lays out every button, decoration sprite and the scrolling
 * text banner from the screen size, the phone flag and the size class. Each frame, render draws
 * them and advances the logo pulse, the banner scroll and the row-button animations. Input arrives
 * through the InputHandler callbacks: touchDown and touchDragged record whether a gesture moved
 * past the slop distance, and touchUp uses that to decide whether a release is a tap before it
 * hit-tests the buttons in a fixed order. A help-button tap opens the panel, startIntro animates
 * it closed, and resetState snaps everything back to the closed layout at once; panelOpen and the
 * store button's active and finished flags are the shared state that decide which taps act.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES20;

import analytics.TouchUtil;

import app.audio.ActionTask;
import app.audio.AdConfig;
import app.audio.AssetRegistry;
import app.audio.DispatchTask;
import app.audio.GameSettings;
import app.audio.LayoutBounds;
import app.audio.PurchaseFlowTask;
import app.audio.ScreenController;
import display.Config;
import app.entity.TextRenderer;
import app.geom.MathHelper;
import app.geom.Point;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.platform.InputHandler;
import app.support.GmsUtils;
import app.tasks.PostCommandTask;
import app.camera.ViewportCamera;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;
import com.norrador.NorraDor;

/**
 * Title menu that both draws and handles input. panelOpen is true while the button panel is open.
 */
public final class MenuScreen implements GameScreen, InputHandler {
    /**
     * Switches screens, supplies the activity used to launch intents, and caches the save slot
     * screen across visits.
     */
    public final ScreenController game;

    public final ViewportCamera viewport;
    public final SpriteBatch batch;
    /**
     * Set by the help-button tap and cleared by startIntro and resetState. It gates the
     * game-services area and the three corner buttons in touchUp, hides the blinking logo, and
     * picks the rotation of the help icon.
     */
    public boolean panelOpen = false;
    /**
     * Last LayoutBounds.cutoutInset handed to the row buttons' applyOffset. Because it starts at
     * 0, a non-zero inset is applied on the first frame, and after that only when the inset
     * changes.
     */
    public int lastCounter = 0;

    public final SlideAnimator settingsButton;

    public final SlideAnimator helpButton;
    /**
     * Plain hit rectangle; render picks its icon each frame from GameSettings.soundOn.
     */
    public final Rect2 soundToggle;
    public final FadeSprite titleAnim;
    public final SlideAnimator promoButton;

    /**
     * Besides its own action, this button's active and finished flags act as the panel's animation
     * state: the help-button handler reads only this button to tell whether the row is moving,
     * open or closed.
     */
    public final SlideAnimator storeButton;

    public final SlideAnimator achievementsButton;

    public final SlideAnimator leaderboardButton;

    public final SlideAnimator statisticsButton;

    /**
     * Corner buttons along the top edge. Taps on them act only while panelOpen, and resetState
     * parks each one at its rightLimit rectangle.
     */
    public final SlidingButton prevButton;
    public final SlidingButton nextButton;
    public final SlidingButton playPauseButton;


    public final FadeSprite leftAnim;
    public final FadeSprite rightAnim;
    public final Sprite logoSprite;
    /**
     * Logo blink state. pulseTimer collects frame time, pulseAlpha moves by pulseDirection/10 each
     * time the timer passes 0.1 s, and pulseDirection flips between 1 and -1 at the 0 and 1 ends.
     */
    public float pulseTimer;
    public float pulseAlpha;
    public int pulseDirection = 1;
    public final ScrollBanner banner;
    public final Rect2 gameServicesArea;
    public final Rect2 iconArea;
    public final SlideAnimator ctaButton;

    public float reviewTimer = 0f;

    /**
     * Help-icon frame counter kept in 0..4. pause() advances it once every 8 calls, and render
     * uses it as the animation state time.
     */
    public int animFrame = 0;
    public int animTick = 0;

    /**
     * touchDragged marks a press that moved beyond the slop distance, and pressedInside records
     * TouchUtil.isInside at the press; touchUp reads and then clears both.
     */
    public boolean touchDragged = false;
    public boolean pressedInside = false;
    /**
     * Shared by every touch handler for unprojecting, instead of a new vector per event.
     */
    public final TouchPoint touchPoint;

    /**
     * Press position in world units; touchDragged measures the drag distance from here.
     */
    public final Point touchDownPoint = new Point();


    /**
     * Builds the whole layout once. Positions depend on Config and on GameSettings.adsRemoved as
     * read here; afterwards only the row buttons' cutoutInset shift is updated, in render.
     */
    public MenuScreen(SpriteBatch batch, ScreenController game) {
        float viewWidth = Config.screenWidth;
        float viewHeight = Config.screenHeight;
        this.game = game;
        this.batch = batch;

        this.viewport = new ViewportCamera(viewWidth, viewHeight);
        float centerX = Config.screenWidth / 2f;
        float centerY = Config.screenHeight / 2f;
        viewport.position.set(centerX, centerY, 0);
        this.touchPoint = new TouchPoint();
        // Layout metrics
        int buttonSize = Config.titleButtonSize;
        int pad = Config.titleButtonPadding;
        // Refreshes LayoutBounds before its viewHeight and viewWidth are read below for the banner
        // reserve and the overlap test.
        LayoutBounds.updateViewport();

        // Phone layout: fixed 50 px buttons, room reserved for the ad banner
        if (Config.isPhone) {
            int bannerHeight = (int) LayoutBounds.viewHeight;
            // With ads removed no height is reserved, so the row sits just pad above the bottom
            // edge.
            int adHeight = GameSettings.adsRemoved ? 0 : bannerHeight;
            int baseStartY = pad + adHeight;
            int settingsX = Config.screenWidth - 50 - pad;
            // Side buttons are lifted above the banner only when they would overlap it
            boolean showBanner = !GameSettings.adsRemoved && (pad + 50) > ((Config.screenWidth - LayoutBounds.viewWidth) / 2f);
            int settingsY = showBanner ? baseStartY : pad;
            settingsButton = new SlideAnimator(settingsX, settingsY, 50, 50, false, false);
            settingsButton.icon = AssetRegistry.INSTANCE.iconSettings;
            int sideX = pad;
            int rowY = settingsY;
            int helpHeight = 60;
            helpButton = new SlideAnimator(sideX, rowY, 50, helpHeight, false, false);
            helpButton.icon = AssetRegistry.INSTANCE.iconMenu;
            int soundX = pad;
            int soundY = Config.screenHeight - 50 - pad;
            soundToggle = new Rect2(soundX, soundY, 50, 50);

            // Title image in the top-right corner
            int animWidth = 90;
            int animHeight = 53;
            int animX = Config.screenWidth - animWidth - 40;
            int animY = Config.screenHeight - animHeight;
            titleAnim = new FadeSprite(AssetRegistry.INSTANCE.titleImage, animX, animY, animWidth, animHeight);

            // Promo image button
            int promoY = Config.screenHeight - 64;
            promoButton = new SlideAnimator(Config.screenWidth - 130, promoY, 130, 64, false, false);

            // Row 1 buttons
            float statisticsX = Config.screenWidth / 2f + sideX + 50 + sideX;
            storeButton = new SlideAnimator(statisticsX, baseStartY, 50, 50, true, true);
            // The store button starts at the statistics x but rests left of the achievements
            // button. Each row button gets its own negative rest y and its own delay, descending
            // from 120 for store to 0 for statistics.
            storeButton.setRestPosition(Config.screenWidth / 2f - sideX - 50 - sideX - 50, -65);
            storeButton.delay = 120;
            storeButton.icon = AssetRegistry.INSTANCE.iconRate;

            achievementsButton = new SlideAnimator(Config.screenWidth / 2f - sideX - 50, baseStartY, 50, 50, true, true);
            achievementsButton.setRestPosition(Config.screenWidth / 2f - sideX - 50, -105);
            achievementsButton.delay = 80;
            achievementsButton.icon = AssetRegistry.INSTANCE.iconAchievements;

            leaderboardButton = new SlideAnimator(Config.screenWidth / 2f + sideX, baseStartY, 50, 50, true, true);
            leaderboardButton.setRestPosition(Config.screenWidth / 2f + sideX, -105);
            leaderboardButton.delay = 40;
            leaderboardButton.icon = AssetRegistry.INSTANCE.iconLeaderboard;

            statisticsButton = new SlideAnimator(Config.screenWidth / 2f + sideX + 50 + sideX, baseStartY, 50, 50, true, true);
            statisticsButton.setRestPosition(Config.screenWidth / 2f + sideX + 50 + sideX, -185);
            statisticsButton.delay = 0;
            statisticsButton.icon = AssetRegistry.INSTANCE.iconStatistics;

            prevButton = new SlidingButton(AssetRegistry.INSTANCE.prevIcon, Config.screenWidth - 55, Config.screenHeight - 55, 50, 50, 1);
            nextButton = new SlidingButton(AssetRegistry.INSTANCE.nextIcon, Config.screenWidth - 110, Config.screenHeight - 55, 50, 50, 1);
            playPauseButton = new SlidingButton(AssetRegistry.INSTANCE.playPauseIcon, Config.screenWidth - 165, Config.screenHeight - 55, 50, 50, 1);

            // Shares the help button's spot; render draws it instead of the help button when the
            // ad mode is not the default.
            ctaButton = new SlideAnimator(sideX, rowY, 50, 50, true, true);
            ctaButton.icon = AssetRegistry.INSTANCE.iconStatistics;

            // A 47-unit area centred horizontally, one button height plus pad above the row.
            gameServicesArea = new Rect2((Config.screenWidth - 47) / 2f, baseStartY + 50 + pad, 47, 34);
            int cx = Config.screenWidth / 2;
            int cy = Config.screenHeight / 2;
            // These dialog rectangles are built but not kept
            float leftPad = cx - 120;
            float bottomPad = cy - 80;
            int modalWidth = 240;
            int modalHeight = 160;
            new Rect2(leftPad, bottomPad, modalWidth, modalHeight);
            new Rect2(cx - 100, cy - 73, 200, 95);
            float closeX = cx + 90;
            float closeY = cy + 50;
            int closeWidth = 30;
            int closeHeight = 30;
            new Rect2(closeX, closeY, closeWidth, closeHeight);
            float gpX = leftPad;
            float gpY = cy + 50;
            int gpWidth = 30;
            int gpHeight = 30;
            new Rect2(gpX, gpY, gpWidth, gpHeight);
            Rect2 helpRect = helpButton.bounds;
            float arrowX = helpRect.x + 10;
            float arrowY = helpRect.y + 12;
            // The help icon is drawn inside the help button, 10 units across and 12 up from its
            // lower-left corner.
            iconArea = new Rect2(arrowX, arrowY, 30, 26);
        } else {
            // Tablet layout parameters
            int helpHeight = 238;
            // buttonScale multiplies the row spacing, the rest offsets, the title size and the
            // icon areas below. Size classes 3 and 4 keep helpHeight at 238, the default case uses
            // 119 and class 5 uses 476.
            int buttonScale;

            int cx = Config.screenWidth / 2;
            int cy = Config.screenHeight / 2;

            // Dialog rectangles for the size class; they are built but not kept
            switch (Config.sizeClass) {
                case 3: {
                    float dialogX = cx - 480;
                    new Rect2(dialogX, cy - 320, 960, 640);
                    new Rect2(cx - 400, cy - 290, 800, 380);
                    float closeX = cx + 360;
                    float closeY = cy + 200;
                    int closeWidth = 120;
                    int closeHeight = 120;
                    new Rect2(closeX, closeY, closeWidth, closeHeight);
                    new Rect2(dialogX, closeY, closeWidth, closeHeight);
                    buttonScale = 2;
                    break;
                }
                case 5: {
                    float dialogX = cx - 960;
                    new Rect2(dialogX, cy - 640, 1920, 1280);
                    new Rect2(cx - 800, cy - 580, 1600, 760);
                    float closeX = cx + 720;
                    float closeY = cy + 400;
                    int closeWidth = 240;
                    int closeHeight = 240;
                    new Rect2(closeX, closeY, closeWidth, closeHeight);
                    new Rect2(dialogX, closeY, closeWidth, closeHeight);
                    helpHeight = 476;
                    buttonScale = 4;
                    break;
                }
                case 4: {
                    float dialogX = cx - 720;
                    new Rect2(dialogX, cy - 480, 1440, 960);
                    new Rect2(cx - 600, cy - 435, 1200, 570);
                    float closeX = cx + 540;
                    float closeY = cy + 300;
                    int closeWidth = 180;
                    int closeHeight = 180;
                    new Rect2(closeX, closeY, closeWidth, closeHeight);
                    new Rect2(dialogX, closeY, closeWidth, closeHeight);
                    buttonScale = 2;
                    break;
                }
                default: {
                    float dialogX = cx - 240;
                    new Rect2(dialogX, cy - 160, 480, 320);
                    new Rect2(cx - 200, cy - 145, 400, 190);
                    float closeX = cx + 180;
                    float closeY = cy + 100;
                    int closeWidth = 60;
                    int closeHeight = 60;
                    new Rect2(closeX, closeY, closeWidth, closeHeight);
                    new Rect2(dialogX, closeY, closeWidth, closeHeight);
                    helpHeight = 119;
                    buttonScale = 1;
                    break;
                }
            }


            // Same placement logic as phone: lift buttons above the banner only when they would overlap it
            int bannerHeight = (int) LayoutBounds.viewHeight;
            int topArea = GameSettings.adsRemoved ? 0 : bannerHeight;
            int baseY = pad + topArea;
            boolean boxesOverlap = !GameSettings.adsRemoved && (buttonSize + pad) > ((Config.screenWidth - LayoutBounds.viewWidth) / 2f);
            int toggleSoundY = boxesOverlap ? baseY : pad;
            settingsButton = new SlideAnimator(Config.screenWidth - buttonSize - pad, toggleSoundY, buttonSize, buttonSize, false, false);
            settingsButton.icon = AssetRegistry.INSTANCE.iconSettings;
            helpButton = new SlideAnimator(pad, toggleSoundY, buttonSize, helpHeight, false, false);
            helpButton.icon = AssetRegistry.INSTANCE.iconMenu;
            soundToggle = new Rect2(pad, Config.screenHeight - buttonSize - pad, buttonSize, buttonSize);
            // Position the anim sprite accounting for scale
            int titleHeight = 107;
            // The title image is 180 by 107 times buttonScale. Its right edge is buttonSize in
            // from the screen edge, and its top touches the top of the screen.
            int animX = Config.screenWidth - buttonSize - 180 * buttonScale;
            int animY = Config.screenHeight - titleHeight * buttonScale;
            titleAnim = new FadeSprite(AssetRegistry.INSTANCE.titleImage, animX, animY, 180 * buttonScale, titleHeight * buttonScale);

            // Wide promo banner at the top
            int promoW = 260;
            int promoH = 128;
            int promoY = Config.screenHeight - promoH;
            promoButton = new SlideAnimator(Config.screenWidth - promoW, promoY, promoW, promoH, false, false);

            // Four buttons in a row at the bottom
            int buttonSpacing = 40 * buttonScale;
            // Example at scale 1, cx 640, buttonSize 100, pad 10: groupedLeftX = 640 - 40 - 100 =
            // 500, groupedRightX = 680, betweenX = 680 + 100 + 10 = 790, and the store button goes
            // at 500 - 10 - 100 = 390, giving a row of four.
            int groupedLeftX = cx - buttonSpacing - buttonSize;
            int groupedRightX = cx + buttonSpacing;
            int betweenX = groupedRightX + buttonSize + pad;

            // Rate/store button screen position
            int buttonStoreX = groupedLeftX - pad - buttonSize;
            int buttonStoreY = baseY;
            storeButton = new SlideAnimator(buttonStoreX, buttonStoreY, buttonSize, buttonSize, true, true);
            // Rest offsets grow by 60 units per button (-110, -170, -230, -290), times
            // buttonScale, with delays stepping down from 180 to 0.
            storeButton.setRestPosition(buttonStoreX, -110 * buttonScale);
            storeButton.delay = 180;
            storeButton.icon = AssetRegistry.INSTANCE.iconRate;

            achievementsButton = new SlideAnimator(groupedLeftX, baseY, buttonSize, buttonSize, true, true);
            achievementsButton.setRestPosition(groupedLeftX, -170 * buttonScale);
            achievementsButton.delay = 120;
            achievementsButton.icon = AssetRegistry.INSTANCE.iconAchievements;

            leaderboardButton = new SlideAnimator(groupedRightX, baseY, buttonSize, buttonSize, true, true);
            leaderboardButton.setRestPosition(groupedRightX, -230 * buttonScale);
            leaderboardButton.delay = 60;
            leaderboardButton.icon = AssetRegistry.INSTANCE.iconLeaderboard;

            statisticsButton = new SlideAnimator(betweenX, baseY, buttonSize, buttonSize, true, true);
            statisticsButton.setRestPosition(betweenX, -290 * buttonScale);
            statisticsButton.delay = 0;
            statisticsButton.icon = AssetRegistry.INSTANCE.iconStatistics;

            // The three corner buttons are packed from the top-right corner leftwards, each
            // buttonSize wide with pad between them.
            int prevButtonX = Config.screenWidth - pad - buttonSize;
            int prevButtonY = Config.screenHeight - pad - buttonSize;
            prevButton = new SlidingButton(prevButtonX, prevButtonY, buttonSize, buttonSize, 2, buttonScale);

            int nextButtonX = Config.screenWidth - pad - buttonSize - pad - buttonSize;
            int nextButtonY = Config.screenHeight - pad - buttonSize;
            nextButton = new SlidingButton(nextButtonX, nextButtonY, buttonSize, buttonSize, 1, buttonScale);

            int playPauseX = Config.screenWidth - pad - buttonSize - pad - buttonSize - pad - buttonSize;
            int playPauseY = Config.screenHeight - pad - buttonSize;
            playPauseButton = new SlidingButton(playPauseX, playPauseY, buttonSize, buttonSize, 0, buttonScale);

            ctaButton = new SlideAnimator(pad, toggleSoundY, buttonSize, buttonSize, true, true);
            ctaButton.icon = AssetRegistry.INSTANCE.iconStatistics;
            int areaWidth = 112 * buttonScale;
            int areaHeight = 80 * buttonScale;
            // 56*scale is half of areaWidth, so the area stays centred at every scale.
            gameServicesArea = new Rect2(cx - 56 * buttonScale, baseY + buttonSize + pad, areaWidth, areaHeight);
            // The help icon area sits inside the help button, offset 20 by 25 units and sized 60
            // by 51 units, all times buttonScale.
            float sgX = helpButton.bounds.x + 20 * buttonScale;
            float sgY = helpButton.bounds.y + 25 * buttonScale;
            int sgWidth = 60 * buttonScale;
            int sgHeight = 51 * buttonScale;
            iconArea = new Rect2(sgX, sgY, sgWidth, sgHeight);
        }

        // Decoration sprites
        leftAnim = new FadeSprite(AssetRegistry.INSTANCE.leftDecor, Config.scale * 183, Config.scale * 93, Config.scale * 160, Config.scale * 157);
        rightAnim = new FadeSprite(AssetRegistry.INSTANCE.rightDecor, Config.scale * 232, Config.scale * 160, Config.scale * 74, Config.scale * 34);
        logoSprite = new Sprite(AssetRegistry.INSTANCE.logo);
        logoSprite.setBounds(213 * Config.scale, 143 * Config.scale, 115 * Config.scale, Config.scale * 72);

        // ──────────────────────────────
        // Initialize dashboard marquee
        // ──────────────────────────────
        banner = new ScrollBanner();
        banner.scale = 1;
        String message = "FREE APPS";
        banner.text = message.toCharArray();
        banner.scrolling = false;
        banner.scrollDir = -1;
        // Set font metrics
        if (Config.isPhone) {
            banner.fontSize = 2;
            banner.letterPad = 1;
        } else {
            banner.fontSize = 4;
            banner.letterPad = 2;
        }
        // Integer division: buttonSize 150 gives scale 1, 200 gives 2 and 450 gives 4; at 100 or
        // below the scale stays 1.
        if (buttonSize > 100) {
            banner.scale = buttonSize / 100;
        }
        banner.margin = pad;
        if (pad == 0)
            banner.margin = 5;
        // Phones scroll at a fixed 400 units per second; tablets at 800 per banner scale step.
        banner.scrollSpeed = Config.isPhone ? 400 : banner.scale * 800;
        int fontSize = banner.fontSize * banner.scale;
        banner.fontSize = fontSize;
        int pad2 = banner.letterPad * banner.scale;
        banner.letterPad = pad2;
        // Worked tablet example with buttonSize 200 and pad 10: scale 2, fontSize 8, letterPad 4,
        // buttonsWidth 600 and marginsWidth 30. bannerArea is then 620 wide at x = screenWidth -
        // 630. The side strips are 8 wide and 200 tall, just below it, at its left end and at the
        // right edge less margin.
        int buttonsWidth = buttonSize * 3;
        int marginsWidth = banner.margin * 3;
        float y = Config.screenHeight - banner.margin - fontSize;
        float height = fontSize;
        banner.bannerArea = new Rect2(Config.screenWidth - buttonsWidth - marginsWidth, y, banner.margin * 2 + buttonsWidth, height);
        float sideRectY = Config.screenHeight - banner.margin - fontSize - buttonSize;
        banner.leftArea = new Rect2(Config.screenWidth - buttonsWidth - marginsWidth, sideRectY, height, buttonSize);
        banner.rightArea = new Rect2(Config.screenWidth - banner.margin - fontSize, sideRectY, height, buttonSize);
        // The width allows 8 units per character per letterPad. The 9-character message with pad2
        // 4 is 288 wide, and textX centres it: bannerArea.x + (int)((620 - 288) / 2) = x + 166.
        int textWidth = banner.text.length * 8 * pad2;
        float textX = banner.bannerArea.x + (int) ((banner.bannerArea.width - textWidth) / 2f);
        banner.textArea = new Rect2(textX, banner.leftArea.y - pad2 * 3, textWidth, pad2 * 8);
        float innerLeftX = banner.leftArea.x + height;
        float textGap = pad2 * 4;
        // The inner strips fill the space between the side strips and the text, leaving textGap (4
        // * pad2) clear on each side of it.
        banner.innerLeftArea = new Rect2(innerLeftX, banner.leftArea.y, banner.textArea.x - innerLeftX - textGap, height);
        float innerRightX = banner.textArea.x + banner.textArea.width + textGap;
        banner.innerRightArea = new Rect2(innerRightX, banner.leftArea.y, banner.rightArea.x - innerRightX, height);

        // bannerArea.x + width + margin equals screenWidth, so starting at scrollMax puts the
        // banner's left edge exactly at the right edge of the screen. render adds scrollX to every
        // banner rectangle.
        banner.scrollX = banner.scrollMax = (int) (banner.bannerArea.width + banner.margin);

    }

    /**
     * Resets the menu to its initial state.
     */
    @Override
    public void resume() {
        // Reached when the screen comes back, so the panel, sprites, corner buttons and banner
        // return to the closed layout without animating.
        resetState();
    }

    @Override
    public void render(float d) {
        // Everything is drawn in one batch in a fixed order, so later draws (banner, settings and
        // help icons) appear over earlier ones (background, decorations, logo).
        GLES20.glClearColor(1, 1, 1, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        viewport.update();
        batch.setProjectionMatrix(viewport.combined);
        batch.begin();
        // The full-screen background is drawn with blending off, and blending is turned back on
        // before the sprites that follow.
        batch.disableBlending();
        AssetRegistry assets = AssetRegistry.INSTANCE;
        float scale = Config.scale;
        batch.draw(assets.background, 0, 0, scale * 800, scale * 480);
        batch.enableBlending();


        // Update dynamic rect positions based on banner dimensions
        if (lastCounter != LayoutBounds.cutoutInset) {
            storeButton.applyOffset(lastCounter, LayoutBounds.cutoutInset);
            achievementsButton.applyOffset(lastCounter, LayoutBounds.cutoutInset);
            leaderboardButton.applyOffset(lastCounter, LayoutBounds.cutoutInset);
            statisticsButton.applyOffset(lastCounter, LayoutBounds.cutoutInset);
            lastCounter = LayoutBounds.cutoutInset;
        }

        leftAnim.draw(batch, d);
        rightAnim.draw(batch, d);

        // One-shot timer once the tutorial is done
        if (!GameSettings.policyShown && GameSettings.tutorialDone) {
            reviewTimer += d;
            if (reviewTimer > 0f && reviewTimer < 9f) {
                reviewTimer = 10f;
            }
        }

        // The logo is drawn only while the panel is closed. Each time more than 0.1 s has
        // gathered, its alpha moves 0.1, so a full rise or fall takes about ten steps, clamped to
        // 0..1 where pulseDirection flips.
        if (!panelOpen) {
            // Blinking logo
            pulseTimer += d;
            if (pulseTimer > 0.1f) {
                pulseTimer = 0.0f;
                pulseAlpha += ((float) pulseDirection / 10.0f);
                if (pulseDirection > 0 && pulseAlpha >= 1.0f) {
                    pulseAlpha = 1.0f;
                    pulseDirection = -1;
                }
                if (pulseDirection < 0 && pulseAlpha <= 0.0f) {
                    pulseAlpha = 0.0f;
                    pulseDirection = 1;
                }
            }
            Sprite spr = logoSprite;
            // The sprite's own alpha is saved, multiplied by the pulse for this draw and then
            // restored, so the pulse never builds up in the sprite's colour.
            float baseAlpha = spr.getColor().a;
            float finalAlpha = pulseAlpha * baseAlpha;
            spr.setAlpha(finalAlpha);
            spr.draw(batch);
            spr.setAlpha(baseAlpha);
        }

        // Title image only in the default ad mode
        if (GameSettings.isAdModeDefault()) {
            titleAnim.draw(batch, d);
        }

        // Sound icon reflects current state
        TextureAtlas.AtlasRegion soundIcon = GameSettings.soundOn ? AssetRegistry.INSTANCE.iconSound : AssetRegistry.INSTANCE.iconSoundOff;
        batch.draw(soundIcon, soundToggle.x, soundToggle.y, soundToggle.width, soundToggle.height);

        // Row 1
        storeButton.draw(batch);
        achievementsButton.draw(batch);
        leaderboardButton.draw(batch);
        statisticsButton.draw(batch);

        // Draw the sliding buttons (let them use their own rectangles)
        prevButton.draw(batch, d);
        nextButton.draw(batch, d);
        playPauseButton.draw(batch, d);

        ScrollBanner sb = MenuScreen.this.banner;
        // The step is truncated to whole units: at speed 400 and d 0.016 it is 6 units. Scrolling
        // with scrollDir -1 stops at 0 (banner in place), and scrolling with +1 stops at scrollMax
        // (banner past the right edge).
        int slide = (int) (sb.scrollSpeed * d);
        if (sb.scrolling) {
            if (sb.scrollDir < 0) {
                sb.scrollX -= slide;
                if (sb.scrollX <= 0) {
                    sb.scrollX = 0;
                    sb.scrolling = false;
                }
            } else if (sb.scrollDir > 0) {
                sb.scrollX += slide;

                if (sb.scrollX >= sb.scrollMax) {
                    sb.scrollX = sb.scrollMax;
                    sb.scrolling = false;
                }
            }
        }
        // One offset moves all five banner rectangles and the text together.
        int sx = sb.scrollX;
        batch.draw(AssetRegistry.INSTANCE.bannerTile, sb.bannerArea.x + sx, sb.bannerArea.y, sb.bannerArea.width, sb.bannerArea.height);
        batch.draw(AssetRegistry.INSTANCE.bannerTile, sb.leftArea.x + sx, sb.leftArea.y, sb.leftArea.width, sb.leftArea.height);
        batch.draw(AssetRegistry.INSTANCE.bannerTile, sb.rightArea.x + sx, sb.rightArea.y, sb.rightArea.width, sb.rightArea.height);

        batch.draw(AssetRegistry.INSTANCE.bannerTile, sb.innerLeftArea.x + sx, sb.innerLeftArea.y, sb.innerLeftArea.width, sb.innerLeftArea.height);
        batch.draw(AssetRegistry.INSTANCE.bannerTile, sb.innerRightArea.x + sx, sb.innerRightArea.y, sb.innerRightArea.width, sb.innerRightArea.height);
        // Text with a black drop shadow
        TextRenderer font = AssetRegistry.INSTANCE.gameFont;
        float textX = sb.textArea.x + sx;
        float textY = sb.textArea.y;
        float letterSize = sb.letterPad;
        // The black pass is drawn one letterPad right and one down, then the white pass on top at
        // the true position.
        font.drawChars(batch, sb.text, textX + letterSize, textY - letterSize, letterSize, Color.BLACK);
        font.drawChars(batch, sb.text, textX, textY, letterSize,
                Color.WHITE);

        // Game services icon while the panel is open
        if (panelOpen) {
            // The icon follows the same cutoutInset shift as the row buttons.
            batch.draw(AssetRegistry.INSTANCE.iconGameServices, gameServicesArea.x, gameServicesArea.y + LayoutBounds.cutoutInset, gameServicesArea.width, gameServicesArea.height);
        }

        settingsButton.draw(batch);
        // Instructions/Home toggle
        if (GameSettings.isAdModeDefault()) {

            helpButton.draw(batch);

            // Key frame lookup for the help icon animation
            Animation tutorialAnimation = AssetRegistry.INSTANCE.tutorialAnimation;
            // animFrame serves directly as state time. With frameDuration 0.5 and five key frames,
            // animFrame 3 gives index 6, which LOOP wraps to 1 and NORMAL clamps to 4.
            float elapsedTime = animFrame;
            // The shared animation's play mode is switched only for this lookup and put back after
            // the lookup, so other users of the same Animation keep their mode.
            Animation.PlayMode savedMode = tutorialAnimation.playMode;
            // NORMAL and REVERSED are kept. LOOP_REVERSED is swapped for REVERSED, and every other
            // mode for LOOP.
            if (savedMode != Animation.PlayMode.NORMAL && savedMode != Animation.PlayMode.REVERSED) {
                if (savedMode == Animation.PlayMode.LOOP_REVERSED) {
                    tutorialAnimation.playMode = Animation.PlayMode.REVERSED;
                } else {
                    tutorialAnimation.playMode = Animation.PlayMode.LOOP;
                }
            }
            float frameDuration = tutorialAnimation.frameDuration;
            Object[] frames = tutorialAnimation.keyFrames;
            int frameIndex = 0;
            // A single-frame animation uses frame 0 and leaves lastFrameNumber and lastStateTime
            // unchanged.
            if (frames.length != 1) {
                frameIndex = (int) (elapsedTime / frameDuration);
                switch (tutorialAnimation.playMode) {
                    case NORMAL:
                        frameIndex = Math.min(frames.length - 1, frameIndex);
                        break;
                    case REVERSED:
                        frameIndex = Math.max(frames.length - frameIndex - 1, 0);
                        break;
                    case LOOP:
                        frameIndex %= frames.length;
                        break;
                    case LOOP_REVERSED:
                        frameIndex = frames.length - frameIndex % frames.length - 1;
                        break;
                    case LOOP_PINGPONG:
                        // Ping-pong runs over a period of 2n - 2: with 5 frames the period is 8,
                        // and index 6 folds back to 5 - 2 - 1 = 2.
                        frameIndex %= frames.length * 2 - 2;
                        if (frameIndex >= frames.length) {
                            frameIndex = frames.length - 2 - (frameIndex - frames.length);
                        }
                        break;
                    case LOOP_RANDOM:
                        // A new random frame is picked only when the whole-step time differs from
                        // the last lookup; otherwise the previous frame is reused.
                        if ((int) (tutorialAnimation.lastStateTime / frameDuration) != frameIndex) {
                            frameIndex = (int) MathHelper.random.nextLong(frames.length);
                        } else {
                            frameIndex = tutorialAnimation.lastFrameNumber;
                        }
                        break;
                    default:
                        break;
                }
                tutorialAnimation.lastFrameNumber = frameIndex;
                tutorialAnimation.lastStateTime = elapsedTime;
            }
            Object keyFrame = frames[frameIndex];
            tutorialAnimation.playMode = savedMode;
            TextureRegion frame = (TextureRegion) keyFrame;
            // With the panel open the icon turns 180 degrees about its lower-left origin, so its
            // position is moved by the full width and height to keep it inside iconArea.
            int offset = panelOpen ? 1 : 0;
            batch.draw(frame, iconArea.x + iconArea.width * offset, iconArea.y + iconArea.height * offset, 0f, 0f, iconArea.width, iconArea.height, 1f, 1f, panelOpen ? 180 : 0);
        } else {
            ctaButton.draw(batch);
        }

        batch.end();
        // The row buttons advance after batch.end, so the positions computed here show on the next
        // frame.
        storeButton.update(d);
        achievementsButton.update(d);
        leaderboardButton.update(d);
        statisticsButton.update(d);
    }

    @Override
    public void show() {
        // Route input to this screen
        Gdx.input.setInputProcessor(MenuScreen.this);
        // Catching key code 4 keeps the system from acting on it, so keyDown receives it.
        Gdx.input.setCatchKey(4, true);
        // A release whose press went to the previous screen is no tap here (touchDown clears it).
        touchDragged = true;
        game.trackScreen("Title Screen");
    }

    @Override
    public void pause() {
        // Advance the help icon frame every 8 ticks
        animTick++;
        // Every 8th call moves animFrame on, wrapping from 4 back to 0, so each of the five frames
        // lasts 8 calls.
        if (animTick % 8 == 0) {
            animFrame++;
            if (animFrame > 4) animFrame = 0;
        }
    }

    @Override
    public void hide() {
        // Stop routing input to this screen
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Closes the button panel and brings the title elements back.
     */
    public void startIntro() {
        // Slide the row buttons away
        storeButton.slideOut();
        achievementsButton.slideOut();
        leaderboardButton.slideOut();
        statisticsButton.slideOut();
        // Return to splash layout state
        panelOpen = false;

        // Fade everything back in
        titleAnim.fading = true;
        titleAnim.fadeDirection = +1;
        leftAnim.fading = true;
        leftAnim.fadeDirection = +1;
        rightAnim.fading = true;
        rightAnim.fadeDirection = +1;
        // Buttons back in
        prevButton.sliding = true;
        prevButton.slideDirection = +1;
        nextButton.sliding = true;
        nextButton.slideDirection = +1;
        playPauseButton.sliding = true;
        playPauseButton.slideDirection = +1;
        // Banner back to splash
        banner.scrolling = true;
        banner.scrollDir = +1;
        // Restart the help icon animation
        animTick = 0;
        animFrame = 0;
    }

    /**
     * Ensure clean state when returning to this screen.
     */
    public void resetState() {
        // Hide the row buttons at once
        storeButton.reset();
        achievementsButton.reset();
        leaderboardButton.reset();
        statisticsButton.reset();

        panelOpen = false;

        titleAnim.alpha = 1f;
        leftAnim.alpha = 1f;
        rightAnim.alpha = 1f;

        prevButton.sliding = false;
        prevButton.slideDirection = 0;
        // Each corner button is placed at its rightLimit rectangle with sliding stopped.
        prevButton.bounds.set(prevButton.rightLimit);

        nextButton.sliding = false;
        nextButton.slideDirection = 0;
        nextButton.bounds.set(nextButton.rightLimit);

        playPauseButton.sliding = false;
        playPauseButton.slideDirection = 0;
        playPauseButton.bounds.set(playPauseButton.rightLimit);


        // scrollMax puts the banner just past the right edge of the screen.
        banner.scrollX = banner.scrollMax;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back (4) and Delete (67) are handled alike
        if (keycode == 4 || keycode == 67) {
            // Back and Delete both post PostCommandTask 1 to the app handler and consume the key;
            // other keys return false and pass on.
            Gdx.app.handler.post(new PostCommandTask(1, Gdx.app));
            return true;
        }
        return false;
     }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchPoint.set(screenX, screenY, 0);
        // Converts the screen position into viewport world coordinates, the space the button
        // rectangles use.
        viewport.unproject(touchPoint);
        float x = touchPoint.x;
        float y = touchPoint.y;
        touchDownPoint.x = x;
        touchDownPoint.y = y;
        // This also clears the drag flag that show() sets, so only presses made on this screen can
        // become taps.
        touchDragged = false;
        pressedInside = TouchUtil.isInside(x, y);

        // Returns false without acting; the action is decided on release.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        touchPoint.set(screenX, screenY, 0);
        viewport.unproject(touchPoint);
        float x = touchPoint.x;
        float y = touchPoint.y;
        float dx = x - touchDownPoint.x;
        float dy = y - touchDownPoint.y;
        float dist2 = dx * dx + dy * dy;
        // The slop falls back to 12 units times density (1 when density is unset). Example:
        // density 2 gives 24, squared 576; a move of 15 by 20 gives 625, which marks a drag.
        float base = (TouchUtil.touchSlop > 0) ? TouchUtil.touchSlop : (12f * ((Config.density > 0f) ? Config.density : 1f));
        if (dist2 > base * base) {
            touchDragged = true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchPoint.set(screenX, screenY, 0);
        viewport.unproject(touchPoint);
        // Suppress action if this looks like a swipe
        boolean wasDrag = touchDragged;
        touchDragged = false;
        boolean startValid = pressedInside;
        pressedInside = false;
        if (wasDrag) {
            return false;
        }


        NorraDor act = game.activity;
        NorraDor activity = game.activity;
        // Row 1 - logic
        if (GmsUtils.containsPoint(storeButton.bounds, touchPoint.x, touchPoint.y)) {
            if (!storeButton.active && storeButton.finished) {
                resetState();
                GameSettings.hasRated = true;
                // hasRated is set before the launch and stays set even when no activity handles
                // the intent, whose exception is swallowed.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                int adMode = GameSettings.adMode;
                // adMode 1 and 2 choose alternative store URIs; any other value uses the web
                // listing.
                final String marketUri = (adMode == 1) ? "amzn://apps/android?p=com.example.arcade" : (adMode == 2) ? "appmarket://details?id=com.example.arcade.huawei" : "https://play.google.com/store/apps/details?id=com.example.arcade";
                intent.setData(Uri.parse(marketUri));
                intent.setPackage("com.android.vending");
                try {
                    act.startActivity(intent);

                } catch (android.content.ActivityNotFoundException e) {
                    // no Activity found to handle this Intent
                }
                return true;
            }
        } else if (GmsUtils.containsPoint(achievementsButton.bounds, touchPoint.x, touchPoint.y)) {
            if (!achievementsButton.active && achievementsButton.finished) {
                resetState();
                if (GameSettings.isAdModeDefault()) {
                    act.runOnUiThread(new ActionTask(0, act));
                }
                return true;
            }
        } else if (GmsUtils.containsPoint(leaderboardButton.bounds, touchPoint.x, touchPoint.y)) {
            if (!leaderboardButton.active && leaderboardButton.finished) {
                resetState();
                if (GameSettings.isAdModeDefault()) {
                    activity.runOnUiThread(new DispatchTask(0, activity));
                }
                return true;
            }
        } else if (GmsUtils.containsPoint(statisticsButton.bounds, touchPoint.x, touchPoint.y)) {
            if (!statisticsButton.active && statisticsButton.finished) {
                resetState();
                game.setScreen(new Debris(batch, game));
                return true;
            }
        } else if (GmsUtils.containsPoint(gameServicesArea, touchPoint.x, touchPoint.y) && panelOpen) {
            resetState();
            if (GameSettings.isAdModeDefault()) {
                act.runOnUiThread(new ActionTask(0, act));
            }
            return true;
        } else if (GmsUtils.containsPoint(playPauseButton.bounds, touchPoint.x, touchPoint.y) && panelOpen) {
            resetState();
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            int adType = GameSettings.adMode;
            String url = (adType == 1) ? AdConfig.solitaireUrlPrimary : AdConfig.solitairePlayUrl;

            myIntent.setData(Uri.parse(url));
            myIntent.setPackage("com.android.vending");
            try {
                activity.startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                // No app can handle the link
            }
        } else if (GmsUtils.containsPoint(nextButton.bounds, touchPoint.x, touchPoint.y) && panelOpen) {
            resetState();
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(AdConfig.twentyOnePlayUrl));
            myIntent.setPackage("com.android.vending");
            try {
                activity.startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                // No app can handle the link
            }
        } else if (GmsUtils.containsPoint(prevButton.bounds, touchPoint.x, touchPoint.y) && panelOpen) {
            resetState();
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            int adType = GameSettings.adMode;
            String url =
                    (adType == 1) ?
                            AdConfig.currencyAmazonAppUrl :
                            (adType == 2) ?
                                    "appmarket://details?id=com.example.currency.huawei" :
                                    AdConfig.currencyPlayUrl;
            intent1.setData(Uri.parse(url));
            intent1.setPackage("com.android.vending");

            try {
                activity.startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                // No app can handle the link
            }
        } else if (GmsUtils.containsPoint(titleAnim.bounds, touchPoint.x, touchPoint.y)) {
            if (GameSettings.isAdModeDefault() && !panelOpen) {

                act.runOnUiThread(new PurchaseFlowTask(act));
                return true;
            }
        } else if (GmsUtils.containsPoint(promoButton.bounds, touchPoint.x, touchPoint.y)) {
            // Taps on the promo banner are consumed
            return true;
        } else {
            // Reached when no earlier area matched; settings, sound and help are then checked in
            // turn.
            if (GmsUtils.containsPoint(settingsButton.bounds, touchPoint.x, touchPoint.y)) {
                game.setScreen(new SettingsScreen(game.batch, game));
                return true;
            }
            if (GmsUtils.containsPoint(soundToggle, touchPoint.x, touchPoint.y)) {
                // The new sound state is saved before playMusic(0) is called.
                GameSettings.soundOn = !GameSettings.soundOn;
                GameSettings.saveSettings();
                AssetRegistry.INSTANCE.playMusic(0);
                return true;
            }
            if (GmsUtils.containsPoint(helpButton.bounds, touchPoint.x, touchPoint.y)) {
                // Instructions button
                if (GameSettings.isAdModeDefault()) {
                    // Ignore while the row is still animating
                    if (storeButton.active) return true;
                    if (storeButton.finished) {
                        // Panel open: close it
                        startIntro();
                    } else {
                        // Panel closed: slide the row in and hide the title elements
                        if (storeButton.movable) {
                            storeButton.active = true;
                            storeButton.direction = 1;
                        }
                        if (achievementsButton.movable) {
                            achievementsButton.active = true;
                            achievementsButton.direction = 1;
                        }
                        if (leaderboardButton.movable) {
                            leaderboardButton.active = true;
                            leaderboardButton.direction = 1;
                        }
                        if (statisticsButton.movable) {
                            statisticsButton.active = true;
                            statisticsButton.direction = 1;
                        }

                        panelOpen = true;
                        titleAnim.fading = true;
                        titleAnim.fadeDirection = -1;
                        leftAnim.fading = true;
                        leftAnim.fadeDirection = -1;
                        rightAnim.fading = true;
                        rightAnim.fadeDirection = -1;

                        prevButton.sliding = true;
                        prevButton.slideDirection = -1;
                        nextButton.sliding = true;
                        nextButton.slideDirection = -1;
                        playPauseButton.sliding = true;
                        playPauseButton.slideDirection = -1;

                        banner.scrolling = true;
                        banner.scrollDir = -1;
                        // Restart the help icon animation
                        animTick = 0;
                        animFrame = 0;
                    }
                } else {
                    // Outside the default ad mode, the help button opens the Debris screen instead
                    // of the panel.
                    game.setScreen(new Debris(batch, game));
                }
                return true;
            }
            // Tap elsewhere: close the panel or open the help screen
            if (startValid) {
                return false;
            }
            if (panelOpen) {
                startIntro();
                return true;
            } else {
                // The save slot screen is created on first use and kept on game for later visits.
                if (game.saveSlotScreen == null) {
                    game.saveSlotScreen = new SaveStorage(game.batch, game);
                }
                game.setScreen(game.saveSlotScreen);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // Clears both gesture flags, so a cancelled press leaves no drag or start state behind for
        // the next touch.
        touchDragged = false;
        pressedInside = false;
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

      /**
       * Holds the banner's geometry and scroll state. The constructor fills every rectangle and
       * metric, render moves scrollX and draws, and startIntro, resetState and the help tap set
       * scrolling, scrollDir and scrollX. As an inner class, each instance belongs to a
       * MenuScreen.
       */
      public final class ScrollBanner {
        public int scale;
        public char[] text;
        public Rect2 leftArea;
        public int scrollSpeed;
        public boolean scrolling;
        /**
         * Horizontal offset added to every banner rectangle: 0 draws it in place, and scrollMax
         * pushes it right by its width plus margin.
         */
        public int scrollX;
        public int scrollMax;
        /**
         * -1 scrolls toward 0 and +1 toward scrollMax; 0 leaves scrollX where it is, even while
         * scrolling is true.
         */
        public int scrollDir;
        public int margin;
        public Rect2 textArea;
        public Rect2 rightArea;
        public Rect2 innerLeftArea;
        /**
         * Letter unit after scaling: the text takes 8 * letterPad per character, and the shadow is
         * offset by this amount.
         */
        public int letterPad;
        public Rect2 innerRightArea;
        /**
         * Strip thickness after scaling, used as the bannerArea height and the side strip width.
         */
        public int fontSize;
        public Rect2 bannerArea;

    }
}
