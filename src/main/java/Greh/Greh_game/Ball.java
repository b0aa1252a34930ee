package Greh.Greh_game;

import Greh.Geometry;
import Greh.Sprite;
import Greh.Vector2;
import Greh.Waypoint;

import javax.microedition.lcdui.Graphics;

import unnamed.Bounds;
import unnamed.Vector2f;

/**
 * A ball attached to a <code>Sprite</code> that moves under gravity and bounces
 * off other <code>Sprite</code>s.
 * <br>All x and y coordinates are stored as floats for greater precision
 * and are converted to int components when rendering.
 */
public final class Ball {

    // direction in which the swept ball travels
    private final static int BW_DOWNLEFT = 1;
    private final static int BW_UPLEFT = 2;
    private final static int BW_DOWNRIGHT = 3;
    private final static int BW_UPRIGHT = 4;
    private final static int BW_LEFT = 5;
    private final static int BW_RIGHT = 6;
    private final static int BW_UP = 7;
    private final static int BW_DOWN = 9;

    // side of the rectangle that was hit
    private final static int SIDE_LEFT = 5;
    private final static int SIDE_RIGHT = 6;
    private final static int SIDE_TOP = 7;
    private final static int SIDE_BOTTOM = 9;

    private static Vector2 gravity = new Vector2();
    private Sprite sprite = null;
    private Vector2 velocity = new Vector2();
    private Vector2 savedVelocity = new Vector2();
    private Vector2 position = new Vector2();
    private char tag = 0;
    private boolean stopped = false, hidden = false;
    private int lives = 1, speed = 1;

    // temporary allocations
    private Vector2 hitPoint = new Vector2();
    private Bounds bounds = new Bounds(), bounds1 = new Bounds();
    private Vector2f v_offset = new Vector2f();
    private Vector2f v_newpos = new Vector2f();

    /** Construct a default/new <code>Ball</code>. */
    public Ball() {
        new Waypoint();
    }

    /** Construct a <code>Ball</code> from the specified <code>Sprite</code> and tag. */
    public Ball(Sprite sprite, char tag) {
        new Waypoint();
        this.sprite = sprite;
        this.tag = tag;
    }

    /** Returns the state following the given one, wrapping from 3 back to 1. */
    public static char advanceState(char currentState) {
        if(currentState == '\u0003') return '\u0001';
        return (char)(currentState + 1);
    }

    /** Attach a <code>Ball</code> to the specified <code>Sprite</code> and give it a tag. */
    public final void attach(Sprite sprite, char tag) {
        this.sprite = sprite;
        this.tag = tag;
    }

    /** Set the number of lifes this <code>Ball</code> has remaining. */
    public final void setLives(int lives) {
        this.lives = lives;
    }

    /** Set the speed for this <code>Ball</code>. */
    public final void setSpeed(int v) {
        speed = v;
    }

    /** Get the speed of this <code>Ball</code>. */
    public final int getSpeed() {
        return speed;
    }

    /** Stops or resumes this <code>Ball</code>. */
    public final void setStopped(boolean f) {
        stopped = f;
    }

    /** Is this <code>Ball</code> stopped? */
    public final boolean isStopped() {
        return stopped;
    }

    /** Get the tag assigned to this <code>Ball</code>. */
    public final char getTag() {
        return tag;
    }

    /** Save or restore this <code>Ball</code>'s velocity vector. */
    public final void saveOrRestoreVelocity(boolean restore) {
        if(restore) {
            velocity.x = savedVelocity.x;
            velocity.y = savedVelocity.y;
        } else {
            savedVelocity.x = velocity.x;
            savedVelocity.y = velocity.y;
        }
    }

    /** Returns the underlying <code>Sprite</code> object. */
    public final Sprite getSprite() {
        if(sprite == null) return null;

        sprite.setPosition((int)position.x, (int)position.y);
        return sprite;
    }

    /** Overall gravity force applied to <code>Ball</code> instances; only the vertical part is used. */
    public static void setGravity(float gx, float gy) {
        gravity.set(0, gy);
    }

    /** Set the position of this <code>Ball</code>. */
    public final void setPosition(int x, int y) {
        position.set(x, y);
    }

    /** Set the velocity at which this <code>Ball</code> is to travel. */
    public final void setVelocity(float vx, float vy) {
        velocity.set(vx, vy);
    }

    /** Update the position of this <code>Ball</code>. */
    public final void update(float dt) {

        if(stopped || sprite == null) return;

        // apply gravity
        velocity.y += (gravity.y * dt) / 10.0f;
        position.x += velocity.x;
        position.y += velocity.y;

        // update sprite position
        sprite.setPosition((int)position.x, (int)position.y);
    }

