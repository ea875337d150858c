/*
 * A two-player screen. The red board sits at the bottom, and the blue board is anchored at the top
 * and turned 180° to face the other player. A tinted strip across the middle shows whose turn it
 * is. Each board reports a selection to one shared listener, tagged with player 1 for blue or 2
 * for red. The per-player methods pick a board from that number and ignore any other value.
 */
package game.dual;

import app.badge.BadgeAssets;
import app.game.config.Colors;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.game.dual.tortavel.entity.Board;
import com.ixmeren.gamebox.resource.TextureAssets;

import java.util.List;

import functional.Callback;
import functional.InputConsumer;

public final class DorriTorScene extends Group {

    private static final Color bgColor = Color.valueOf("#483B33");
    private final Board redBoard, blueBoard;
    private final Image divider;
    private InputConsumer<Byte, Integer> listener;

    public DorriTorScene() {
        setSize(1080.0F, 1920.0F);

        BadgeAssets assets = new BadgeAssets();

        redBoard = new Board(assets, Board.Type.RED);
        addActor(redBoard);

        // The blue board is anchored at the top edge and turned upside down
        blueBoard = new Board(assets, Board.Type.BLUE);
        addActor(blueBoard);
        blueBoard.setPosition(getWidth() / 2f, getHeight(), 2);
        blueBoard.setRotation(180);

        // Player 1 is blue, player 2 is red
        redBoard.setOnSelected(new Callback<Integer>() {
            @Override
            public void accept(Integer integer) {
                listener.accept((byte) 2, integer);
            }
        });

        blueBoard.setOnSelected(new Callback<Integer>() {
            @Override
            public void accept(Integer integer) {
                listener.accept((byte) 1, integer);
            }
        });

        // A white texture tinted to colour, 1080 × 50, centred at (540, 960).
        divider = new Image(TextureAssets.whiteTexture);
        addActor(divider);
        divider.setColor(bgColor);
        divider.setSize(1080.0F, 50);
        divider.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
    }

    public void onUpdate(float delta) {
        // Do nothing
    }

    /**
     * Both boards show the same question, but only the blue board's result is returned.
     */
    public List<Integer> checkPlacement(String key, int y, int x, int data) {
        redBoard.showQuestion(key, y, x, data);
        return blueBoard.showQuestion(key, y, x, data);
    }

    public void setListener(InputConsumer<Byte, Integer> listener) {
        this.listener = listener;
    }

    public void resetGame() {
        divider.setColor(bgColor);
        blueBoard.reset();
        redBoard.reset();
    }

    public void finishBoard(byte player) {
        Board board = null;
        if (player == 1) {
            board = blueBoard;
        } else if (player == 2) {
            board = redBoard;
        }
        if (board != null) {
            board.lock();
        }
    }

    public void refreshBoard(byte player) {
        Board board = null;
        if (player == 1) {
            board = blueBoard;
        } else if (player == 2) {
            board = redBoard;
        }
        if (board != null) {
            board.disableAnswers();
        }
    }

    /**
     * Any other player number leaves the divider colour unchanged.
     */
    public void highlightPlayer(byte currentPlayer) {
        if (currentPlayer == 1) {
            divider.setColor(Colors.skyBlue);
        } else if (currentPlayer == 2) {
            divider.setColor(Colors.coralRed);
        }
    }

    public void setBoardsEnabled(boolean enabled) {
        blueBoard.setActive(enabled);
        redBoard.setActive(enabled);
    }

    public void updateBoard(byte playerNumber, int data) {
        Board board = null;
        if (playerNumber == 1) {
            board = blueBoard;
        } else if (playerNumber == 2) {
            board = redBoard;
        }
        if (board != null) {
            board.highlightChoice(data);
        }
    }
}
