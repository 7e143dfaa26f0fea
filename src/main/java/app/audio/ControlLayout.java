/*
 * Places and draws a touchscreen gamepad: a directional pad kept in the left half of the screen
 * and two buttons in the right half. It also turns touches into the shared ScreenController flags
 * 0 to 5. The constructor caps GameSettings.maxDPadSize for the screen, then restores a saved
 * layout or computes a default one from screen size and density. Both paths end in layout, which
 * derives every rectangle and sprite bound from the pad center, the button centers and the two
 * size levels. handleTouch and draw read what layout built, so layout must run again after any of
 * those inputs changes. saveState writes the result back to GameSettings in a form that survives a
 * change of screen.
 */
package app.audio;

import app.config.Config;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.graphics.SpriteLayout;
import app.graphics.SpriteLayoutAlt;
import app.support.GmsUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * All layout inputs are public, mutable fields; the Rect2 and Sprite fields hold values derived
 * from them by layout and are reused, not reallocated, on each recompute.
 */
public final class ControlLayout {
   public static boolean sharedFlag;
   /**
    * Pad center in screen pixels. layout clamps it so the pad square stays within the left half
    * horizontally and within the screen height vertically.
    */
   public int centerX;
   public int centerY;
   /**
    * Pad size step: the pad square is sizeLevel * 20 + 94 px wide, so level 5 gives 194 px. Where
    * it is computed, levelFor keeps it between 1 and min(GameSettings.maxDPadSize, 25).
    */
   public int sizeLevel;
   /**
    * Center of the button drawn with the jump sprites. layout centers jumpButtonRect on it, and it
    * decides how the right half is split between jumpZone and shootZone.
    */
   public int jumpButtonX;
   public int jumpButtonY;
   /**
    * Center of the second button. It is used the same way for shootButtonRect and shootZone.
    */
   public int shootButtonX;
   public int shootButtonY;
   /**
    * Cached button edge in pixels, buttonSizeLevel * 7 + 36. layout, computeSizes,
    * restoreSavedState and isNear each rewrite it from the level.
    */
   public int buttonPixels;
   /**
    * Button size step. Level 4 gives 4 * 7 + 36 = 64 px, and level 20 gives 176 px.
    */
   public int buttonSizeLevel;
   /**
    * Offset added to padCross in draw: 6 pad units along the axis of the active direction flag,
    * negative for flags 0 and 2, and zero when no direction flag is set.
    */
   public float pressOffsetX;
   public float pressOffsetY;
   /**
    * When true, handleTouch returns false without touching any flag and draw renders nothing.
    * handleDrag does not read it.
    */
   public boolean disabled = false;
   /**
    * Once clamped by changeOpacity or changeButtonOpacity, levels run 0..8 and the float is
    * level / 10, so the highest alpha is 0.8.
    */
   public int leftOpacityLevel = 6;
   /**
    * Alpha that applyOpacity writes into every pad sprite.
    */
   public float leftOpacity = 0.6F;
   /**
    * Counterpart of leftOpacityLevel for the four button sprites. changeButtonOpacity clamps it,
    * and applyButtonOpacity pushes rightOpacity into them.
    */
   public int rightOpacityLevel = 6;
   public float rightOpacity = 0.6F;
   public boolean dragging = false;
   /**
    * Pad units to pixels. layout sets it to the pad edge divided by 294, so every hard-coded
    * offset below is measured in a 294-unit pad. For example, a 194 px pad gives about 0.66.
    */
   public float scale = 1.0F;
   /**
    * Pointer id holding the pad, or -1 when none. On release, handleTouch matches it to clear
    * flags 0 to 3.
    */
   public int leftTouchId = -1;
   /**
    * Pointer id holding a button, or -1 when none. On release, handleTouch matches it to clear
    * flags 4 and 5.
    */
   public int rightTouchId = -1;
   /**
    * Y where the current drag began in handleDrag; -1 means no drag is being tracked.
    */
   public float dragStartY = -1.0F;
   /**
    * Upward drag distance that counts as a swipe in handleDrag. It is a twenty-sixth of the screen
    * height by integer division, so a 1080 px screen gives 41 px.
    */
   public final int swipeThreshold = Config.screenHeight / 26;
   /**
    * Right half of the screen: x is half the width, y is 0, and the height is the whole screen.
    * Its x is both the left edge of the button area and the right limit for the pad.
    */
   public final Rect2 bounds;
   /**
    * Base pad image, drawn on every frame while not disabled. layout sizes it to rectPanel, and
    * draw shifts it by pressOffsetX and pressOffsetY.
    */
   public final Sprite padCross;
   public final Sprite jumpButton;
   public final Sprite jumpButtonPressed;
   public final Sprite shootButton;
   public final Sprite shootButtonPressed;
   /**
    * Highlight pieces in groups of three; draw shows one group per frame. The Left group is shown
    * under flag 0, Right under 1, Bottom under 2 and Top under 3.
    */
   public final Sprite padRightTop;
   public final Sprite padRightMid;
   public final Sprite padRightBottom;
   public final Sprite padLeftTop;
   public final Sprite padLeftMid;
   public final Sprite padLeftBottom;
   public final Sprite padBottomLeft;
   public final Sprite padBottomMid;
   public final Sprite padBottomRight;
   public final Sprite padTopLeft;
   public final Sprite padTopMid;
   public final Sprite padTopRight;
   /**
    * Four arrow pieces cut from one region. They differ only by rotation, set in the constructor
    * to 0, 270, 90 and 180 degrees.
    */
   public final Sprite arrowUpLeft;
   public final Sprite arrowUpRight;
   public final Sprite arrowDownLeft;
   public final Sprite arrowDownRight;
   /**
    * Corner pieces from one region, rotated the same way as the arrows.
    */
   public final Sprite cornerUpLeft;
   public final Sprite cornerUpRight;
   public final Sprite cornerDownLeft;
   public final Sprite cornerDownRight;
   /**
    * Side pieces from the same corner region, placed at the left and right of the pad instead of
    * at its top and bottom.
    */
   public final Sprite sideLeftTop;
   public final Sprite sideLeftBottom;
   public final Sprite sideRightTop;
   public final Sprite sideRightBottom;
   /**
    * Edge pieces from one region. Some are rotated, and layout and draw give others a negative
    * width, which flips them horizontally.
    */
   public final Sprite tabLeftTop;
   public final Sprite tabRightTop;
   public final Sprite barLeftTop;
   public final Sprite tabLeftBottom;
   public final Sprite tabRightBottom;
   public final Sprite barLeftBottom;
   public final Sprite stripLeft;
   public final Sprite stripTopLeft;
   public final Sprite stripBottomLeft;
   public final Sprite stripRight;
   public final Sprite stripTopRight;
   public final Sprite stripBottomRight;
   /**
    * Full pad square, set by layout. Its width sets the touch dead zone and the height of the
    * horizontal bands.
    */
   public final Rect2 rectMain;
   /**
    * Inner square of 272 of the 294 pad units, centered on the pad; padCross fills it.
    */
   public final Rect2 rectPanel;
   /**
    * Horizontal strip through the pad center, 0.44 of the pad edge tall, running from the screen's
    * left edge to centerX.
    */
   public final Rect2 bandLeft;
   /**
    * Same strip continued from centerX to bounds.x, the start of the right half.
    */
   public final Rect2 bandRight;
   /**
    * Full strips of width bounds.width starting at x 0. aboveBand lies above the bands and
    * belowBand below them.
    */
   public final Rect2 aboveBand;
   public final Rect2 belowBand;
   /**
    * Button-sized squares around the two button centers; layout uses them to place the button
    * sprites.
    */
   public final Rect2 jumpButtonRect;
   public final Rect2 shootButtonRect;
   /**
    * Touch areas that split the right half between the two buttons. layout sets them and
    * handleTouch tests them before anything else.
    */
   public final Rect2 jumpZone;
   public final Rect2 shootZone;
   /**
    * Chosen once in the constructor from GameSettings.accelerationSensitivity: 1.0, 0.8 or 0.6.
    */
   public final float baseScale;