    /**
     * Performs a continuous collision test between the swept-circle <code>Ball</code> and
     * the specified <code>Sprite</code>.
     * @param intercept receives the point of impact, may be null
     */
    public final boolean sweptCollide(Sprite dest, boolean reverseSweep, Vector2 intercept) {

        if(stopped || sprite == null) return false;
        if(dest.isEnabled() == false || sprite.isEnabled() == false) return false;

        boolean result = false;

        // get bounds for the destination sprite (rectangle)
        final int d_left = dest.getX();
        final int d_top = dest.getY();
        final int d_right = d_left + dest.getFrameWidth();
        final int d_bottom = d_top + dest.getFrameHeight();

        // get bounds for the source sprite (circle)
        float radius = sprite.getFrameWidth() / 2.0f;
        float yradius = sprite.getFrameHeight() / 2.0f;

        // build the swept segment of the circle's midpoint
        if(reverseSweep) {
            bounds.x2 = position.x + radius; bounds.y2 = position.y + yradius;
            bounds.x1 = bounds.x2 - velocity.x; bounds.y1 = bounds.y2 - velocity.y;
        } else {
            bounds.x1 = position.x + radius; bounds.y1 = position.y + yradius;
            bounds.x2 = bounds.x1 + velocity.x; bounds.y2 = bounds.y1 + velocity.y;
        }

        // is the end of the sweep near the destination rectangle?
        if(Geometry.nearestPointOnRect(bounds.x2, bounds.y2, radius, d_left, d_top, d_right, d_bottom, null)) {

            // extend the swept segment forward along its direction
            float sweepDistance = dest.getFrameWidth() * dest.getFrameHeight();
            float vx = bounds.x2 - bounds.x1, vy = bounds.y2 - bounds.y1;
            float ln = (float)Math.sqrt(vx * vx + vy * vy);
            vx = vx / ln * (sweepDistance + ln);
            vy = vy / ln * (sweepDistance + ln);
            bounds.x2 = bounds.x1 + vx;
            bounds.y2 = bounds.y1 + vy;

            // and backward along its direction
            vx = bounds.x2 - bounds.x1; vy = bounds.y2 - bounds.y1;
            ln = (float)Math.sqrt(vx * vx + vy * vy);
            vx = vx / ln * (sweepDistance + ln);
            vy = vy / ln * (sweepDistance + ln);
            bounds.x1 = bounds.x2 - vx;
            bounds.y1 = bounds.y2 - vy;

            // was there an intersection?
            boolean intersects = false;

            // just a segment from start to end
            float sx0 = bounds.x1, sy0 = bounds.y1, sx1 = bounds.x2, sy1 = bounds.y2;
            final float swx0 = d_left, swy0 = d_top, swx1 = d_right, swy1 = d_bottom;
            float sideX0 = 0, sideY0 = 0, sideX1 = 0, sideY1 = 0;
            int intersectOn = 0;

            // which direction are we swept into?
            int bw_octant = 0;
            int bw_dx = (int)sx1 - (int)sx0, bw_dy = (int)sy1 - (int)sy0;

            if(bw_dx == 0 && bw_dy == 0) {
                ; // ball did not travel, do nothing
            } else if(bw_dx > 0 && bw_dy > 0) {
                bw_octant = BW_DOWNRIGHT;
            } else if(bw_dx < 0 && bw_dy > 0) {
                bw_octant = BW_DOWNLEFT;
            } else if(bw_dx > 0 && bw_dy < 0) {
                bw_octant = BW_UPRIGHT;
            } else if(bw_dx < 0 && bw_dy < 0) {
                bw_octant = BW_UPLEFT;
            } else if(bw_dx == 0 && bw_dy > 0) {
                bw_octant = BW_DOWN;
            } else if(bw_dx == 0 && bw_dy < 0) {
                bw_octant = BW_UP;
            } else if(bw_dx > 0 && bw_dy == 0) {
                bw_octant = BW_RIGHT;
            } else if(bw_dx < 0 && bw_dy == 0) {
                bw_octant = BW_LEFT;
            }

            // test the swept segment against each side of the rectangle the swept ball traversal
            // is most likely to have crossed
            switch(bw_octant) {
            case BW_DOWNLEFT:
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx1, swy0, swx1, swy1, true);
                sideX0 = swx1; sideY0 = swy0; sideX1 = swx1; sideY1 = swy1;
                if(intersects) {
                    intersectOn = SIDE_RIGHT;
                    break;
                }

                // never ran into rectangle as thought
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx0, swy0, swx1, swy0, true);
                sideX0 = swx0; sideY0 = swy0; sideX1 = swx1; sideY1 = swy0;
                if(intersects) intersectOn = SIDE_TOP;
                break;
            case BW_UPLEFT:
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx1, swy0, swx1, swy1, true);
                sideX0 = swx1; sideY0 = swy0; sideX1 = swx1; sideY1 = swy1;
                if(intersects) {
                    intersectOn = SIDE_RIGHT;
                    break;
                }

