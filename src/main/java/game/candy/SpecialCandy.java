/*
 * Activatable candy that adds bookkeeping for the board's activation pass: a remaining-activation
 * count, an activated flag, flags for list membership, board membership and the creation effect,
 * and a linked candy. Plain setters hold the flags. activate() is the one method that changes two
 * fields at once: it lowers the count and raises the flag.
 */
package game.candy;

import app.effects.CandyTextures;

public class SpecialCandy extends Candy {
    private Candy linkedCandy;
    private boolean activated;
    /**
     * Set to 1 by this constructor; subclasses may raise it, as BombCandy does with 2.
     */
    private byte activationTimes;
    private boolean addedToActivatedList;
    private boolean addedToBoard;
    private boolean ranCreationEffect;

    public SpecialCandy(final CandyTextures assets, final byte colour, final int row, final int column) {
        // Specials always pass zero bonus time, so no clock overlay is added.
        super(assets, colour, row, column, 0);
        this.setActivationTimes((byte) 1);
    }

    @Override
    public boolean isActivatable() {
        return true;
    }

    /**
     * Each call uses one activation: a count of 2 becomes 1 on the first call and 0 on the second.
     * clearActivated resets the flag but leaves the count alone.
     */
    public void activate() {
        this.activationTimes--;
        this.activated = true;
    }

    public byte getActivationTimes() {
        return this.activationTimes;
    }

    public Candy getLinkedCandy() {
        return this.linkedCandy;
    }

    public boolean isActivated() {
        return this.activated;
    }

    public boolean isAddedToActivatedList() {
        return this.addedToActivatedList;
    }

    public boolean isAddedToBoard() {
        return this.addedToBoard;
    }

    public boolean hasRanCreationEffect() {
        return this.ranCreationEffect;
    }

    public void clearActivated() {
        this.activated = false;
    }

    public void setActivationTimes(final byte times) {
        this.activationTimes = times;
    }

    public void setAddedToActivatedList(final boolean state) {
        this.addedToActivatedList = state;
    }

    public void setAddedToBoard(final boolean state) {
        this.addedToBoard = state;
    }

    public void setLinkedCandy(final Candy candy) {
        this.linkedCandy = candy;
    }

    public void setRanCreationEffect(final boolean state) {
        this.ranCreationEffect = state;
    }

    @Override
    public String toString() {
        return "SpecialCandy{" +
                "activated=" + this.activated +
                ", activationTimes=" + this.activationTimes +
                ", addedToActivatedList=" + this.addedToActivatedList +
                ", addedToBoard=" + this.addedToBoard +
                ", ranCreationEffect=" + this.ranCreationEffect +
                "} " + super.toString();
    }
}
