package app.board4;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import game.body.BodySprite;
import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.math.MathUtils;
import math.geometry.Distance;
import math.geometry.LineSegment;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Renders an aiming trail (dotted line) for the Board4 game's slingshot
 * aiming mechanic: from the start point to the aim point, and from the aim
 * point to the end point.
 * <p>
 * The trail is composed of multiple {@link BodySprite} segments arranged along
 * sampled lines. Segments can be switched between two colors.
 * <p>
 * The trail also supports an animated move of the aim point via a tween
 * timeline, rebuilding the trail point by point.
 */
public class SlingTrail {

    /** The starting point of the trail. */
    private final Vector2 start;

    /** The ending point of the trail. */
    private final Vector2 end;

    /** Tween manager used to animate the trail. */
    private final TweenManager tweenManager;

    /** Pool of all sprite segments that can make up the trail. */
    private final List<BodySprite> sprites;

    /** Currently active (visible) sprite segments of the trail. */
    private final List<BodySprite> activeSprites;

    /** The width of a single sprite segment (in pixels). */
    private final int spriteWidth;

    /** Last aim point the trail was built for; animations start from here. */
    private final Vector2 lastPoint;

    /** Whether the trail is in idle state (true) or animating (false). */
    private boolean idle;

    /**
     * Creates a new {@code SlingTrail} between the given start and end points,
     * with an initial aim point.
     *
     * @param a  the start point
     * @param b  the end point
     * @param b0 the initial aim point
     */
    public SlingTrail(Vector2 a, Vector2 b, Vector2 b0) {
        start = a;
        end = b;

        tweenManager = new TweenManager();
        sprites = new ArrayList<>();
        activeSprites = new ArrayList<>();

        TextureRegion sting2 = AtlasAssets.drawableAtlas.findRegion("sling-2");

        // The region's x() value is the divisor for every segment count below.
        this.spriteWidth = sting2.getRegionWidth();
        lastPoint = new Vector2();
        idle = true;
        createSprites(a, b, sting2);
        aimTo(b0);
    }

    /**
     * Creates the pool of reusable sprite segments.
     * <p>
     * The number of sprites is calculated from the distance between the
     * start and end divided by the sprite width, plus a buffer.
     *
     * @param a      the start point
     * @param b      the end point
     * @param sting2 the trail texture region
     */
    private void createSprites(Vector2 a, Vector2 b, TextureRegion sting2) {

        float distance = (float) Distance.distance(a.x, a.y, b.x, b.y);
        // The pool is sized once from the full start-to-end distance plus 15. For example,
        // distance 1000 with width 20 gives 65. buildTrail draws two lines, start to aim and aim
        // to end, and that can need more sprites than this; the extra segments are skipped.
        int numSlingPortion = (int)(distance / (float) spriteWidth) + 15;
        LineSegment line = new LineSegment(a, b);
        // Only the number of sampled points is used here: one hidden sprite is made per point.
        Vector2[] points1 = line.samplePoints(numSlingPortion);

        for(int i = 0; i < points1.length; i++) {
            BodySprite bs = new BodySprite(sting2, 0.0, 0.0);
            bs.setRendered(false);
            sprites.add(bs);
        }
    }

    /**
     * Finds and returns the first inactive sprite from the sprite pool.
     *
     * @return an inactive {@link BodySprite}, or {@code null} if all are active
     */
    private BodySprite nextFreeSprite() {
        for(int i = 0; i < sprites.size(); i++) {
            // A sprite counts as free whenever it is not visible.
            if(!sprites.get(i).isVisible()) {
                return sprites.get(i);
            }
        }
        // Null means the pool is exhausted; buildTrail then skips that segment.
        return null;
    }

