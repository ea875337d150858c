/*
 * Holds the two Team objects for sides 1 and 2, and most methods apply a call to both teams, team
 * one first. The teams are never added as actors, so they appear only through drawTeams,
 * drawTeamsShadow and drawTeamsOverlay. createTeams must run before any other method, since all of
 * them dereference the teams.
 */
package app.soccer.ui;

import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.game.dual.soccer.entity.Team;

import com.nordebex.client.physics2d.dynamic.World;

public class TeamsGroup extends com.badlogic.gdx.scenes.scene2d.Group implements Disposable {
    private final World context;
    private Team teamOne;
    private Team teamTwo;

    public TeamsGroup(World gameContext) {
        this.context = gameContext;
    }

    public void createTeams(com.badlogic.gdx.graphics.Camera color) {
        // Both teams get the same camera, and setTeamsColor later swaps it for both.
        this.teamOne = new Team(this.context, color, (byte) 1);
        this.teamTwo = new Team(this.context, color, (byte) 2);
    }

    public boolean areTeamsReady() {
        // The check short-circuits: team two is examined only once team one reports that all are
        // stopped.
        return this.teamOne.allStopped() && this.teamTwo.allStopped();
    }

    public void tickTeams(float f) {
        this.teamOne.update(f);
        this.teamTwo.update(f);
    }

    public void resetTeams() {
        this.teamOne.saveState();
        this.teamTwo.saveState();
    }

    public void resetFormations() {
        Team team = this.teamOne;
        // Both teams receive the same FORMATION_1 value.
        Team.Formation formation = Team.Formation.FORMATION_1;
        team.applyFormation(formation);
        this.teamTwo.applyFormation(formation);
    }

    /**
     * Only the side values 1 and 2 act; any other byte changes nothing.
     */
    public void setTeamActive(byte b, boolean z) {
        if (b == 1) {
            this.teamOne.setShooterEnabled(z);
        }
        if (b == 2) {
            this.teamTwo.setShooterEnabled(z);
        }
    }

    public void setTeamsDisabled(boolean z) {
        this.teamOne.setHighlighted(z);
        this.teamTwo.setHighlighted(z);
    }

    public void setTeamsAiControlled(boolean z) {
        this.teamOne.setLit(z);
        this.teamTwo.setLit(z);
    }

    public void setTeamsScale(float f) {
        this.teamOne.addElapsed(f);
        this.teamTwo.addElapsed(f);
    }

    public void setTeamsColor(com.badlogic.gdx.graphics.Camera color) {
        this.teamOne.setCamera(color);
        this.teamTwo.setCamera(color);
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
        this.teamOne.renderEffects(batch);
        this.teamTwo.renderEffects(batch);
    }

    public void drawTeamsOverlay(com.badlogic.gdx.graphics.g2d.Batch batch) {
        this.teamOne.renderShooters(batch);
        this.teamTwo.renderShooters(batch);
    }

    public Team getTeamOne() {
        return this.teamOne;
    }

    public Team getTeamTwo() {
        return this.teamTwo;
    }

    public Team getTeam(byte b) {
        // Any value other than 1 selects team two, so 0 or 3 returns teamTwo.
        return b == 1 ? this.teamOne : this.teamTwo;
    }

    public Team getOpponent(Team team) {
        // Any team that is not teamOne by reference, including null, yields teamOne.
        Team team1 = this.teamOne;
        return team == team1 ? this.teamTwo : team1;
    }
}
