/*
 * Owns the four pieces of one side, creates them off the field and places them by formation around
 * a fixed center for the team. Most methods forward a call to every member in list order. draw
 * applies pending shots before rendering, so shots run in the draw pass. The list order
 * (goalkeeper at 0, then three outfield pieces) is what positionMembers, findMember and getMember
 * rely on.
 */
package com.ixmeren.gamebox.game.dual.soccer.entity;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import app.assets.AtlasAssets;
import com.nordebex.client.physics2d.dynamic.World;

import java.util.ArrayList;
import java.util.List;

public class Team implements Disposable {

    private final byte teamId;
    private final Vector2 center;
    private final List<Member> members;

    public Team(World gameContext, Camera camera, byte teamId) {
        this.teamId = teamId;
        // Team 2 centers at (540, 300) near the top, and any other id centers at (540, 1620) near
        // the bottom.
        this.center = new Vector2(540f, teamId == 2 ? 300f : 1620f);
        var redAvatar = AtlasAssets.drawableAtlas.findRegion("ftbal_red_avatar");
        // Only id 1 gets the blue avatar, and every other id gets red.
        var avatar = teamId == 1 ? AtlasAssets.drawableAtlas.findRegion("ftbal_blue_avatar") : redAvatar;
        this.members = new ArrayList<>();
        float spawnX = 0f;
        // Pieces start at (0, -1920) until positionMembers moves them.
        float spawnY = -1920f;
        members.add(new Member((byte) 0, gameContext, camera, avatar, spawnX, spawnY, Member.Role.GOALKEEPER));
        members.add(new Member((byte) 1, gameContext, camera, avatar, spawnX, spawnY, Member.Role.OUTFIELD));
        members.add(new Member((byte) 2, gameContext, camera, avatar, spawnX, spawnY, Member.Role.OUTFIELD));
        members.add(new Member((byte) 3, gameContext, camera, avatar, spawnX, spawnY, Member.Role.OUTFIELD));
    }

    private void positionMembers() {
        // team 2 plays from the top of the field, the other team from the bottom
        if (teamId == 2) {
            // The goalkeeper sits on the center and the outfield pieces sit toward the middle of
            // the field. For team 2 that gives (540,300), (290,580), (540,600) and (790,580).
            members.get(0).resetPosition(this.center.x, this.center.y);
            members.get(1).resetPosition(this.center.x - 250f, this.center.y + 280f);
            members.get(2).resetPosition(this.center.x, this.center.y + 300f);
            members.get(3).resetPosition(this.center.x + 250f, this.center.y + 280f);
        } else {
            members.get(0).resetPosition(this.center.x, this.center.y);
            // For the bottom team the offsets are negated, giving (290,1340), (540,1320) and
            // (790,1340) around (540,1620).
            members.get(1).resetPosition(this.center.x - 250f, this.center.y - 280f);
            members.get(2).resetPosition(this.center.x, this.center.y - 300f);
            members.get(3).resetPosition(this.center.x + 250f, this.center.y - 280f);
        }
    }

    private void updateMembers() {
        for (var member : members) {
            member.applyShotIfVisible();
        }
    }

    private void renderMembers(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        for (var member : members) {
            member.draw(spriteBatch);
        }
    }

    /**
     * Returns on the first piece still moving.
     */
    public boolean allStopped() {
        for (var member : members) {
            if (!member.hasStopped()) {
                return false;
            }
        }
        return true;
    }

    public void setLit(boolean lit) {
        for (var member : members) {
            member.setLit(lit);
        }
    }

    public void applyFormation(Formation formation) {
        for (var member : members) {
            // Team ids are pushed to the members before positioning, so team 2's effects turn red.
            member.setTeamId(this.getTeamId());
        }
        switch (formation) {
            case FORMATION_1 -> positionMembers();
            // These formations leave the pieces wherever they already are.
            case FORMATION_2, FORMATION_3 -> {
            }
        }
    }

    public void setShooterEnabled(boolean enabled) {
        for (var member : members) {
            member.setShooterEnabled(enabled);
        }
    }

    public void setHighlighted(boolean highlighted) {
        for (var member : members) {
            member.setHighlighted(highlighted);
        }
    }

    public void saveState() {
        for (var member : members) {
            member.saveState();
        }
    }

    public void addElapsed(float dt) {
        for (var member : members) {
            member.addElapsed(dt);
        }
    }

    public void setCamera(com.badlogic.gdx.graphics.Camera camera) {
        for (var member : members) {
            member.setCamera(camera);
        }
    }

    @Override
    public void dispose() {
        for (var member : members) {
            member.dispose();
        }
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        // Shots are applied before rendering, so a shot taken in this pass already shows in this
        // frame.
        updateMembers();
        renderMembers(spriteBatch);
    }

    public void renderEffects(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        for (var member : members) {
            member.renderEffect(spriteBatch);
        }
    }

    public void renderShooters(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        for (var member : members) {
            member.renderShooter(spriteBatch);
        }
    }

    public void setEffectRendered(boolean rendered) {
        for (var member : members) {
            member.setEffectRendered(rendered);
        }
    }

    public Member findMember(float x, float y) {
        // Overlapping rectangles go to the earliest member in the list, the goalkeeper first.
        // Returns null when no rectangle holds the point.
        for (var member : members) {
            if (member.containsPoint(x, y)) {
                return member;
            }
        }
        return null;
    }

    public Member getMember(int index) {
        return members.get(index);
    }

    public List<Member> getMembers() {
        // Returns the live list, so changes made by callers alter this team.
        return members;
    }

    public byte getTeamId() {
        return teamId;
    }

    public void update(float u) {
        for (var member : members) {
            member.update(u);
        }
    }

    @Override
    public String toString() {
        return "Team{" +
                teamId +
                '}';
    }

    public enum Formation {
        FORMATION_1,
        FORMATION_2,
        FORMATION_3,
    }
}