    /**
     * Builds the trail segments from the start point to the aim point (c),
     * then from the aim point to the end point.
     * <p>
     * Each segment's position and rotation (angle) are computed so they tile
     * along the line. The first segment of the second portion is hidden if
     * its angle reaches a threshold.
     *
     * @param c the aim point
     */
    private void buildTrail(Vector2 c) {
        // The previous segments are hidden first so their sprites are free again for this build.
        resetTrail(c);

        float distance = (float) Distance.distance(start.x, start.y, c.x, c.y);

        // With distance 200 and width 20, the count is 200 / 20 + 5 = 15.
        int numSlingPortion = (int)(distance / (float) spriteWidth) + 5;
        LineSegment line = new LineSegment(start, c);
        Vector2[] points1 = line.samplePoints(numSlingPortion);

        // The last sampled point gets no sprite; each segment sits at a point and faces the next
        // one.
        for(int i = 0; i < points1.length - 1; i++) {
            Vector2 v2 = points1[i];
            Vector2 v3 = points1[i+1];

            // Multiplying by 180 / π converts radians to degrees for setRotation, so π / 2 becomes
            // 90.
            float angle = MathUtils.atan2( v3.y - v2.y, v3.x - v2.x) * 180.0F / MathUtils.PI;
            BodySprite bodySprite = nextFreeSprite();
            if(bodySprite != null) {
                bodySprite.setCenter(v2.x, v2.y);
                bodySprite.setOriginCenter();
                bodySprite.setRotation(angle);
                bodySprite.setRendered(true);

                activeSprites.add(bodySprite);
            }
        }

        float distance2 = (float) Distance.distance(c.x, c.y, end.x, end.y);

        int numSlingPortion2 = (int)(distance2 / (float) spriteWidth) + 5;
        LineSegment lineB = new LineSegment(c, end);
        Vector2[] points2 = lineB.samplePoints(numSlingPortion2);

        for(int i = 0; i < points2.length - 1; i++) {
            Vector2 v2 = points2[i];
            Vector2 v3 = points2[i+1];

            float angle2 = MathUtils.atan2( v3.y - v2.y, v3.x - v2.x);
            float angle = angle2 * 180.0F / MathUtils.PI;

            BodySprite bodySprite = nextFreeSprite();

            if(bodySprite != null) {
                bodySprite.setCenter(v2.x, v2.y);
                bodySprite.setOriginCenter();
                bodySprite.setRotation(angle);
                bodySprite.setRendered(true);

                if(i == 0) {
                    // angle2 is still in radians here. The segment at the aim point is hidden when
                    // angle2 is 0.17 or more, but it stays in activeSprites.
                    if(angle2 >= 0.17F) {
                        bodySprite.setRendered(false);
                    }
                }

                activeSprites.add(bodySprite);
            }
        }
    }

    /**
     * Hides all currently active sprites of the trail and stores the
     * new aim point as the last point.
     *
     * @param c the aim point
     */
    private void resetTrail(Vector2 c) {
        // Copying the coordinates keeps lastPoint apart from the caller's vector; animateTo starts
        // its path here.
        lastPoint.x = c.x;
        lastPoint.y = c.y;

        for(BodySprite bs : activeSprites) {
            bs.setRendered(false);
        }

        activeSprites.clear();
    }

    /**
     * Draws all active trail sprites to the provided batch.
     *
     * @param b the batch
     */
    public void draw(Batch b) {
        for(BodySprite bs : activeSprites) {
            bs.draw(b);
        }
    }

    /**
     * Stops a running animation, if any, and rebuilds the trail for the given aim point.
     *
     * @param b the new aim point
     */
    public void aimTo(Vector2 b) {
        if(!idle) {
            // The manager is touched only after animateTo has cleared idle. The trail is rebuilt
            // immediately either way.
            tweenManager.killAll();
            idle = true;
        }

        buildTrail(b);
    }

    /**
     * Animates the trail from the last point to the given target using a tween
     * timeline. Each intermediate point triggers {@link #buildTrail(Vector2)}.
     *
     * @param c the target point to animate toward
     */
    public void animateTo(final Vector2 c) {
        // idle stays false after the timeline finishes; only aimTo sets it back to true.
        idle = false;
        tweenManager.killAll();

        Timeline timeline = Timeline.createSequence();

        LineSegment line = new LineSegment(lastPoint, c);

        int numSlingPortion2 = 10;

        // Each sampled point becomes a callback that rebuilds the whole trail, in order from
        // lastPoint toward c.
        Vector2[] points2 = line.samplePoints(numSlingPortion2);

        for(final Vector2 point : points2) {
            timeline.push(Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> source) {
                    // buildTrail also moves lastPoint, so an animation started part way through
                    // begins from the last point drawn.
                    buildTrail(point);
                }
            }));

            timeline.pushPause(0.01f);
        }

        timeline.start(tweenManager);
    }

    /**
     * Sets the color of the active trail sprites.
     *
     * @param highlighted {@code true} for {@link Colors#white}, {@code false} for {@link Colors#whiteHalf}
     */
    public void setHighlighted(boolean highlighted) {
        for(BodySprite bs : activeSprites) {
            // Only active segments are recolored. Sprites taken from the pool later keep the color
            // they last had.
            bs.setColor(highlighted ? Colors.white : Colors.whiteHalf);
        }
    }

    /**
     * Updates the trail's tween manager for animation.
     *
     * @param deltaTime time elapsed since last frame, in seconds
     */
    public void update(float deltaTime) {
        // Animated rebuilds happen only inside this call, so without it animateTo never changes
        // the trail.
        tweenManager.update(deltaTime);
    }
}
