/*
 * Runs the board for a block-placing puzzle. It keeps four parallel 10×10 actor layers (placed
 * blocks, placement shadows, effects and spacer dots) plus two lists of three pieces: the current
 * ones shown in the slots and the next ones kept for later. tryPlaceShape checks a piece against
 * the block layer and previews the fit with shadows. refreshShapes, refillShapes and
 * syncShapesWithNext decide what the current pieces are. playGameOver and playRefillAnimation turn
 * grid cells and slot pieces into FallingBlock bodies in the shared World; act advances these
 * bodies and the tween timelines, and draw paints the bodies above every child actor.
 */
package game.block1010;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.game.single.block1010.configuration.Block1010Configuration;
import com.ixmeren.gamebox.game.single.block1010.entity.Shape;

import app.blocks.BlockAssets;
import app.game.block.AnimatedBlock;
import app.game.block.Block;
import app.game.block.BlockImage;
import app.game.block.CrossBlock;
import app.game.block.FallingBlock;
import app.game.block.Spacer;
import com.nordebex.client.physics2d.dynamic.World;
import elrabex.GridIterator;
import elrabex.PieceRandom;
import elrabex.PieceShapes;
import shooting.Coordinate;
import shooting.LoopIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import functional.Callback;
import functional.InputConsumer;
import aurelienribon.tweenengine.TweenCallback;

public final class BlockGameScene extends Group {

    private final BlockAssets assets;
    private final World context;
    private final TweenManager tweenManager;
    /**
     * Placed cells; a cell whose type is 0 counts as empty in tryPlaceShape and setHighlight.
     */
    private final Block[][] blocks;
    /**
     * Placement preview layer, shown only by tryPlaceShape and cleared by hideShadows.
     */
    private final CrossBlock[][] shadows;
    private final AnimatedBlock[][] effects;
    private final Spacer[][] cells;
    private final List<Shape> currentShapes, nextShapes;
    /**
     * Scratch list reused by tryPlaceShape for the cells a piece would cover.
     */
    private final List<Coordinate> pendingCells;
    /**
     * Physics blocks of the end animations; act drops each one once it reports it has landed.
     */
    private final List<FallingBlock> flyingBlocks;

