package app.soccer.ui;

import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.game.dual.soccer.entity.Team;

import com.nordebex.client.physics2d.dynamic.World;

/**
 * Every method except the constructor needs createTeams to run first.
 */
public class TeamsGroup extends com.badlogic.gdx.scenes.scene2d.Group implements Disposable {
    private final World context;
    private Team teamOne;
    private Team teamTwo;

    public TeamsGroup(World gameContext) {
        this.context = gameContext;
    }

    public void createTeams(com.badlogic.gdx.graphics.Camera color) {
        // Both teams get the same colour and differ only by side, 1 or 2.
        this.teamOne = new Team(this.context, color, (byte) 1);
        this.teamTwo = new Team(this.context, color, (byte) 2);
    }

    /**
     * False as soon as either team is not ready.
     */
    public boolean areTeamsReady() {
        return this.teamOne.isReady() && this.teamTwo.isReady();
    }

    public void tickTeams(float f) {
        this.teamOne.tick(f);
        this.teamTwo.tick(f);
    }

    public void resetTeams() {
        this.teamOne.reset();
        this.teamTwo.reset();
    }

    public void resetFormations() {
        Team team = this.teamOne;
        // Both teams get the same formation instance.
        Team.Formation formation = Team.Formation.FORMATION_1;
        team.setFormation(formation);
        this.teamTwo.setFormation(formation);
    }

    public void setTeamActive(byte b, boolean z) {
        // Values other than 1 or 2 change no team.
        if (b == 1) {
            this.teamOne.setActive(z);
        }
        if (b == 2) {
            this.teamTwo.setActive(z);
        }
    }

    public void setTeamsDisabled(boolean z) {
        this.teamOne.setDisabled(z);
        this.teamTwo.setDisabled(z);
    }

    public void setTeamsAiControlled(boolean z) {
        this.teamOne.setAiControlled(z);
        this.teamTwo.setAiControlled(z);
    }

    public void setTeamsScale(float f) {
        this.teamOne.setScaleFactor(f);
        this.teamTwo.setScaleFactor(f);
    }

    public void setTeamsColor(com.badlogic.gdx.graphics.Camera color) {
        this.teamOne.setTeamColor(color);
        this.teamTwo.setTeamColor(color);
    }

    @Override // com.badlogic.gdx.utils.Disposable
    public void dispose() {
        this.teamOne.dispose();
        this.teamTwo.dispose();
    }

    public void drawTeams(com.badlogic.gdx.graphics.g2d.Batch batch) {
        this.teamOne.draw(batch);
        this.teamTwo.draw(batch);
    }

    public void drawTeamsShadow(com.badlogic.gdx.graphics.g2d.Batch batch) {
        this.teamOne.drawShadow(batch);
        this.teamTwo.drawShadow(batch);
    }

    public void drawTeamsOverlay(com.badlogic.gdx.graphics.g2d.Batch batch) {
        this.teamOne.drawOverlay(batch);
        this.teamTwo.drawOverlay(batch);
    }

    public Team getTeamOne() {
        return this.teamOne;
    }

    public Team getTeamTwo() {
        return this.teamTwo;
    }

    /**
     * Any value other than 1, including 0 or 3, returns team two. setTeamActive ignores such
     * values instead.
     */
    public Team getTeam(byte b) {
        return b == 1 ? this.teamOne : this.teamTwo;
    }

    /**
     * Compared by reference. Anything that is not teamOne, including null or a foreign team,
     * returns teamOne.
     */
    public Team getOpponent(Team team) {
        Team team1 = this.teamOne;
        return team == team1 ? this.teamTwo : team1;
    }
}
