package game.scene;

import app.match2.FootballPlayer;
import shooting.ShootingForce;
import com.nordebex.client.physics2d.dynamic.World;

import com.nordebex.client.game.physics.ObjectInfo;
import com.nordebex.client.physics2d.common.Vec2;

public final class StrikerScene extends com.badlogic.gdx.scenes.scene2d.Group {
    private final FootballPlayer firstStriker;
    private final FootballPlayer secondStriker;

    public StrikerScene(World gameContext) {
        setSize(1080, 1920);

        // Both strikers sit 200 units either side of one centre point. repositionStrikers repeats
        // these offsets, so change both places together.
        firstStriker = new FootballPlayer(gameContext, (byte) 1, getWidth() / 2 - 200, getHeight() / 2);
        secondStriker = new FootballPlayer(gameContext, (byte) 2, getWidth() / 2 + 200, getHeight() / 2);
    }

    public FootballPlayer getFirstStriker() {
        return firstStriker;
    }

    public FootballPlayer getSecondStriker() {
        return secondStriker;
    }

    public ObjectInfo getFirstStrikerInfo() {
        return firstStriker.getBodyInfo();
    }

    public ObjectInfo getSecondStrikerInfo() {
        return secondStriker.getBodyInfo();
    }

    /**
     * Trả về góc của mũi tên hiện tại.
     *
     * @param strikerId - Ký tự cho biết id của striker.
     * @return - Giá trị của góc.
     */

    public int getStrikerScore(byte strikerId) {
        // Any id other than 1, including invalid ones, selects the second striker. This returns
        // the arrow angle.
        FootballPlayer striker = strikerId == 1 ? firstStriker : secondStriker;
        return striker.getArrowAngle();
    }

    /**
     * Any id other than 1 reads the second striker's kick vector.
     */
    public ShootingForce getStrikerView(byte strikerId) {
        FootballPlayer striker = strikerId == 1 ? firstStriker : secondStriker;
        return striker.getKickVector();
    }

    /**
     * Kiểm tra mũi tên của striker đã được khóa hay chưa.
     *
     * @param strikerId - Ký tự cho biết id của striker.
     * @return - Trả về {@code true} nếu mũi tên đã được khóa, {@code false} nếu chưa hoặc id không hợp lệ.
     */

    public boolean isStrikerReady(byte strikerId) {
        FootballPlayer striker;
        // Ids other than 1 and 2 return false without reading either striker.
        switch (strikerId) {
            case 1:
                striker = firstStriker;
                break;
            case 2:
                striker = secondStriker;
                break;
            default:
                return false;
        }
        return striker.isArrowLocked();
    }

    /**
     * Cập nhật cơ học vật lí của các strikers.
     */

    public void updateStrikers(float delta) {
        // Both strikers step with the same delta, first striker before second.
        firstStriker.stepPhysics(delta);
        secondStriker.stepPhysics(delta);
    }

    /**
     * Thêm vật thể cơ thể của các strikers vào vật lí.
     */

    public void clearStrikers() {
        firstStriker.addBodyToWorld();
        secondStriker.addBodyToWorld();
    }

    /**
     * Kích hoạt mũi tên của striker theo strikerId (striker số 1 hoặc striker số 2).
     */

    public void releaseStriker(byte strikerId) {
        FootballPlayer striker;
        // Unknown ids return without pulsing any arrow.
        switch (strikerId) {
            case 1:
                striker = firstStriker;
                break;
            case 2:
                striker = secondStriker;
                break;
            default:
                return;
        }
        striker.pulseArrow();
    }

    public void repositionStrikers() {
        // Same offsets as the constructor. Arrows are shown again only after both positions are
        // reset.
        firstStriker.resetAt(getWidth() / 2 - 200, getHeight() / 2);
        secondStriker.resetAt(getWidth() / 2 + 200, getHeight() / 2);
        firstStriker.showArrow();
        secondStriker.showArrow();
    }

    /**
     * Any id other than 1 returns the second striker's centre.
     */
    public Vec2 getStrikerPosition(byte strikerId) {
        return (strikerId == 1 ? firstStriker : secondStriker).getCenter();
    }

    /**
     * info1 always goes to the first striker and info2 to the second.
     */
    public void setStrikerBodies(ObjectInfo info1, ObjectInfo info2) {
        firstStriker.attachToBody(info1);
        secondStriker.attachToBody(info2);
    }

    public void setStrikersInteractive(boolean interactive) {
        // The flag is handed unchanged to setMirrored on both strikers.
        firstStriker.setMirrored(interactive);
        secondStriker.setMirrored(interactive);
    }

    /**
     * x and y are passed to setBodyVelocity, not to a position setter. Ids other than 1 and 2 are
     * ignored.
     */
    public void setStrikerPosition(byte strikerId, short x, short y) {
        FootballPlayer striker;
        switch (strikerId) {
            case 1:
                striker = firstStriker;
                break;
            case 2:
                striker = secondStriker;
                break;
            default:
                return;
        }
        striker.setBodyVelocity(x, y);
    }

    public void scaleStrikers(float factor) {
        firstStriker.act(factor);
        secondStriker.act(factor);
    }

    /**
     * The avatar highlight is on when lock is false and off when lock is true.
     */
    public void setStrikersMovable(boolean lock) {
        firstStriker.setAvatarHighlight(!lock);
        secondStriker.setAvatarHighlight(!lock);
    }

    public void drawStrikers(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // The first striker is drawn before the second.
        firstStriker.draw(batch);
        secondStriker.draw(batch);
    }

    public void drawStrikerDecor(com.badlogic.gdx.graphics.g2d.Batch batch) {
        firstStriker.drawArrow(batch);
        secondStriker.drawArrow(batch);
    }

    public void resetStrikersState() {
        firstStriker.hideArrow();
        secondStriker.hideArrow();
    }
}
