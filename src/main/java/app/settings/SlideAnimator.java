package app.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.config.Config;
import app.geom.Point;
import geometry.Rect2;

// Element that slides between a rest position and a destination
public final class SlideAnimator {

    // ── Position ──────────────────────────────────────────────────────────
    /** Current bounds (x/y updated during animation) */
    public final Rect2 bounds;

    /** Current position */
    public final Point position;

    // ── Speed ─────────────────────────────────────────────────────────────
    /** Slide speed (screen height per second) */
    public final float speed;

    // ── Direction flags ───────────────────────────────────────────────────
    /** movable enables slideOut(); vertical selects the y axis for sliding */
    public final boolean movable, vertical;

    // ── State flags ───────────────────────────────────────────────────────
    /** True while a slide is running */
    public boolean active = false;
    /**
     * Set only when a forward slide reaches limit. A completed slide-out clears it again.
     */
    public boolean finished = false;
    /** 1 = sliding in, -1 = sliding out, 0 = idle */
    public int direction = 0;

    /** Delay copied into reverseTimer before a slide-out */
    public int delay = 0;
    /** Remaining delay before a vertical slide-out begins */
    public int reverseTimer = 0;

    /**
     * The constructor does not set this, so it must be assigned before draw().
     */
    public TextureRegion icon;
    // ── Origin (rest position) ─────────────────────────────────────────────
    /** Resting position — where the element sits when not animating */
    public final Point origin;

    /**
     * The constructor's (ox, oy) become the destination. origin stays at (0,0) until setRestPosition()
     * is called.
     */
    public final Point  limit;     // destination coords

    // ── Constructor ───────────────────────────────────────────────────────
    /**
     * Creates a SlideAnimator whose destination is (ox, oy), with direction flags.
     */
    public SlideAnimator(float ox, float oy, float w, float h, boolean isMovable, boolean vert) {
        movable = isMovable;
        vertical   = vert;
        bounds           = new Rect2(ox, oy, w, h);
        position         = new Point();
        // Units per second equal the screen height. For example, a height of 480 at delta 1/60
        // moves 8 units per frame.
        speed    = Config.screenHeight;
        limit = new Point(ox, oy);
        origin        = new Point();
    }

    // ── Reset ─────────────────────────────────────────────────────────────
    /** Move back to the rest position and clear the animation state */
    public void reset() {
        position.set(origin);
        // keep bounds in sync with the position
        bounds.set(position.x, position.y, bounds.width, bounds.height);
        active   = false;
        finished = false;
        direction  = 0;
        // The delay is reloaded here so that the next slide-out waits again.
        reverseTimer = delay;  // prime the pre-slide-out delay counter
    }

    // ── Slide out ─────────────────────────────────────────────────────────
    /** Start sliding back toward the rest position */
    public void slideOut() {
        // Animators without the movable flag ignore this call entirely.
        if (!movable) return; // only when movable is set
        active       = true;
        direction    = -1;
        reverseTimer = delay;
    }

    // ── Render ────────────────────────────────────────────────────────────
    /** Draw the texture at the current bounds */
    public void draw(SpriteBatch batch) {
        batch.draw(icon, bounds.x, bounds.y, bounds.width, bounds.height);
    }

    // ── Setup mutators ────────────────────────────────────────────────────
    /** Set both the current and the rest position */
    public void setRestPosition(float x, float y) {
        position.x = x;  position.y = y;
        origin.x         = x;  origin.y         = y;
        bounds.set(x, y, bounds.width, bounds.height);  // keep bounds in sync
    }

    // ── Per-frame update ──────────────────────────────────────────────────
    public void update(float delta) {
        if (!active) return;

        // Sliding in (forward)
        if (direction > 0) {
            if (vertical) {
                float nextY = position.y + speed * delta;
                // An overshoot snaps to limit and ends the slide in the same frame.
                if (nextY < limit.y) {
                    position.y = nextY;
                } else {
                    position.y = limit.y;
                    active     = false;
                    finished   = true;
                    direction    = 0;
                }
            } else {
                float nextX = position.x + speed * delta;
                if (nextX < limit.x) {
                    position.x = nextX;
                } else {
                    position.x = limit.x;
                    active     = false;
                    finished   = true;
                    direction    = 0;
                }
            }
            // Keep bounds in sync every frame so hit testing always matches the drawn position
            bounds.set(position.x, position.y, bounds.width, bounds.height);
        }

        // Sliding out (reverse)
        if (direction < 0) {
            if (vertical) {
                if (reverseTimer > 0) {
                    // The delay counts down in distance units. delay 100 at 8 units per frame
                    // lasts 13 frames before movement starts.
                    reverseTimer -= (int)(speed * delta);
                    // Returning early skips the final bounds sync, but bounds already match the
                    // unchanged position.
                    return;
                }
                float nextY = position.y - speed * delta;
                // The element is back at rest, so finished is cleared rather than set.
                if (nextY > origin.y) {
                    position.y = nextY;
                } else {
                    position.y = origin.y;
                    active     = false;
                    finished   = false;
                    direction    = 0;
                }
            } else {
                float nextX = position.x - speed * delta;
                if (nextX > origin.x) {
                    position.x = nextX;
                } else {
                    position.x = origin.x;
                    active     = false;
                    finished   = false;
                    direction    = 0;
                }
            }
        }
        // This sync covers the reverse branch; the forward branch has already synced above.
        bounds.set(position.x, position.y, bounds.width, bounds.height);
    }

    // ── Touch interaction ─────────────────────────────────────────────────
    /** Shift the destination and the bounds vertically by dy2 - dy1 */
    public void applyOffset(int dy1, int dy2) {
        // Only limit and bounds shift, not position. While a slide is active, update() overwrites
        // bounds from position on the next frame.
        limit.y -= dy1;
        limit.y += dy2;
        bounds.y -= dy1;
        bounds.y += dy2;
    }

}