    public BlockGameScene(World gameContext, BlockAssets blockAssets) {
        setSize(1080.0F, 1920.0F);
        assets = blockAssets;
        context = gameContext;

        tweenManager = new TweenManager();

        blocks = new Block[10][10];
        shadows = new CrossBlock[10][10];
        effects = new AnimatedBlock[10][10];
        cells = new Spacer[10][10];

        currentShapes = new ArrayList<>(3);
        nextShapes = new ArrayList<>(3);
        pendingCells = new ArrayList<>();

        flyingBlocks = new ArrayList<>();

        // For each cell, actors are added in the order shadow, block, effect, spacer, so the
        // shadow is drawn beneath the block and the effect above it.
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer x, Integer y) {
                BlockImage shadow = createBlock(Block1010Configuration.BlockType.SHADOW_BLOCK, x, y);
                shadows[x][y] = (CrossBlock) shadow;

                BlockImage block = createBlock(Block1010Configuration.BlockType.BLOCK, x, y);
                blocks[x][y] = (Block) block;

                BlockImage effect = createBlock(Block1010Configuration.BlockType.EFFECT_BLOCK, x, y);
                effects[x][y] = (AnimatedBlock) effect;

                Spacer cell = createGridCell(x, y);
                cells[x][y] = cell;
            }
        });
    }

    /**
     * The switch builds the subclass that matches the type, which the casts in the constructor
     * rely on. Each actor is centred on its cell (alignment 1). For example, cell (9, 9) is
     * centred at (1001, 1515).
     */
    private BlockImage createBlock(Block1010Configuration.BlockType type, int x, int y) {
        BlockImage block = null;
        switch (type) {
            case SHADOW_BLOCK:
                block = new CrossBlock();
                block.setVisible(false);
                break;
            case BLOCK:
                block = new Block(assets);
                ((Block) block).setType((byte) 0);
                break;
            case EFFECT_BLOCK:
                block = new AnimatedBlock(assets);
                ((AnimatedBlock) block).setType((byte) 0);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
        addActor(block);
        // Grid cells are 102 px apart, starting at (83, 597)
        block.setPosition(
                x * 102 + 83,
                y * 102 + 597,
                1);

        return block;
    }

    /**
     * Picks a random piece kind weighted by score, a rotation valid for that kind, and a random
     * colour.
     */
    private Shape createShape(Shape.PositionType p, int score) {
        byte type = PieceRandom.randomTypeForScore(score);
        int space = PieceRandom.pickRotation(type);
        return new Shape(assets, p, type, space, PieceRandom.randomBasicType());
    }

    /**
     * Rebuilds a saved piece. Type 0 marks an empty slot, so that piece is hidden instead of being
     * moved to its slot.
     */
    private void addShape(List<Shape> shapes, Shape.PositionType p, int type, int s) {
        Shape shape = new Shape(assets, p, (byte) type, s, PieceRandom.randomBasicType());
        shape.setOrigin(1);
        addActor(shape);
        if (type == 0) {
            shape.setVisible(false);
        } else {
            shape.moveToTarget();
        }
        shapes.add(shape);
    }

    /**
     * Appends three random pieces and then walks the whole list. Callers therefore pass an empty
     * list, as refreshShapes does, so each piece is added to the group once.
     */
    private void addShapes(List<Shape> shapes, boolean animate, int i) {
        shapes.add(createShape(Shape.PositionType.LEFT, i));
        shapes.add(createShape(Shape.PositionType.CENTER, i));
        shapes.add(createShape(Shape.PositionType.RIGHT, i));

        for (Shape shape : shapes) {
            shape.setOrigin(1);
            addActor(shape);
            if (animate) {
                shape.moveToTarget();
            }
        }
    }

    private Spacer createGridCell(int x, int y) {
        Spacer dot = new Spacer(.1f);
        addActor(dot);
        dot.setPosition(
                x * 102 + 83,
                y * 102 + 597,
                1);

        return dot;
    }

    /**
     * Hides every grid block and replaces each occupied one with a 94 px falling body at the
     * block's centre.
     */
    private void spawnFlyingBlocks() {
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer x, Integer y) {
                Block block = blocks[x][y];
                block.setVisible(false);
                if (!block.isType((byte) 0)) {
                    float borderX = block.getX() + block.getWidth() / 2f;
                    float borderY = block.getY() + block.getHeight() / 2f;
                    FallingBlock fallingBlock = new FallingBlock(context, block.getType(), 94.0F, borderX, borderY);
                    flyingBlocks.add(fallingBlock);
                }
            }
        });
    }

    /**
     * For each visible slot piece, the start point is the slot centre minus half the piece's
     * scaled size. That gives the piece's lower-left corner. One falling body is spawned per piece
     * cell, at tileSize = scale × 94; for example, scale 0.5 gives 47 px tiles. Cells off the
     * first row or column get an extra 8 px, scaled.
     */
    private void spawnShapeFlights() {
        for (int i = 0; i < 3; i++) {
            Shape shape = currentShapes.get(i);
            if (shape.isVisible()) {
                shape.setVisible(false);
                float tileSize = shape.getScale() * 94.0F;
                Vector2 position = new Vector2(Block1010Configuration.SLOT_LEFT);
                if (i == 1) {
                    position = new Vector2(Block1010Configuration.SLOT_CENTER);
                } else if (i == 2) {
                    position = new Vector2(Block1010Configuration.SLOT_RIGHT);
                }
                position.x -= shape.getSize().x * shape.getScale() / 2f;
                position.y -= shape.getSize().y * shape.getScale() / 2f;

                List<Coordinate> cells = new ArrayList<>(shape.getBlockCount());
                PieceShapes.fillCells(cells, 1, 1, shape.getPatternId(), shape.getVariant());
                for (Coordinate cell : cells) {
                    float bx = 0;
                    if (cell.i != 0) {
                        bx = shape.getScale() * 8.0F;
                    }
                    float by = 0;
                    if (cell.j != 0) {
                        by = shape.getScale() * 8.0F;
                    }
                    FallingBlock ch = new FallingBlock(context, shape.getColorId(), shape.getScale() * 94.0F, position.x + (cell.i) * tileSize + bx, position.y + (cell.j) * tileSize + by);
                    flyingBlocks.add(ch);
                }
            }
        }
    }

    /**
     * Called at the start of tryPlaceShape so that an earlier preview does not stay on screen.
     */
    public void hideShadows() {
        GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer x, Integer y) {
                shadows[x][y].setVisible(false);
            }
        });
    }

    /**
     * Both branches touch only occupied cells, so empty cells never change their highlight.
     */
    public void setHighlight(boolean b) {
        GridIterator.forEachCell(b ? new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer x, Integer y) {
                if (!blocks[x][y].isType((byte) 0)) {
                    blocks[x][y].setHighlighted(true);
                }
            }
        } : new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer x, Integer y) {
                if (!blocks[x][y].isType((byte) 0)) {
                    blocks[x][y].setHighlighted(false);
                }
            }
        });
        for (Shape shape : currentShapes) {
            if (shape.isVisible()) {
                shape.setHighlighted(b);
            }
        }
    }

    /**
     * Removes the old pieces from the group, then refills the current list. With savedState it
     * rebuilds from the saved kinds and rotations, and then each of shapes and spaces needs at
     * least three entries. Otherwise it picks random, animated pieces. The next pieces are always
     * random, built by score, and not moved to their slots.
     */
    public void refreshShapes(boolean savedState, int score, List<Integer> shapes, List<Integer> spaces) {
        for (Actor actor : currentShapes) {
            actor.remove();
        }
        currentShapes.clear();
        for (Actor actor : nextShapes) {
            actor.remove();
        }
        nextShapes.clear();
        pendingCells.clear();
        if (savedState) {
            addShape(currentShapes, Shape.PositionType.LEFT, shapes.get(0), spaces.get(0));
            addShape(currentShapes, Shape.PositionType.CENTER, shapes.get(1), spaces.get(1));
            addShape(currentShapes, Shape.PositionType.RIGHT, shapes.get(2), spaces.get(2));
        } else {
            addShapes(currentShapes, true, score);
        }
        addShapes(nextShapes, false, score);
    }

    public AnimatedBlock[][] getEffects() {
        return effects;
    }

    public Block[][] getBlocks() {
        return blocks;
    }

    public CrossBlock[][] getShadows() {
        return shadows;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        tweenManager.update(delta);

        // Removing through the iterator avoids a ConcurrentModificationException. A body that
        // landed during this frame is dropped on the next call.
        Iterator<FallingBlock> it = flyingBlocks.iterator();
        while (it.hasNext()) {
            FallingBlock ch = it.next();
            if (!ch.isLanded()) {
                ch.addElapsed(delta);
            } else {
                it.remove();
            }
        }
    }

    public List<Shape> getCurrentShapes() {
        return currentShapes;
    }

    public List<Shape> getNextShapes() {
        return nextShapes;
    }

    public Spacer[][] getCells() {
        return cells;
    }

    /**
     * With reload, each cell takes its type from the flat index k into the list, so the list needs
     * an entry for every cell. Without reload, every cell is set to 0. The parameter hides the
     * field, hence BlockGameScene.this.blocks.
     */
    public void applyBlockTypes(boolean reload, List<Integer> blocks) {
        if (reload) {
            GridIterator.forEachIndexedCell(new Callback<LoopIndex>() {
                @Override
                public void accept(LoopIndex loopIndex) {
                    int val = blocks.get(loopIndex.k);
                    Block block = BlockGameScene.this.blocks[loopIndex.i][loopIndex.j];
                    block.setCell(loopIndex.i, loopIndex.j);
                    block.setType((byte) val);
                }
            });
        } else {
            GridIterator.forEachCell(new InputConsumer<Integer, Integer>() {
                @Override
                public void accept(Integer y, Integer x) {
                    BlockGameScene.this.blocks[y][x].setType((byte) 0);
                }
            });
        }
    }

    public void showShapes() {
        for (Shape shape : currentShapes) {
            shape.moveToTarget();
        }
    }

    /**
     * Reuses the given Shape actors and gives each a new random kind, rotation and colour. It
     * makes them visible without moving them.
     */
    public void refillShapes(List<Shape> shapes, int score) {
        for (Shape shape : shapes) {
            byte type = PieceRandom.randomTypeForScore(score);
            int spaceType = PieceRandom.pickRotation(type);
            shape.setColorId(PieceRandom.randomBasicType());
            shape.setPattern(type, spaceType);
            shape.setVisible(true);
        }
    }

    /**
     * Returns false at the first cell outside 0..9 or already occupied, and then leaves no shadow
     * shown. The range test comes before the array access, so a cell such as (10, 3) is rejected
     * without an index error. Only a full fit shows the shadows.
     */
    public boolean tryPlaceShape(int gx, int gy, byte b, int s) {
        hideShadows();
        PieceShapes.fillCells(pendingCells, gx, gy, b, s);
        for (Coordinate coordinate : pendingCells) {
            if (coordinate.i < 0 || coordinate.i > 9 || coordinate.j < 0 || coordinate.j > 9 || !blocks[coordinate.i][coordinate.j].isType((byte) 0)) {
                return false;
            }
        }

        for (Coordinate coordinate : pendingCells) {
            shadows[coordinate.i][coordinate.j].setVisible(true);
        }

        return true;
    }

    public void playGameOver(Runnable callBack) {
        // Killing the running tweens stops an earlier timeline from firing its callback too.
        tweenManager.killAll();
        spawnFlyingBlocks();
        spawnShapeFlights();
        // 8 triggers the callback on completion
        Timeline.createSequence()
                .pushPause(0.75F)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        callBack.run();
                    }
                })
                .setCallbackTriggers(8)
                .start(tweenManager);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn after the children, so falling bodies appear over the grid and the pieces.
        for (FallingBlock ch : flyingBlocks) {
            if (!ch.isLanded()) {
                ch.draw(batch);
            }
        }
    }

    /**
     * Same timing as playGameOver, but only the slot pieces fly; the grid blocks stay in place.
     */
    public void playRefillAnimation(Runnable callback) {
        tweenManager.killAll();
        spawnShapeFlights();
        Timeline.createSequence()
                .pushPause(0.75F)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        callback.run();
                    }
                })
                .setCallbackTriggers(8)
                .start(tweenManager);
    }

    /**
     * Copies the colour and pattern of each next piece into the current piece at the same index,
     * then animates it in. Both lists need three entries; the next pieces are not changed.
     */
    public void syncShapesWithNext() {
        for (int i = 0; i < 3; i++) {
            currentShapes.get(i).setColorId(nextShapes.get(i).getColorId());
            currentShapes.get(i).setPattern(nextShapes.get(i).getPatternId(), nextShapes.get(i).getVariant());
            currentShapes.get(i).setVisible(true);
            currentShapes.get(i).moveToTarget();
        }
    }
}