   /**
    * Each Sprite wraps a shared region but has its own bounds, rotation and color. The order of
    * the later steps matters: restoreSavedState and computeSizes read the capped maxDPadSize, and
    * the opacity calls apply whatever levels those two set.
    */
   public ControlLayout() {
      float halfWidth;
      // The assignment inside the call computes half the screen width once and uses it for both x
      // and width.
      this.bounds = new Rect2(halfWidth = Config.screenWidth / 2.0F, 0.0F, halfWidth, Config.screenHeight);
      this.padCross = new Sprite(AssetRegistry.INSTANCE.padCross);
      this.jumpButton = new Sprite(AssetRegistry.INSTANCE.jumpButton);
      this.jumpButtonPressed = new Sprite(AssetRegistry.INSTANCE.jumpButtonPressed);
      this.shootButton = new Sprite(AssetRegistry.INSTANCE.shootButton);
      this.shootButtonPressed = new Sprite(AssetRegistry.INSTANCE.shootButtonPressed);
      this.padRightTop = new Sprite(AssetRegistry.INSTANCE.padRightTop);
      this.padRightMid = new Sprite(AssetRegistry.INSTANCE.padRightMid);
      this.padRightBottom = new Sprite(AssetRegistry.INSTANCE.padRightBottom);
      this.padLeftTop = new Sprite(AssetRegistry.INSTANCE.padLeftTop);
      this.padLeftMid = new Sprite(AssetRegistry.INSTANCE.padLeftMid);
      this.padLeftBottom = new Sprite(AssetRegistry.INSTANCE.padLeftBottom);
      this.padBottomLeft = new Sprite(AssetRegistry.INSTANCE.padBottomLeft);
      this.padBottomMid = new Sprite(AssetRegistry.INSTANCE.padBottomMid);
      this.padBottomRight = new Sprite(AssetRegistry.INSTANCE.padBottomRight);
      this.padTopLeft = new Sprite(AssetRegistry.INSTANCE.padTopLeft);
      this.padTopMid = new Sprite(AssetRegistry.INSTANCE.padTopMid);
      this.padTopRight = new Sprite(AssetRegistry.INSTANCE.padTopRight);
      // Rotations act about each sprite's origin. layout moves the origin to half the scaled size
      // for the rotated arrow, corner and side pieces.
      this.arrowUpLeft = new Sprite(AssetRegistry.INSTANCE.arrowRegion);
      this.arrowUpRight = new Sprite(AssetRegistry.INSTANCE.arrowRegion);
      this.arrowUpRight.setRotation(270.0F);
      this.arrowDownLeft = new Sprite(AssetRegistry.INSTANCE.arrowRegion);
      this.arrowDownLeft.setRotation(90.0F);
      this.arrowDownRight = new Sprite(AssetRegistry.INSTANCE.arrowRegion);
      this.arrowDownRight.setRotation(180.0F);
      this.cornerUpLeft = new Sprite(AssetRegistry.INSTANCE.cornerRegion);
      this.cornerUpRight = new Sprite(AssetRegistry.INSTANCE.cornerRegion);
      this.cornerUpRight.setRotation(270.0F);
      this.cornerDownLeft = new Sprite(AssetRegistry.INSTANCE.cornerRegion);
      this.cornerDownLeft.setRotation(90.0F);
      this.cornerDownRight = new Sprite(AssetRegistry.INSTANCE.cornerRegion);
      this.cornerDownRight.setRotation(180.0F);
      this.sideLeftTop = new Sprite(AssetRegistry.INSTANCE.cornerRegion);
      this.sideLeftBottom = new Sprite(AssetRegistry.INSTANCE.cornerRegion);
      this.sideLeftBottom.setRotation(90.0F);
      this.sideRightTop = new Sprite(AssetRegistry.INSTANCE.cornerRegion);
      this.sideRightTop.setRotation(270.0F);
      this.sideRightBottom = new Sprite(AssetRegistry.INSTANCE.cornerRegion);
      this.sideRightBottom.setRotation(180.0F);
      // Pieces left at rotation 0 are not given an origin by layout, since they are not rotated.
      this.tabLeftTop = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.tabRightTop = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.barLeftTop = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.barLeftTop.setRotation(270.0F);
      this.tabLeftBottom = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.tabRightBottom = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.barLeftBottom = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.barLeftBottom.setRotation(90.0F);
      this.stripLeft = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.stripTopLeft = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.stripTopLeft.setRotation(270.0F);
      this.stripBottomLeft = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.stripBottomLeft.setRotation(90.0F);
      this.stripRight = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.stripTopRight = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.stripTopRight.setRotation(270.0F);
      this.stripBottomRight = new Sprite(AssetRegistry.INSTANCE.edgeRegion);
      this.stripBottomRight.setRotation(90.0F);
      this.rectMain = new Rect2();
      this.rectPanel = new Rect2();
      this.bandLeft = new Rect2();
      this.bandRight = new Rect2();
      this.aboveBand = new Rect2();
      this.belowBand = new Rect2();
      this.jumpButtonRect = new Rect2();
      this.shootButtonRect = new Rect2();
      this.jumpZone = new Rect2();
      this.shootZone = new Rect2();
      // The search starts at level 40, a 40 * 20 + 94 = 894 px pad, and counts down.
      GameSettings.maxDPadSize = 40;

      // Shrink the largest allowed pad level until the pad fits the left half and the screen height.
      while(94 + GameSettings.maxDPadSize * 20 > Config.screenWidth / 2 || 94 + GameSettings.maxDPadSize * 20 > Config.screenHeight) {
         // The floor of 1 keeps the level above 0 even when the screen is too small for the
         // smallest 114 px pad.
         if (GameSettings.maxDPadSize <= 1) {
            break;
         }

         --GameSettings.maxDPadSize;
      }

      // A false result means no usable saved layout. A default is built, stored and persisted, so
      // the next start restores it instead.
      if (!this.restoreSavedState()) {
         this.computeSizes();
         this.saveState();
         GameSettings.saveSettings();
      }

      // Delta 0 only clamps both levels to 0..8 and writes the alphas into the sprites. A restored
      // level above 8 therefore comes out as 8.
      this.changeOpacity(0);
      this.changeButtonOpacity(0);
      // Any value other than 1 or 3 falls to the default of 0.8, the same as 2.
      switch(GameSettings.accelerationSensitivity) {
      case 1:
         this.baseScale = 1.0F;
         break;
      case 2:
      default:
         this.baseScale = 0.8F;
         break;
      case 3:
         this.baseScale = 0.6F;
      }

   }

   /**
    * Limits value to [min, max]. If min is above max, the result is min.
    */
   public static float clampFloat(float value, float min, float max) {
      return Math.max(min, Math.min(max, value));
   }

   /**
    * Maps a ratio, clamped to 0..1, linearly from from to to and rounds. A reversed or empty range
    * returns from. For example, (100, 300, 0.25) gives 150 and (100, 80, 0.5) gives 100.
    */
   public static int lerpInt(int from, int to, float ratio) {
      return to <= from ? from : Math.round(clampFloat(ratio, 0.0F, 1.0F) * (float)(to - from) + (float)from);
   }

   /**
    * Converts dp to pixels with density treated as at least 1, so on low-density screens dp comes
    * back unchanged. For example, 48 at density 2.5 gives 120.
    */
   public static int scaleInt(int dp) {
      return Math.round(Math.max(Config.density, 1.0F) * (float)dp);
   }

   /**
    * Inverse of lerpInt: the position of value inside [min, max] as 0..1, clamped. An empty or
    * reversed range gives 0.5. For example, (150, 100, 300) gives 0.25.
    */
   public static float progressRatio(int value, int min, int max) {
      return max <= min ? 0.5F : clampFloat((float)(value - min) / (float)(max - min), 0.0F, 1.0F);
   }

   /**
    * Nearest whole number of steps above base. A result below 1 becomes 1 before the upper limit
    * is checked. For example, 200 px with base 94 and step 20 is 5.3, which rounds to level 5.
    */
   public static int levelFor(int pixels, int base, int step, int maxLevel) {
      int level = Math.round((float)(pixels - base) / (float)step);
      return level < 1 ? 1 : (level > maxLevel ? maxLevel : level);
   }

   /**
    * True when both axis distances are below 1.05 × the button size; it also rewrites buttonPixels.
    * Example: buttonSizeLevel 4 gives 64 px and a 67.2 px limit.
    */
   public final boolean isNear(int x1, int y1, int x2, int y2) {
      // The size is recomputed from the level instead of read, so the result follows
      // buttonSizeLevel even if layout has not run since the level changed.
      this.buttonPixels = this.buttonSizeLevel * 7 + 36;
      return Math.abs(x1 - x2) < (float)this.buttonPixels * 1.05F && Math.abs(y1 - y2) < (float)this.buttonPixels * 1.05F;
   }