                // never ran into rectangle as thought
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx1, swy1, swx0, swy1, true);
                sideX0 = swx1; sideY0 = swy1; sideX1 = swx0; sideY1 = swy1;
                if(intersects) intersectOn = SIDE_BOTTOM;
                break;
            case BW_DOWNRIGHT:
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx0, swy0, swx0, swy1, true);
                sideX0 = swx0; sideY0 = swy0; sideX1 = swx0; sideY1 = swy1;
                if(intersects) {
                    intersectOn = SIDE_LEFT;
                    break;
                }

                // never ran into rectangle as thought
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx0, swy0, swx1, swy0, true);
                sideX0 = swx0; sideY0 = swy0; sideX1 = swx1; sideY1 = swy0;
                if(intersects) intersectOn = SIDE_TOP;
                break;
            case BW_UPRIGHT:
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx0, swy0, swx0, swy1, true);
                sideX0 = swx0; sideY0 = swy0; sideX1 = swx0; sideY1 = swy1;
                if(intersects) {
                    intersectOn = SIDE_LEFT;
                    break;
                }

                // never ran into rectangle as thought
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx0, swy1, swx1, swy1, true);
                sideX0 = swx0; sideY0 = swy1; sideX1 = swx1; sideY1 = swy1;
                if(intersects) intersectOn = SIDE_BOTTOM;
                break;
            case BW_LEFT:
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx1, swy0, swx1, swy1, true);
                sideX0 = swx1; sideY0 = swy0; sideX1 = swx1; sideY1 = swy1;
                if(intersects) intersectOn = SIDE_RIGHT;
                break;
            case BW_RIGHT:
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx0, swy0, swx0, swy1, true);
                sideX0 = swx0; sideY0 = swy0; sideX1 = swx0; sideY1 = swy1;
                if(intersects) intersectOn = SIDE_LEFT;
                break;
            case BW_UP:
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx0, swy1, swx1, swy1, true);
                sideX0 = swx0; sideY0 = swy1; sideX1 = swx1; sideY1 = swy1;
                if(intersects) intersectOn = SIDE_BOTTOM;
                break;
            case BW_DOWN:
                intersects = Geometry.segmentsIntersect(sx0, sy0, sx1, sy1,
                        swx0, swy0, swx1, swy0, true);
                sideX0 = swx0; sideY0 = swy0; sideX1 = swx1; sideY1 = swy0;
                if(intersects) intersectOn = SIDE_TOP;
                break;
            }

            // remember the side that was tested last
            if(bounds1 != null) {
                bounds1.x1 = sideX0; bounds1.y1 = sideY0;
                bounds1.x2 = sideX1; bounds1.y2 = sideY1;
            }

            // calculate point of intersection
            if(intersects) {
                float d = (sx1 - sx0) * (sideY1 - sideY0) - (sy1 - sy0) * (sideX1 - sideX0);
                if(d == 0) {
                    hitPoint.set(sx0, sy0);
                } else {
                    float u = ((sy0 - sideY0) * (sideX1 - sideX0) - (sx0 - sideX0) * (sideY1 - sideY0)) / d;
                    hitPoint.x = sx0 + u * (sx1 - sx0);
                    hitPoint.y = sy0 + u * (sy1 - sy0);
                }
            }

            if(intersectOn != 0) {

                // point where the segment hit the side
                float ox = hitPoint.x, oy = hitPoint.y;
                if(intercept != null) {
                    intercept.x = hitPoint.x; intercept.y = hitPoint.y;
                }

                // project the start point onto the side that was hit
                Geometry.projectOntoLine(sx0, sy0, bounds1.x1, bounds1.y1,
                        bounds1.x2, bounds1.y2, hitPoint, false);

                float cr = radius;
                ln = Geometry.distance(sx0, sy0, hitPoint.x, hitPoint.y);

                vx = sx0 - hitPoint.x; vy = sy0 - hitPoint.y;
                float wvx = ox - sx0, wvy = oy - sy0;
                float sln = Geometry.length(velocity.x, velocity.y);

                // get reflect vector (R(x, y) = -X(x, y) + 2(X(x, y) - P(x, y)))
                vx = wvx + vx * 2;  vy = wvy + vy * 2;

                v_newpos.x = vx; v_newpos.y = vy;

                float rln = (float)Math.sqrt(v_newpos.x * v_newpos.x + v_newpos.y * v_newpos.y);
                v_newpos.x /= rln; v_newpos.y /= rln;
                v_newpos.x *= sln; v_newpos.y *= sln;

                velocity.x = v_newpos.x;
                velocity.y = v_newpos.y;

                // calculate reduced ln
                float smallerln = Geometry.distance(sx0, sy0, ox, oy);
                float reducedln = (smallerln * cr) / ln;

                // shorten the vector from the start point to the hit point
                v_offset.x = ox - sx0; v_offset.y = oy - sy0;
                float olnh = reducedln / 2.0f;
                float olpd = (float)Math.sqrt(v_offset.x * v_offset.x + v_offset.y * v_offset.y);
                float olpna = olpd - olnh;

                if(olpd == 0) {
                    v_offset.y = v_offset.x = 0;
                } else {
                    v_offset.x = (v_offset.x * olpna) / olpd;
                    v_offset.y = (v_offset.y * olpna) / olpd;
                }

                // add original vector
                v_offset.x += sx0; v_offset.y += sy0;

                // keep the new position alongside the side that was hit
                switch(intersectOn) {
                case SIDE_LEFT:
                case SIDE_RIGHT:
                    if(v_offset.y < d_top) v_offset.y = d_top;
                    else if(v_offset.y > d_bottom) v_offset.y = d_bottom;
                    break;
                case SIDE_TOP:
                case SIDE_BOTTOM:
                    if(v_offset.x < d_left) v_offset.x = d_left;
                    else if(v_offset.x > d_right) v_offset.x = d_right;
                    break;
                }

                v_offset.x -= radius; v_offset.y -= yradius;
                result = true;
            }
        }

        if(result) {
            position.set(v_offset.x, v_offset.y);
            sprite.setPosition((int)position.x, (int)position.y);
        }

        return result;
    }

    /** Performs simple collision test and moves the <code>Ball</code> away from the
    nearest <code>Sprite</code> boundary. */
    public final boolean reflectOff(Sprite dest) {
        if(stopped || sprite == null) return false;
        if(dest.isEnabled() == false || sprite.isEnabled() == false) return false;

        // get bounds for the destination sprite (rectangle)
        final int d_left = dest.getX();
        final int d_top = dest.getY();
        final int d_right = d_left + dest.getFrameWidth();
        final int d_bottom = d_top + dest.getFrameHeight();

        // get bounds for the source sprite (circle)
        float radius = sprite.getFrameWidth() / 2.0f;

        // get the nearest point on the surface of the destination rectangle
        if(Geometry.nearestPointOnRect(position.x + radius, position.y + radius, radius,
                d_left, d_top, d_right, d_bottom, hitPoint) == false)
            return false;

        // correct the sprite's direction and potentially its position based on which
        // side the intersection point is closest to
        int ix = (int)hitPoint.x, iy = (int)hitPoint.y;
        float px = hitPoint.x, py = hitPoint.y;

        if(ix == d_left) {
            velocity.x = -velocity.x;
            px = ix - radius * 2 - 1;
            py = iy - radius;
        } else if(ix == d_right) {
            velocity.x = -velocity.x;
            px = ix + 1;
            py = iy - radius;
        } else if(iy == d_top) {
            velocity.y = -velocity.y;
            px = ix - radius;
            py = iy - radius * 2 - 1;
        } else if(iy == d_bottom) {
            velocity.y = -velocity.y;
            px = ix - radius;
            py = iy + 1;
        }

        position.set(px, py);
        sprite.setPosition((int)position.x, (int)position.y);
        return true;
    }

    /**
     * Diminishes the life count and stops the <code>Ball</code> if no lifes remain.
     * @return true if remaining life, false otherwise.
     */
    public final boolean loseLife(int loseAmount) {
        lives -= loseAmount;
        if(lives < 1) {
            stopped = true;
            return false;
        }
        
        return true;
    }

    /** Draw the <code>Ball</code>. */
    public final void render(Graphics graphics) {
        if(stopped || sprite == null) return;
        sprite.setPosition((int)position.x, (int)position.y);
        sprite.draw(graphics);
    }
}