   /**
    * May move centerX and centerY to keep the pad on screen, but leaves the button centers as they
    * are. Everything else it sets is derived, so calling it twice in a row changes nothing.
    */
   public final void layout() {
      int size = this.sizeLevel * 20 + 94;
      // size is always even (20 * level + 94), so half is exact.
      int half = size / 2;
      // The left clamp runs before the right one. If the pad is wider than the left half, the
      // right clamp wins and centerX can end up below half; the same holds for the bottom and top
      // clamps.
      if (this.centerX - half < 0) {
         this.centerX = half;
      }

      if (this.centerX + half > Config.screenWidth / 2) {
         this.centerX = Config.screenWidth / 2 - half;
      }

      if (this.centerY - half < 0) {
         this.centerY = half;
      }

      if (this.centerY + half > Config.screenHeight) {
         this.centerY = Config.screenHeight - half;
      }

      float sizeF = (float)size;
      float halfF = sizeF / 2.0F;
      this.rectMain.set((float)this.centerX - halfF, (float)this.centerY - halfF, sizeF, sizeF);
      // For example, level 5 gives 194 px and scale 194 / 294, about 0.66. The panel is then 272 *
      // 0.66, about 179.5 px.
      this.scale = sizeF / 294.0F;
      float panelSize = this.scale * 272.0F;
      float panelHalf = panelSize / 2.0F;
      this.rectPanel.set((float)this.centerX - panelHalf, (float)this.centerY - panelHalf, panelSize, panelSize);
      // Band height is 0.44 of the pad edge, centered on centerY. A 194 px pad gives about 85.4
      // px, from centerY - 42.7 up.
      this.bandLeft.set(0.0F, (float)this.centerY - this.rectMain.width * 0.22F, (float)this.centerX, this.rectMain.width * 0.44F);
      // Width is the gap from the pad center to the right half, bounds.x - centerX.
      this.bandRight.set((float)this.centerX, (float)this.centerY - this.rectMain.width * 0.22F, this.bounds.x - (float)this.centerX, this.rectMain.width * 0.44F);
      // belowBand runs from y 0 up to the band's bottom edge, and aboveBand from its top edge to
      // the screen height.
      this.belowBand.set(0.0F, 0.0F, this.bounds.width, this.bandLeft.y);
      this.aboveBand.set(0.0F, this.bandLeft.y + this.bandLeft.height, this.bounds.width, (float)Config.screenHeight - this.bandLeft.y - this.bandLeft.height);
      // The same formula as isNear, computed here so both rectangles use the fresh size.
      int buttonSize = this.buttonSizeLevel * 7 + 36;
      this.buttonPixels = buttonSize;
      // jumpButtonRect is a button-sized square centered on (jumpButtonX, jumpButtonY);
      // shootButtonRect is centered on (shootButtonX, shootButtonY).
      this.jumpButtonRect.set((float)this.jumpButtonX - (float)buttonSize / 2.0F, (float)this.jumpButtonY - (float)buttonSize / 2.0F, (float)buttonSize, (float)buttonSize);
      this.shootButtonRect.set((float)this.shootButtonX - (float)this.buttonPixels / 2.0F, (float)this.shootButtonY - (float)this.buttonPixels / 2.0F, (float)this.buttonPixels, (float)this.buttonPixels);
      // Midpoints use integer division and truncate. For example, centers 1700 and 1551 give midX
      // 1625.
      int midX = (this.jumpButtonX + this.shootButtonX) / 2;
      int midY = (this.jumpButtonY + this.shootButtonY) / 2;
      int distanceX = Math.abs(this.jumpButtonX - this.shootButtonX);
      int distanceY = Math.abs(this.jumpButtonY - this.shootButtonY);
      // The comparisons are strict, so equal coordinates count as neither right of nor above.
      boolean firstOnRight = this.jumpButtonX > this.shootButtonX;
      boolean firstAbove = this.jumpButtonY > this.shootButtonY;
      float boundsX = this.bounds.x;
      // Split the right side between the two buttons along the axis on which they lie further apart.
      if (distanceX >= distanceY) {
         // jumpZone always holds the (jumpButtonX, jumpButtonY) button and shootZone the (shootButtonX,
         // shootButtonY) button. Together the zones cover the right half. If both centers coincide,
         // jumpZone takes the part left of the midpoint.
         if (firstOnRight) {
            // Example on a 1920 px screen with the jump center at x 1700 and the shoot center at x
            // 1550: shootZone spans x 960..1625 and jumpZone spans x 1625..1920, both at full
            // height.
            this.shootZone.set(boundsX, 0.0F, (float)midX - boundsX, (float)Config.screenHeight);
            this.jumpZone.set((float)midX, 0.0F, (float)(Config.screenWidth - midX), (float)Config.screenHeight);
         } else {
            this.jumpZone.set(boundsX, 0.0F, (float)midX - boundsX, (float)Config.screenHeight);
            this.shootZone.set((float)midX, 0.0F, (float)(Config.screenWidth - midX), (float)Config.screenHeight);
         }
      } else if (firstAbove) {
         // A vertical split at midY: the button with the smaller y gets y 0..midY, the other gets
         // midY up to the screen height, and both zones are bounds.width wide.
         this.shootZone.set(boundsX, 0.0F, this.bounds.width, (float)midY);
         this.jumpZone.set(this.bounds.x, (float)midY, this.bounds.width, (float)(Config.screenHeight - midY));
      } else {
         this.jumpZone.set(boundsX, 0.0F, this.bounds.width, (float)midY);
         this.shootZone.set(this.bounds.x, (float)midY, this.bounds.width, (float)(Config.screenHeight - midY));
      }

      // The pad sprite fills the 272-unit panel. Each button's up and pressed sprites share its
      // square; draw shows one of each pair per frame.
      this.padCross.setBounds(this.rectPanel.x, this.rectPanel.y, this.rectPanel.width, this.rectPanel.height);
      this.jumpButton.setBounds(this.jumpButtonRect.x, this.jumpButtonRect.y, this.jumpButtonRect.width, this.jumpButtonRect.height);
      this.jumpButtonPressed.setBounds(this.jumpButtonRect.x, this.jumpButtonRect.y, this.jumpButtonRect.width, this.jumpButtonRect.height);
      this.shootButton.setBounds(this.shootButtonRect.x, this.shootButtonRect.y, this.shootButtonRect.width, this.shootButtonRect.height);
      this.shootButtonPressed.setBounds(this.shootButtonRect.x, this.shootButtonRect.y, this.shootButtonRect.width, this.shootButtonRect.height);
      // HUD highlight offsets are in pad units relative to the pad center. Example: at scale 1,
      // padRightTop starts 58 px left of centerX.
      this.padRightTop.setBounds((float)this.centerX - this.scale * 58.0F, (float)this.centerY + this.scale * 44.0F, this.scale * 32.0F, this.scale * 90.0F);
      float padRightMidHeight = this.scale * 92.0F;
      // The height is stored first so the piece can be centered vertically on centerY.
      this.padRightMid.setBounds((float)this.centerX - this.scale * 137.0F, (float)this.centerY - padRightMidHeight / 2.0F, this.scale * 22.0F, padRightMidHeight);
      this.padRightBottom.setBounds((float)this.centerX - this.scale * 61.0F, (float)this.centerY - this.scale * 136.0F, this.scale * 36.0F, this.scale * 92.0F);
      this.padLeftTop.setBounds((float)this.centerX + this.scale * 21.0F, (float)this.centerY + this.scale * 44.0F, this.scale * 46.0F, this.scale * 92.0F);
      this.padLeftMid.setBounds((float)this.centerX + this.scale * 106.0F, (float)this.centerY - this.scale * 48.0F, this.scale * 34.0F, this.scale * 96.0F);
      this.padLeftBottom.setBounds((float)this.centerX + this.scale * 26.0F, (float)this.centerY - this.scale * 136.0F, this.scale * 40.0F, this.scale * 92.0F);
      this.padBottomLeft.setBounds((float)this.centerX - this.scale * 136.0F, (float)this.centerY + this.scale * 24.0F, this.scale * 92.0F, this.scale * 38.0F);
      this.padBottomMid.setBounds((float)this.centerX - this.scale * 47.0F, (float)this.centerY + this.scale * 114.0F, this.scale * 94.0F, this.scale * 24.0F);
      this.padBottomRight.setBounds((float)this.centerX + this.scale * 44.0F, (float)this.centerY + this.scale * 26.0F, this.scale * 92.0F, this.scale * 32.0F);
      this.padTopLeft.setBounds((float)this.centerX - this.scale * 135.0F, (float)this.centerY - this.scale * 66.0F, this.scale * 92.0F, this.scale * 42.0F);
      this.padTopMid.setBounds((float)this.centerX - this.scale * 47.0F, (float)this.centerY - this.scale * 139.0F, this.scale * 94.0F, this.scale * 24.0F);
      this.padTopRight.setBounds((float)this.centerX + this.scale * 44.0F, (float)this.centerY - this.scale * 61.0F, this.scale * 92.0F, this.scale * 38.0F);
      // Arrows are 15 units square. The three rotated ones get a centered origin so turning them
      // does not move them out of their square.
      float arrowSize = this.scale * 15.0F;
      this.arrowUpLeft.setBounds((float)this.centerX - this.scale * 60.0F, (float)this.centerY + this.scale * 45.0F, arrowSize, arrowSize);
      this.arrowUpRight.setBounds((float)this.centerX + this.scale * 45.0F, (float)this.centerY + this.scale * 45.0F, arrowSize, arrowSize);
      float arrowHalf = arrowSize / 2.0F;
      this.arrowUpRight.setOrigin(arrowHalf, arrowHalf);
      this.arrowDownLeft.setBounds((float)this.centerX - this.scale * 60.0F, (float)this.centerY - this.scale * 60.0F, arrowSize, arrowSize);
      this.arrowDownLeft.setOrigin(arrowHalf, arrowHalf);
      this.arrowDownRight.setBounds((float)this.centerX + this.scale * 45.0F, (float)this.centerY - this.scale * 60.0F, arrowSize, arrowSize);
      this.arrowDownRight.setOrigin(arrowHalf, arrowHalf);
      // Corner and side pieces are 24 units square. For example, at scale 0.66 that is about 15.8
      // px.
      float cornerSize = this.scale * 24.0F;
      this.cornerUpLeft.setBounds((float)this.centerX - this.scale * 56.0F, (float)this.centerY + this.scale * 122.0F, cornerSize, cornerSize);
      this.cornerUpRight.setBounds((float)this.centerX + this.scale * 32.0F, (float)this.centerY + this.scale * 122.0F, cornerSize, cornerSize);
      float cornerHalf = cornerSize / 2.0F;
      this.cornerUpRight.setOrigin(cornerHalf, cornerHalf);
      this.cornerDownLeft.setBounds((float)this.centerX - this.scale * 56.0F, (float)this.centerY - this.scale * 146.0F, cornerSize, cornerSize);
      this.cornerDownLeft.setOrigin(cornerHalf, cornerHalf);
      this.cornerDownRight.setBounds((float)this.centerX + this.scale * 32.0F, (float)this.centerY - this.scale * 146.0F, cornerSize, cornerSize);
      this.cornerDownRight.setOrigin(cornerHalf, cornerHalf);
      // sideLeftTop is not rotated, so unlike the other three side pieces it gets no origin.
      this.sideLeftTop.setBounds((float)this.centerX - this.scale * 146.0F, (float)this.centerY + this.scale * 32.0F, cornerSize, cornerSize);
      this.sideLeftBottom.setBounds((float)this.centerX - this.scale * 146.0F, (float)this.centerY - this.scale * 56.0F, cornerSize, cornerSize);
      this.sideLeftBottom.setOrigin(cornerHalf, cornerHalf);
      this.sideRightTop.setBounds((float)this.centerX + this.scale * 122.0F, (float)this.centerY + this.scale * 32.0F, cornerSize, cornerSize);
      this.sideRightTop.setOrigin(cornerHalf, cornerHalf);
      this.sideRightBottom.setBounds((float)this.centerX + this.scale * 122.0F, (float)this.centerY - this.scale * 56.0F, cornerSize, cornerSize);
      this.sideRightBottom.setOrigin(cornerHalf, cornerHalf);
      // The two top tabs share a height of 62 units.
      float tabTopHeight = this.scale * 62.0F;
      this.tabLeftTop.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY + this.scale * 60.0F, this.scale * 12.0F, tabTopHeight);
      // The negative width mirrors tabLeftTop. It spans centerX + 45 to + 57 units, while the left
      // tab spans - 57 to - 45.
      this.tabRightTop.setBounds((float)this.centerX + this.scale * 57.0F, (float)this.centerY + this.scale * 60.0F, -12.0F * this.scale, tabTopHeight);
      this.tabLeftTop.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY + this.scale * 60.0F, this.scale * 12.0F, this.scale * 62.0F);
      float barTopLength = this.scale * 64.0F;
      float barTopThickness = this.scale * 12.0F;
      // This piece is rotated 270 degrees about an origin of (32, 6) pad units from its lower left
      // corner.
      this.barLeftTop.setBounds((float)this.centerX - this.scale * 58.0F, (float)this.centerY + this.scale * 109.0F, barTopThickness, barTopLength);
      this.barLeftTop.setOrigin(barTopLength / 2.0F, barTopThickness / 2.0F);
      float tabBottomHeight = this.scale * 62.0F;
      this.tabLeftBottom.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY - this.scale * 122.0F, this.scale * 12.0F, tabBottomHeight);
      this.tabRightBottom.setBounds((float)this.centerX + this.scale * 57.0F, (float)this.centerY - this.scale * 122.0F, -12.0F * this.scale, tabBottomHeight);
      float barBottomLength = this.scale * 64.0F;
      float barBottomThickness = this.scale * 12.0F;
      // Same shape and rotation origin as barLeftTop, rotated 90 degrees and placed below the pad
      // center.
      this.barLeftBottom.setBounds((float)this.centerX - this.scale * 6.0F, (float)this.centerY - this.scale * 121.0F, barBottomThickness, barBottomLength);
      this.barLeftBottom.setOrigin(barBottomLength / 2.0F, barBottomThickness / 2.0F);
      // stripLeft spans centerX - 147 to - 135 units; stripRight below mirrors it through a
      // negative width.
      this.stripLeft.setBounds((float)this.centerX - this.scale * 147.0F, (float)this.centerY - this.scale * 32.0F, this.scale * 12.0F, this.scale * 64.0F);
      float leftStripWidth = this.scale * 12.0F;
      float leftStripHeight = this.scale * 62.0F;
      // The two left strips share size and origin, so the same locals serve both.
      this.stripTopLeft.setBounds((float)this.centerX - this.scale * 97.0F, (float)this.centerY + this.scale * 20.0F, leftStripWidth, leftStripHeight);
      float leftStripOriginX = leftStripWidth / 2.0F;
      float leftStripOriginY = leftStripHeight / 2.0F;
      this.stripTopLeft.setOrigin(leftStripOriginX, leftStripOriginY);
      this.stripBottomLeft.setBounds((float)this.centerX - this.scale * 97.0F, (float)this.centerY - this.scale * 82.0F, leftStripWidth, leftStripHeight);
      this.stripBottomLeft.setOrigin(leftStripOriginX, leftStripOriginY);
      // The negative width makes this span centerX + 135 to + 147 units, mirroring stripLeft.
      this.stripRight.setBounds((float)this.centerX + this.scale * 147.0F, (float)this.centerY - this.scale * 32.0F, -12.0F * this.scale, this.scale * 64.0F);
      float rightStripWidth = this.scale * 12.0F;
      float rightStripHeight = this.scale * 62.0F;
      // The right strips use the same 12 by 62 unit size as the left ones, each with a centered
      // origin.
      this.stripTopRight.setBounds((float)this.centerX + this.scale * 85.0F, (float)this.centerY + this.scale * 20.0F, rightStripWidth, rightStripHeight);
      float rightStripOriginX = rightStripWidth / 2.0F;
      float rightStripOriginY = rightStripHeight / 2.0F;
      this.stripTopRight.setOrigin(rightStripOriginX, rightStripOriginY);
      this.stripBottomRight.setBounds((float)this.centerX + this.scale * 85.0F, (float)this.centerY - this.scale * 82.0F, rightStripWidth, rightStripHeight);
      this.stripBottomRight.setOrigin(rightStripOriginX, rightStripOriginY);
      // Only the float values are refreshed; sprite alphas change only through changeOpacity and
      // changeButtonOpacity.
      this.leftOpacity = (float)this.leftOpacityLevel / 10.0F;
      this.rightOpacity = (float)this.rightOpacityLevel / 10.0F;
   }

   /**
    * Builds a default layout from the short screen side in dp, using three tiers: at least 840 dp,
    * at least 600 dp, and smaller. Each tier turns fractions of the short side, clamped to dp
    * ranges converted by scaleInt, into pixel sizes and margins. These are snapped to levels, the
    * pad is placed at the lower left and the buttons at the lower right, and layout is run.
    */
   public final void computeSizes() {
      // Both opacity levels reset to 5; the constructor applies them afterwards through
      // changeOpacity and changeButtonOpacity.
      this.leftOpacityLevel = 5;
      this.rightOpacityLevel = 5;
      float shortSide = (float)Math.min(Config.screenWidth, Config.screenHeight);
      // Density below 1 is treated as 1. For example, a 1080 px short side at density 2.625 is
      // about 411 dp, which falls in the small tier.
      float shortSideDp = shortSide / Math.max(Config.density, 1.0F);
      boolean mediumScreen = shortSideDp >= 600.0F;
      int padSize;
      int buttonSize;
      int padMarginX;
      int buttonMarginX;
      int padMarginY;
      int buttonLift;
      if (shortSideDp >= 840.0F) {
         // Example at density 2 with an 1800 px short side (900 dp): 0.31 * 1800 = 558 is above
         // scaleInt(248) = 496, so the pad is 496 px.
         padSize = Math.round(clampFloat(0.31F * shortSide, (float)scaleInt(192), (float)scaleInt(248)));
         buttonSize = Math.round(clampFloat(0.13F * shortSide, (float)scaleInt(78), (float)scaleInt(108)));
         // In this tier and the next, the pad and button side margins share one fraction of the
         // short side and the same clamp range.
         float margin = 0.12F * shortSide;
         padMarginX = Math.round(clampFloat(margin, (float)scaleInt(64), (float)scaleInt(132)));
         buttonMarginX = Math.round(clampFloat(margin, (float)scaleInt(64), (float)scaleInt(132)));
         padMarginY = Math.round(clampFloat(shortSide * 0.1F, (float)scaleInt(56), (float)scaleInt(116)));
         buttonLift = scaleInt(10);
      } else if (mediumScreen) {
         padSize = Math.round(clampFloat(0.34F * shortSide, (float)scaleInt(176), (float)scaleInt(224)));
         buttonSize = Math.round(clampFloat(0.14F * shortSide, (float)scaleInt(74), (float)scaleInt(96)));
         float margin = 0.09F * shortSide;
         padMarginX = Math.round(clampFloat(margin, (float)scaleInt(44), (float)scaleInt(88)));
         buttonMarginX = Math.round(clampFloat(margin, (float)scaleInt(44), (float)scaleInt(88)));
         padMarginY = Math.round(clampFloat(shortSide * 0.08F, (float)scaleInt(40), (float)scaleInt(84)));
         buttonLift = scaleInt(8);
      } else {
         // Example at 1080 px and density 2.625: 0.42 * 1080 = 453.6 lies within 347..462 and
         // rounds to 454 px. The button size is 0.165 * 1080 = 178.2, which rounds to 178 px.
         padSize = Math.round(clampFloat(0.42F * shortSide, (float)scaleInt(132), (float)scaleInt(176)));
         buttonSize = Math.round(clampFloat(0.165F * shortSide, (float)scaleInt(64), (float)scaleInt(82)));
         padMarginX = Math.round(clampFloat(0.055F * shortSide, (float)scaleInt(24), (float)scaleInt(40)));
         buttonMarginX = Math.round(clampFloat(0.075F * shortSide, (float)scaleInt(24), (float)scaleInt(40)));
         padMarginY = Math.round(clampFloat(shortSide * 0.03F, (float)scaleInt(14), (float)scaleInt(38)));
         // The small tier lifts the buttons by 24 dp, the most of the three tiers.
         buttonLift = scaleInt(24);
      }

      // Bottom edge of the buttons' resting row: the pad's vertical margin plus the lift.
      int buttonBaseY = buttonLift + padMarginY;
      // The pad level is capped at 25 (a 594 px pad) as well as by maxDPadSize; the button level
      // only by maxDPadSize. Continuing the example, 454 px gives pad level 18 and 178 px gives
      // button level 20.
      this.sizeLevel = levelFor(padSize, 94, 20, Math.min(GameSettings.maxDPadSize, 25));
      int buttonLevel = this.buttonSizeLevel = levelFor(buttonSize, 36, 7, GameSettings.maxDPadSize);
      // Real pixel sizes are recomputed from the levels, so they can differ from the tier sizes by
      // rounding. Level 20 gives 176 px, not 178.
      int padPixels = this.sizeLevel * 20 + 94;
      int buttonPixels = buttonLevel * 7 + 36;
      this.buttonPixels = buttonPixels;
      int padHalf = padPixels / 2;
      // Each pad center is one margin plus half the pad from x 0 and from y 0.
      this.centerX = padMarginX + padHalf;
      this.centerY = padMarginY + padHalf;
      int buttonHalf = buttonPixels / 2;
      // The first button sits against the right margin, and jumpButtonY lifts it by 16% of its
      // size. Example: 190 px buttons get a 30 px lift.
      int firstButtonX = Config.screenWidth - buttonMarginX - buttonHalf;
      int buttonY = buttonHalf + buttonBaseY;
      this.jumpButtonX = firstButtonX;
      this.jumpButtonY = Math.round((float)buttonPixels * 0.16F) + buttonY;
      // The second button sits 1.22 button widths left of the first and 6% of its size lower. With
      // 176 px buttons that is 215 px left and 11 px lower, while the first is lifted 28 px.
      this.shootButtonX = firstButtonX - Math.round((float)this.buttonPixels * 1.22F);
      this.shootButtonY = buttonY - Math.round((float)this.buttonPixels * 0.06F);
      // layout builds the rectangles and sprite bounds; saving is left to the constructor.
      this.layout();
   }

   /**
    * Shifts the button opacity level by delta, clamps it to 0..8 and applies the new alpha to the
    * four button sprites. For example, level 7 with delta +3 stops at 8, giving alpha 0.8.
    */
   public final void changeButtonOpacity(int delta) {
      this.rightOpacityLevel += delta;
      if (this.rightOpacityLevel < 0) {
         this.rightOpacityLevel = 0;
      }

      if (this.rightOpacityLevel > 8) {
         this.rightOpacityLevel = 8;
      }

      this.rightOpacity = (float)this.rightOpacityLevel / 10.0F;
      this.applyButtonOpacity();
   }

   /**
    * Pad counterpart of changeButtonOpacity. It clamps leftOpacityLevel to 0..8 and hands
    * leftOpacity to applyOpacity for all pad sprites.
    */
   public final void changeOpacity(int delta) {
      this.leftOpacityLevel += delta;
      if (this.leftOpacityLevel < 0) {
         this.leftOpacityLevel = 0;
      }

      if (this.leftOpacityLevel > 8) {
         this.leftOpacityLevel = 8;
      }

      this.leftOpacity = (float)this.leftOpacityLevel / 10.0F;
      this.applyOpacity();
   }

   /**
    * Loads a layout from GameSettings and returns true, or returns false when dPadX or dPadY is 0
    * or the layout version is below 2. Only the values are restored; the opacity levels are
    * clamped and applied later by the constructor.
    */
   public final boolean restoreSavedState() {
      int savedX = GameSettings.dPadX;
      if (savedX != 0) {
         int savedY = GameSettings.dPadY;
         if (savedY != 0) {
            int version = GameSettings.gamePadLayoutVersion;
            // Version 3 and above stores sizes in dp and positions as 0..1 ratios, so a layout
            // carries over to another screen size or density. dPadX and dPadY serve here only as a
            // non-zero marker.
            if (version >= 3) {
               float density = Math.max(Config.density, 1.0F);
               // For example, 97 dp at density 2 is 194 px, which levelFor turns into pad level 5.
               int padSize = Math.round(GameSettings.dPadSizeDp * density);
               int buttonSize = Math.round(GameSettings.buttonSizeDp * density);
               this.sizeLevel = levelFor(padSize, 94, 20, Math.min(GameSettings.maxDPadSize, 25));
               int buttonLevel = this.buttonSizeLevel = levelFor(buttonSize, 36, 7, GameSettings.maxDPadSize);
               int padPixels = this.sizeLevel * 20 + 94;
               int buttonPixels = this.buttonPixels = buttonLevel * 7 + 36;
               int padHalf = padPixels / 2;
               int buttonHalf = buttonPixels / 2;
               // Ratios map back into the same ranges saveState measured them in. For the pad that
               // range runs from half a pad from the left edge to half a pad before bounds.x; for
               // example, ratio 0.5 with a 97 px half and bounds.x 960 gives 480.
               this.centerX = lerpInt(padHalf, (int)this.bounds.x - padHalf, GameSettings.dPadXNormalized);
               this.centerY = lerpInt(padHalf, Config.screenHeight - padHalf, GameSettings.dPadYNormalized);
               // Button centers range over the right half, inset by half a button on each side.
               this.jumpButtonX = lerpInt((int)this.bounds.x + buttonHalf, Config.screenWidth - buttonHalf, GameSettings.jumpButtonXNormalized);
               this.jumpButtonY = lerpInt(buttonHalf, Config.screenHeight - buttonHalf, GameSettings.jumpButtonYNormalized);
               this.shootButtonX = lerpInt((int)this.bounds.x + buttonHalf, Config.screenWidth - buttonHalf, GameSettings.shootButtonXNormalized);
               this.shootButtonY = lerpInt(buttonHalf, Config.screenHeight - buttonHalf, GameSettings.shootButtonYNormalized);
               // Levels are taken as stored; the constructor's changeOpacity(0) and
               // changeButtonOpacity(0) clamp them afterwards.
               this.leftOpacityLevel = GameSettings.dPadAlpha1;
               this.rightOpacityLevel = GameSettings.buttonsAlpha1;
               this.layout();
               return true;
            }

            // Older layouts stored raw pixel positions; load them and save in the current format.
            if (version == 2) {
               // Version 2 values are used as raw pixels and levels, without snapping or level
               // limits. layout still clamps the pad center to the screen.
               this.centerX = savedX;
               this.centerY = savedY;
               this.sizeLevel = GameSettings.dPadSize;
               this.jumpButtonX = GameSettings.jumpButtonX;
               this.jumpButtonY = GameSettings.jumpButtonY;
               this.shootButtonX = GameSettings.shootButtonX;
               this.shootButtonY = GameSettings.shootButtonY;
               this.buttonSizeLevel = GameSettings.buttonSize;
               this.leftOpacityLevel = GameSettings.dPadAlpha1;
               this.rightOpacityLevel = GameSettings.buttonsAlpha1;
               this.layout();
               // Saving right away rewrites the same layout in version 3 form.
               this.saveState();
               GameSettings.saveSettings();
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Maps one touch event to ScreenController flags. On release, flags are cleared according to
    * which stored pointer lifted. On press, jumpZone, shootZone and the left half are tested in
    * that order. Returns true when the event was handled, and false when disabled or when a press
    * matches none of the three.
    */
   public final boolean handleTouch(TouchPoint touch, int pointer, boolean down) {
      if (!this.disabled) {
         if (!down) {
            // A release by the pad pointer clears direction flags 0 to 3 and forgets the pointer.
            if (pointer == this.leftTouchId) {
               this.leftTouchId = -1;
               ScreenController.setFlag(3, false);
               ScreenController.setFlag(2, false);
               ScreenController.setFlag(0, false);
               ScreenController.setFlag(1, false);
               return true;
            }

            // A release by the button pointer clears flags 4 and 5 and forgets the pointer.
            if (pointer == this.rightTouchId) {
               this.rightTouchId = -1;
               ScreenController.setFlag(5, false);
               ScreenController.setFlag(4, false);
               return true;
            }

            // Any other release also clears the direction flags but leaves both stored pointer ids
            // as they are.
            ScreenController.setFlag(3, false);
            ScreenController.setFlag(2, false);
            ScreenController.setFlag(0, false);
            ScreenController.setFlag(1, false);
            return true;
         }

         // jumpZone is tested first. A touch there sets flag 4 and leaves flag 5 alone; shootZone
         // sets 5 and clears 4.
         if (GmsUtils.containsPoint(this.jumpZone, touch.x, touch.y)) {
            ScreenController.setFlag(4, true);
            this.rightTouchId = pointer;
            return true;
         }

         if (GmsUtils.containsPoint(this.shootZone, touch.x, touch.y)) {
            ScreenController.setFlag(5, true);
            ScreenController.setFlag(4, false);
            this.rightTouchId = pointer;
            return true;
         }

         // Any press left of bounds.x steers the pad, even outside rectMain; only its offset from
         // the pad center counts.
         float touchX = touch.x;
         if (touchX < this.bounds.x) {
            float dx = touchX - (float)this.centerX;
            float dy = touch.y - (float)this.centerY;
            // The dead zone is 15% of the pad edge on each axis around the center, about 29.1 px
            // for a 194 px pad. A press inside it clears all four direction flags but still claims
            // the pointer.
            float deadZone = this.rectMain.width * 0.15F;
            if (Math.abs(dx) < deadZone && Math.abs(dy) < deadZone) {
               ScreenController.setFlag(2, false);
               ScreenController.setFlag(3, false);
               ScreenController.setFlag(1, false);
               ScreenController.setFlag(0, false);
               this.leftTouchId = pointer;
               return true;
            }

            // The horizontal axis wins when |dx| exceeds 0.85 * |dy|, so near-diagonals lean
            // horizontal. For example, dx = 50 and dy = 55 give 50 > 46.75, so flag 1 is set.
            if (Math.abs(dx) > Math.abs(dy) * 0.85F) {
               if (dx > 0.0F) {
                  ScreenController.setFlag(2, false);
                  ScreenController.setFlag(3, false);
                  ScreenController.setFlag(1, true);
                  ScreenController.setFlag(0, false);
               } else {
                  ScreenController.setFlag(2, false);
                  ScreenController.setFlag(3, false);
                  ScreenController.setFlag(1, false);
                  ScreenController.setFlag(0, true);
               }
            } else if (dy > 0.0F) {
               ScreenController.setFlag(2, false);
               ScreenController.setFlag(3, true);
               ScreenController.setFlag(1, false);
               ScreenController.setFlag(0, false);
            } else {
               ScreenController.setFlag(2, true);
               ScreenController.setFlag(3, false);
               ScreenController.setFlag(1, false);
               ScreenController.setFlag(0, false);
            }

            // Recording the pointer lets its release clear the direction flags through the first
            // release branch.
            this.leftTouchId = pointer;
            return true;
         }
      }

      return false;
   }

   /**
    * Runs only when GameSettings.accelerationEnabled is true and otherwise returns false at once.
    * It tracks a drag's starting y and reports an upward swipe past swipeThreshold by setting flag
    * 2 and clearing flag 5. It returns true only for that swipe and for the flag 5 toggle; every
    * other path ends by setting flag 4 or 5 to down.
    */
   public final boolean handleDrag(TouchPoint touch, boolean down, boolean dragged) {
      if (!GameSettings.accelerationEnabled) {
         return false;
      } else {
         if (dragged) {
            // The first dragged event of a gesture records where it started.
            if (this.dragStartY == -1.0F) {
               this.dragStartY = touch.y;
            }

            // Only a fall in y counts. With a 41 px threshold and a start at 600, it fires once y
            // drops below 559.
            if (this.dragStartY - touch.y > (float)this.swipeThreshold) {
               ScreenController.setFlag(2, true);
               ScreenController.setFlag(5, false);
               // Resetting makes the next dragged event start a new measurement.
               this.dragStartY = -1.0F;
               return true;
            }

            boolean[] flags = ScreenController.levelFlags;
            // While flag 2 stays set, each further dragged event flips flag 5.
            if (flags[2]) {
               ScreenController.setFlag(5, !flags[5]);
               return true;
            }
         }

         // A release that is not part of a drag ends tracking.
         if (!down && !dragged) {
            this.dragStartY = -1.0F;
         }

         // An event inside the right half sets flag 4 to down, and anywhere else sets flag 5 to
         // down. Dragged events that neither swiped nor toggled also reach this.
         if (GmsUtils.containsPoint(this.bounds, touch.x, touch.y)) {
            ScreenController.setFlag(4, down);
         } else {
            ScreenController.setFlag(5, down);
         }

         return false;
      }
   }

   /**
    * Only the first set flag among 0, 1, 2 and 3 is honored, checked in that order. Its three
    * highlight sprites are drawn, padCross is offset 6 units toward that direction, and the 24
    * movable pieces are repositioned. With none set, drawDefault restores the resting positions.
    * Sprite bounds persist between frames, so every branch, drawDefault included, repositions all
    * 24 pieces.
    */
   public final void draw(SpriteBatch batch) {
      if (!this.disabled) {
         boolean[] flags = ScreenController.levelFlags;
         // Highlights are drawn before padCross and the other pieces, so those are painted over
         // them.
         if (flags[0]) {
            this.padLeftTop.draw(batch);
            this.padLeftMid.draw(batch);
            this.padLeftBottom.draw(batch);
            // For example, at scale 0.66 padCross moves about 4 px left.
            this.pressOffsetX = this.scale * -6.0F;
            this.pressOffsetY = 0.0F;
            // These are the same calls as in drawDefault with different x offsets. For example,
            // arrowUpLeft goes to -66 units here instead of -60.
            SpriteLayout.place(this.scale, 45.0F, this.centerY, this.arrowUpLeft, (float)this.centerX - this.scale * 66.0F);
            SpriteLayout.place(this.scale, 45.0F, this.centerY, this.arrowUpRight, (float)this.centerX + this.scale * 43.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 60.0F, this.centerY, this.arrowDownLeft, (float)this.centerX - this.scale * 66.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 60.0F, this.centerY, this.arrowDownRight, (float)this.centerX + this.scale * 43.0F);
            SpriteLayout.place(this.scale, 122.0F, this.centerY, this.cornerUpLeft, (float)this.centerX - this.scale * 62.0F);
            SpriteLayout.place(this.scale, 122.0F, this.centerY, this.cornerUpRight, (float)this.centerX + this.scale * 30.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 146.0F, this.centerY, this.cornerDownLeft, (float)this.centerX - this.scale * 62.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 146.0F, this.centerY, this.cornerDownRight, (float)this.centerX + this.scale * 30.0F);
            SpriteLayout.place(this.scale, 32.0F, this.centerY, this.sideLeftTop, (float)this.centerX - this.scale * 152.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 56.0F, this.centerY, this.sideLeftBottom, (float)this.centerX - this.scale * 152.0F);
            SpriteLayout.place(this.scale, 32.0F, this.centerY, this.sideRightTop, (float)this.centerX + this.scale * 123.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 56.0F, this.centerY, this.sideRightBottom, (float)this.centerX + this.scale * 123.0F);
            // The edge pieces are reset in full here, not offset from their previous bounds, so
            // repeated frames do not drift.
            this.tabLeftTop.setBounds((float)this.centerX - this.scale * 63.0F, (float)this.centerY + this.scale * 60.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.tabRightTop.setBounds((float)this.centerX + this.scale * 55.0F, (float)this.centerY + this.scale * 60.0F, this.scale * -12.0F, this.scale * 62.0F);
            this.barLeftTop.setBounds((float)this.centerX - this.scale * 64.0F, (float)this.centerY + this.scale * 109.0F, this.scale * 12.0F, this.scale * 68.0F);
            this.tabLeftBottom.setBounds((float)this.centerX - this.scale * 63.0F, (float)this.centerY - this.scale * 122.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.tabRightBottom.setBounds((float)this.centerX + this.scale * 55.0F, (float)this.centerY - this.scale * 122.0F, this.scale * -12.0F, this.scale * 62.0F);
            this.barLeftBottom.setBounds((float)this.centerX - this.scale * 8.0F, (float)this.centerY - this.scale * 121.0F, this.scale * 12.0F, this.scale * 68.0F);
            this.stripLeft.setBounds((float)this.centerX - this.scale * 153.0F, (float)this.centerY - this.scale * 32.0F, this.scale * 12.0F, this.scale * 64.0F);
            this.stripTopLeft.setBounds((float)this.centerX - this.scale * 103.0F, (float)this.centerY + this.scale * 20.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripBottomLeft.setBounds((float)this.centerX - this.scale * 103.0F, (float)this.centerY - this.scale * 82.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripRight.setBounds((float)this.centerX + this.scale * 148.0F, (float)this.centerY - this.scale * 32.0F, this.scale * -12.0F, this.scale * 64.0F);
            this.stripTopRight.setBounds((float)this.centerX + this.scale * 83.0F, (float)this.centerY + this.scale * 20.0F, this.scale * 12.0F, this.scale * 65.0F);
            this.stripBottomRight.setBounds((float)this.centerX + this.scale * 86.0F, (float)this.centerY - this.scale * 82.0F, this.scale * 12.0F, this.scale * 65.0F);
         } else if (flags[1]) {
            this.padRightMid.draw(batch);
            this.padRightTop.draw(batch);
            this.padRightBottom.draw(batch);
            // Mirror of the flag 0 branch, shifting padCross 6 units to the right.
            this.pressOffsetX = this.scale * 6.0F;
            this.pressOffsetY = 0.0F;
            SpriteLayout.place(this.scale, 45.0F, this.centerY, this.arrowUpLeft, (float)this.centerX - this.scale * 57.0F);
            SpriteLayout.place(this.scale, 45.0F, this.centerY, this.arrowUpRight, (float)this.centerX + this.scale * 51.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 60.0F, this.centerY, this.arrowDownLeft, (float)this.centerX - this.scale * 57.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 60.0F, this.centerY, this.arrowDownRight, (float)this.centerX + this.scale * 51.0F);
            SpriteLayout.place(this.scale, 122.0F, this.centerY, this.cornerUpLeft, (float)this.centerX - this.scale * 53.0F);
            SpriteLayout.place(this.scale, 122.0F, this.centerY, this.cornerUpRight, (float)this.centerX + this.scale * 38.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 146.0F, this.centerY, this.cornerDownLeft, (float)this.centerX - this.scale * 53.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 146.0F, this.centerY, this.cornerDownRight, (float)this.centerX + this.scale * 38.0F);
            SpriteLayout.place(this.scale, 32.0F, this.centerY, this.sideLeftTop, (float)this.centerX - this.scale * 147.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 56.0F, this.centerY, this.sideLeftBottom, (float)this.centerX - this.scale * 147.0F);
            SpriteLayout.place(this.scale, 32.0F, this.centerY, this.sideRightTop, (float)this.centerX + this.scale * 128.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 56.0F, this.centerY, this.sideRightBottom, (float)this.centerX + this.scale * 128.0F);
            this.tabLeftTop.setBounds((float)this.centerX - this.scale * 54.0F, (float)this.centerY + this.scale * 60.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.tabRightTop.setBounds((float)this.centerX + this.scale * 63.0F, (float)this.centerY + this.scale * 60.0F, this.scale * -12.0F, this.scale * 62.0F);
            this.barLeftTop.setBounds((float)this.centerX - this.scale * 55.0F, (float)this.centerY + this.scale * 109.0F, this.scale * 12.0F, this.scale * 67.0F);
            this.tabLeftBottom.setBounds((float)this.centerX - this.scale * 54.0F, (float)this.centerY - this.scale * 122.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.tabRightBottom.setBounds((float)this.centerX + this.scale * 63.0F, (float)this.centerY - this.scale * 122.0F, this.scale * -12.0F, this.scale * 62.0F);
            this.barLeftBottom.setBounds((float)this.centerX, (float)this.centerY - this.scale * 121.0F, this.scale * 12.0F, this.scale * 67.0F);
            this.stripLeft.setBounds((float)this.centerX - this.scale * 148.0F, (float)this.centerY - this.scale * 32.0F, this.scale * 12.0F, this.scale * 64.0F);
            this.stripTopLeft.setBounds((float)this.centerX - this.scale * 98.0F, (float)this.centerY + this.scale * 20.0F, this.scale * 12.0F, this.scale * 66.0F);
            this.stripBottomLeft.setBounds((float)this.centerX - this.scale * 94.0F, (float)this.centerY - this.scale * 82.0F, this.scale * 12.0F, this.scale * 66.0F);
            this.stripRight.setBounds((float)this.centerX + this.scale * 153.0F, (float)this.centerY - this.scale * 32.0F, this.scale * -12.0F, this.scale * 64.0F);
            this.stripTopRight.setBounds((float)this.centerX + this.scale * 91.0F, (float)this.centerY + this.scale * 20.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripBottomRight.setBounds((float)this.centerX + this.scale * 91.0F, (float)this.centerY - this.scale * 82.0F, this.scale * 12.0F, this.scale * 62.0F);
         } else if (flags[2]) {
            this.padBottomLeft.draw(batch);
            this.padBottomMid.draw(batch);
            this.padBottomRight.draw(batch);
            this.pressOffsetX = 0.0F;
            // Vertical case: padCross shifts 6 units down, and the y offsets of the pieces change
            // instead of their x offsets.
            this.pressOffsetY = this.scale * -6.0F;
            SpriteLayout.place(this.scale, 43.0F, this.centerY, this.arrowUpLeft, (float)this.centerX - this.scale * 60.0F);
            SpriteLayout.place(this.scale, 43.0F, this.centerY, this.arrowUpRight, (float)this.centerX + this.scale * 45.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 66.0F, this.centerY, this.arrowDownLeft, (float)this.centerX - this.scale * 60.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 66.0F, this.centerY, this.arrowDownRight, (float)this.centerX + this.scale * 45.0F);
            SpriteLayout.place(this.scale, 123.0F, this.centerY, this.cornerUpLeft, (float)this.centerX - this.scale * 56.0F);
            SpriteLayout.place(this.scale, 123.0F, this.centerY, this.cornerUpRight, (float)this.centerX + this.scale * 32.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 152.0F, this.centerY, this.cornerDownLeft, (float)this.centerX - this.scale * 56.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 152.0F, this.centerY, this.cornerDownRight, (float)this.centerX + this.scale * 32.0F);
            SpriteLayout.place(this.scale, 30.0F, this.centerY, this.sideLeftTop, (float)this.centerX - this.scale * 146.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 62.0F, this.centerY, this.sideLeftBottom, (float)this.centerX - this.scale * 146.0F);
            SpriteLayout.place(this.scale, 30.0F, this.centerY, this.sideRightTop, (float)this.centerX + this.scale * 122.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 62.0F, this.centerY, this.sideRightBottom, (float)this.centerX + this.scale * 122.0F);
            this.tabLeftTop.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY + this.scale * 58.0F, this.scale * 12.0F, this.scale * 65.0F);
            this.tabRightTop.setBounds((float)this.centerX + this.scale * 57.0F, (float)this.centerY + this.scale * 58.0F, this.scale * -12.0F, this.scale * 65.0F);
            this.barLeftTop.setBounds((float)this.centerX - this.scale * 58.0F, (float)this.centerY + this.scale * 110.0F, this.scale * 12.0F, this.scale * 64.0F);
            this.tabLeftBottom.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY - this.scale * 128.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.tabRightBottom.setBounds((float)this.centerX + this.scale * 57.0F, (float)this.centerY - this.scale * 128.0F, this.scale * -12.0F, this.scale * 62.0F);
            this.barLeftBottom.setBounds((float)this.centerX - this.scale * 6.0F, (float)this.centerY - this.scale * 127.0F, this.scale * 12.0F, this.scale * 64.0F);
            this.stripLeft.setBounds((float)this.centerX - this.scale * 147.0F, (float)this.centerY - this.scale * 38.0F, this.scale * 12.0F, this.scale * 68.0F);
            this.stripTopLeft.setBounds((float)this.centerX - this.scale * 97.0F, (float)this.centerY + this.scale * 18.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripBottomLeft.setBounds((float)this.centerX - this.scale * 97.0F, (float)this.centerY - this.scale * 88.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripRight.setBounds((float)this.centerX + this.scale * 147.0F, (float)this.centerY - this.scale * 38.0F, this.scale * -12.0F, this.scale * 68.0F);
            this.stripTopRight.setBounds((float)this.centerX + this.scale * 85.0F, (float)this.centerY + this.scale * 18.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripBottomRight.setBounds((float)this.centerX + this.scale * 85.0F, (float)this.centerY - this.scale * 88.0F, this.scale * 12.0F, this.scale * 62.0F);
         } else if (flags[3]) {
            this.padTopLeft.draw(batch);
            this.padTopMid.draw(batch);
            this.padTopRight.draw(batch);
            this.pressOffsetX = 0.0F;
            // Flag 3 shifts padCross 6 units up, the opposite of flag 2.
            this.pressOffsetY = this.scale * 6.0F;
            SpriteLayout.place(this.scale, 51.0F, this.centerY, this.arrowUpLeft, (float)this.centerX - this.scale * 60.0F);
            SpriteLayout.place(this.scale, 51.0F, this.centerY, this.arrowUpRight, (float)this.centerX + this.scale * 45.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 57.0F, this.centerY, this.arrowDownLeft, (float)this.centerX - this.scale * 60.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 57.0F, this.centerY, this.arrowDownRight, (float)this.centerX + this.scale * 45.0F);
            SpriteLayout.place(this.scale, 128.0F, this.centerY, this.cornerUpLeft, (float)this.centerX - this.scale * 56.0F);
            SpriteLayout.place(this.scale, 128.0F, this.centerY, this.cornerUpRight, (float)this.centerX + this.scale * 32.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 147.0F, this.centerY, this.cornerDownLeft, (float)this.centerX - this.scale * 56.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 147.0F, this.centerY, this.cornerDownRight, (float)this.centerX + this.scale * 32.0F);
            SpriteLayout.place(this.scale, 38.0F, this.centerY, this.sideLeftTop, (float)this.centerX - this.scale * 146.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 53.0F, this.centerY, this.sideLeftBottom, (float)this.centerX - this.scale * 146.0F);
            SpriteLayout.place(this.scale, 38.0F, this.centerY, this.sideRightTop, (float)this.centerX + this.scale * 122.0F);
            SpriteLayoutAlt.placeAlt(this.scale, 53.0F, this.centerY, this.sideRightBottom, (float)this.centerX + this.scale * 122.0F);
            this.tabLeftTop.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY + this.scale * 66.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.tabRightTop.setBounds((float)this.centerX + this.scale * 57.0F, (float)this.centerY + this.scale * 66.0F, this.scale * -12.0F, this.scale * 62.0F);
            this.barLeftTop.setBounds((float)this.centerX - this.scale * 58.0F, (float)this.centerY + this.scale * 115.0F, this.scale * 12.0F, this.scale * 64.0F);
            this.tabLeftBottom.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY - this.scale * 123.0F, this.scale * 12.0F, this.scale * 66.0F);
            this.tabRightBottom.setBounds((float)this.centerX + this.scale * 57.0F, (float)this.centerY - this.scale * 123.0F, this.scale * -12.0F, this.scale * 66.0F);
            this.barLeftBottom.setBounds((float)this.centerX - this.scale * 6.0F, (float)this.centerY - this.scale * 122.0F, this.scale * 12.0F, this.scale * 64.0F);
            this.stripLeft.setBounds((float)this.centerX - this.scale * 147.0F, (float)this.centerY - this.scale * 29.0F, this.scale * 12.0F, this.scale * 67.0F);
            this.stripTopLeft.setBounds((float)this.centerX - this.scale * 97.0F, (float)this.centerY + this.scale * 26.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripBottomLeft.setBounds((float)this.centerX - this.scale * 97.0F, (float)this.centerY - this.scale * 79.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripRight.setBounds((float)this.centerX + this.scale * 147.0F, (float)this.centerY - this.scale * 29.0F, this.scale * -12.0F, this.scale * 67.0F);
            this.stripTopRight.setBounds((float)this.centerX + this.scale * 85.0F, (float)this.centerY + this.scale * 26.0F, this.scale * 12.0F, this.scale * 62.0F);
            this.stripBottomRight.setBounds((float)this.centerX + this.scale * 85.0F, (float)this.centerY - this.scale * 79.0F, this.scale * 12.0F, this.scale * 62.0F);
         } else {
            this.drawDefault();
         }

         // setPosition keeps the size layout gave padCross and measures the offset from rectPanel,
         // so it does not build up across frames.
         this.padCross.setPosition(this.rectPanel.x + this.pressOffsetX, this.rectPanel.y + this.pressOffsetY);
         this.padCross.draw(batch);
         // The buttons are drawn last, after padCross and the 24 pieces.
         this.arrowUpLeft.draw(batch);
         this.arrowUpRight.draw(batch);
         this.arrowDownLeft.draw(batch);
         this.arrowDownRight.draw(batch);
         this.cornerUpLeft.draw(batch);
         this.cornerUpRight.draw(batch);
         this.cornerDownLeft.draw(batch);
         this.cornerDownRight.draw(batch);
         this.sideLeftTop.draw(batch);
         this.sideLeftBottom.draw(batch);
         this.sideRightTop.draw(batch);
         this.sideRightBottom.draw(batch);
         this.tabLeftTop.draw(batch);
         this.tabRightTop.draw(batch);
         this.barLeftTop.draw(batch);
         this.tabLeftBottom.draw(batch);
         this.tabRightBottom.draw(batch);
         this.barLeftBottom.draw(batch);
         this.stripLeft.draw(batch);
         this.stripTopLeft.draw(batch);
         this.stripBottomLeft.draw(batch);
         this.stripRight.draw(batch);
         this.stripTopRight.draw(batch);
         this.stripBottomRight.draw(batch);
         // Flag 4 shows the pressed jump button instead of the up one; flag 5 does the same for the
         // shoot button.
         if (flags[4]) {
            this.jumpButtonPressed.draw(batch);
         } else {
            this.jumpButton.draw(batch);
         }

         if (flags[5]) {
            this.shootButtonPressed.draw(batch);
         } else {
            this.shootButton.draw(batch);
         }

      }
   }

   /**
    * Resting state for the pad pieces with zero press offset, used by draw when no direction flag
    * is set. Its setBounds values match those layout assigns, so a released pad returns those
    * pieces to their layout positions.
    */
   public final void drawDefault() {
      this.pressOffsetX = 0.0F;
      this.pressOffsetY = 0.0F;
      // The vertical offsets passed here match the y offsets layout uses for the same arrow,
      // corner and side pieces.
      SpriteLayout.place(this.scale, 45.0F, this.centerY, this.arrowUpLeft, (float)this.centerX - this.scale * 60.0F);
      SpriteLayout.place(this.scale, 45.0F, this.centerY, this.arrowUpRight, (float)this.centerX + this.scale * 45.0F);
      SpriteLayoutAlt.placeAlt(this.scale, 60.0F, this.centerY, this.arrowDownLeft, (float)this.centerX - this.scale * 60.0F);
      SpriteLayoutAlt.placeAlt(this.scale, 60.0F, this.centerY, this.arrowDownRight, (float)this.centerX + this.scale * 45.0F);
      SpriteLayout.place(this.scale, 122.0F, this.centerY, this.cornerUpLeft, (float)this.centerX - this.scale * 56.0F);
      SpriteLayout.place(this.scale, 122.0F, this.centerY, this.cornerUpRight, (float)this.centerX + this.scale * 32.0F);
      SpriteLayoutAlt.placeAlt(this.scale, 146.0F, this.centerY, this.cornerDownLeft, (float)this.centerX - this.scale * 56.0F);
      SpriteLayoutAlt.placeAlt(this.scale, 146.0F, this.centerY, this.cornerDownRight, (float)this.centerX + this.scale * 32.0F);
      SpriteLayout.place(this.scale, 32.0F, this.centerY, this.sideLeftTop, (float)this.centerX - this.scale * 146.0F);
      SpriteLayoutAlt.placeAlt(this.scale, 56.0F, this.centerY, this.sideLeftBottom, (float)this.centerX - this.scale * 146.0F);
      SpriteLayout.place(this.scale, 32.0F, this.centerY, this.sideRightTop, (float)this.centerX + this.scale * 122.0F);
      SpriteLayoutAlt.placeAlt(this.scale, 56.0F, this.centerY, this.sideRightBottom, (float)this.centerX + this.scale * 122.0F);
      this.tabLeftTop.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY + this.scale * 60.0F, this.scale * 12.0F, this.scale * 62.0F);
      this.tabRightTop.setBounds((float)this.centerX + this.scale * 57.0F, (float)this.centerY + this.scale * 60.0F, this.scale * -12.0F, this.scale * 62.0F);
      this.barLeftTop.setBounds((float)this.centerX - this.scale * 58.0F, (float)this.centerY + this.scale * 109.0F, this.scale * 12.0F, this.scale * 64.0F);
      this.tabLeftBottom.setBounds((float)this.centerX - this.scale * 57.0F, (float)this.centerY - this.scale * 122.0F, this.scale * 12.0F, this.scale * 62.0F);
      this.tabRightBottom.setBounds((float)this.centerX + this.scale * 57.0F, (float)this.centerY - this.scale * 122.0F, this.scale * -12.0F, this.scale * 62.0F);
      this.barLeftBottom.setBounds((float)this.centerX - this.scale * 6.0F, (float)this.centerY - this.scale * 121.0F, this.scale * 12.0F, this.scale * 64.0F);
      this.stripLeft.setBounds((float)this.centerX - this.scale * 147.0F, (float)this.centerY - this.scale * 32.0F, this.scale * 12.0F, this.scale * 64.0F);
      this.stripTopLeft.setBounds((float)this.centerX - this.scale * 97.0F, (float)this.centerY + this.scale * 20.0F, this.scale * 12.0F, this.scale * 62.0F);
      this.stripBottomLeft.setBounds((float)this.centerX - this.scale * 97.0F, (float)this.centerY - this.scale * 82.0F, this.scale * 12.0F, this.scale * 62.0F);
      this.stripRight.setBounds((float)this.centerX + this.scale * 147.0F, (float)this.centerY - this.scale * 32.0F, -12.0F * this.scale, this.scale * 64.0F);
      this.stripTopRight.setBounds((float)this.centerX + this.scale * 85.0F, (float)this.centerY + this.scale * 20.0F, this.scale * 12.0F, this.scale * 62.0F);
      this.stripBottomRight.setBounds((float)this.centerX + this.scale * 85.0F, (float)this.centerY - this.scale * 82.0F, 12.0F * this.scale, this.scale * 62.0F);
   }

   /**
    * libGDX updates a sprite's vertex colors only in setColor, so an alpha edit on the returned
    * Color must be followed by it. Applies rightOpacity to both buttons, up and pressed.
    */
   public final void applyButtonOpacity() {
      Sprite sprite = this.jumpButton;
      Color color = sprite.getColor();
      color.a = this.rightOpacity;
      sprite.setColor(color);
      sprite = this.jumpButtonPressed;
      color = sprite.getColor();
      color.a = this.rightOpacity;
      sprite.setColor(color);
      sprite = this.shootButton;
      color = sprite.getColor();
      color.a = this.rightOpacity;
      sprite.setColor(color);
      sprite = this.shootButtonPressed;
      color = sprite.getColor();
      color.a = this.rightOpacity;
      sprite.setColor(color);
   }

   /**
    * Writes leftOpacity into the alpha of padCross, the twelve highlight sprites and the 24
    * movable pieces, 37 sprites in all. It follows the same getColor-then-setColor pattern as
    * applyButtonOpacity.
    */
   public final void applyOpacity() {
      Sprite sprite = this.padCross;
      Color color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padRightTop;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padRightMid;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padRightBottom;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padLeftTop;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padLeftMid;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padLeftBottom;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padBottomLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padBottomMid;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padBottomRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padTopLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padTopMid;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.padTopRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.arrowUpLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.arrowUpRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.arrowDownLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.arrowDownRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.cornerUpLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.cornerUpRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.cornerDownLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.cornerDownRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.sideLeftTop;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.sideLeftBottom;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.sideRightTop;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.sideRightBottom;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.tabLeftTop;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.tabRightTop;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.barLeftTop;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.tabLeftBottom;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.tabRightBottom;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.barLeftBottom;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.stripLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.stripBottomLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.stripTopLeft;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.stripRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.stripBottomRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
      sprite = this.stripTopRight;
      color = sprite.getColor();
      color.a = this.leftOpacity;
      sprite.setColor(color);
   }

   /**
    * Writes the layout to GameSettings in two forms: raw pixels and levels in the version 2
    * fields, and dp sizes plus 0..1 ratios that restoreSavedState reads for version 3. It does not
    * persist anything itself; the constructor and restoreSavedState follow it with
    * GameSettings.saveSettings.
    */
   public final void saveState() {
      // restoreSavedState also checks these two as a marker, so a pad center of 0 on either axis
      // reads back as no saved layout.
      GameSettings.dPadX = this.centerX;
      GameSettings.dPadY = this.centerY;
      GameSettings.dPadSize = this.sizeLevel;
      GameSettings.dPadAlpha1 = this.leftOpacityLevel;
      GameSettings.jumpButtonX = this.jumpButtonX;
      GameSettings.jumpButtonY = this.jumpButtonY;
      GameSettings.shootButtonX = this.shootButtonX;
      GameSettings.shootButtonY = this.shootButtonY;
      GameSettings.buttonSize = this.buttonSizeLevel;
      GameSettings.buttonsAlpha1 = this.rightOpacityLevel;
      // Marks the record as version 3, the branch restoreSavedState prefers.
      GameSettings.gamePadLayoutVersion = 3;
      // Density is floored at 1 here as in restoreSavedState, so dp values round-trip on the same
      // screen.
      float density = Math.max(Config.density, 1.0F);
      int padPixels = this.sizeLevel * 20 + 94;
      int buttonPixels = this.buttonSizeLevel * 7 + 36;
      // For example, a 194 px pad at density 2 is stored as 97 dp.
      GameSettings.dPadSizeDp = (float)padPixels / density;
      GameSettings.buttonSizeDp = (float)buttonPixels / density;
      int padHalf = padPixels / 2;
      int buttonHalf = buttonPixels / 2;
      // These ranges match the lerpInt calls in restoreSavedState, so saving and restoring on the
      // same screen returns the same centers up to rounding. For example, centerX 480 with a 97 px
      // half and bounds.x 960 gives (480 - 97) / 766 = 0.5.
      GameSettings.dPadXNormalized = progressRatio(this.centerX, padHalf, (int)this.bounds.x - padHalf);
      GameSettings.dPadYNormalized = progressRatio(this.centerY, padHalf, Config.screenHeight - padHalf);
      // Buttons are measured within the right half. A center left of bounds.x plus half a button
      // clamps to ratio 0 and restores at that edge.
      GameSettings.jumpButtonXNormalized = progressRatio(this.jumpButtonX, (int)this.bounds.x + buttonHalf, Config.screenWidth - buttonHalf);
      GameSettings.jumpButtonYNormalized = progressRatio(this.jumpButtonY, buttonHalf, Config.screenHeight - buttonHalf);
      GameSettings.shootButtonXNormalized = progressRatio(this.shootButtonX, (int)this.bounds.x + buttonHalf, Config.screenWidth - buttonHalf);
      GameSettings.shootButtonYNormalized = progressRatio(this.shootButtonY, buttonHalf, Config.screenHeight - buttonHalf);
   }
}
