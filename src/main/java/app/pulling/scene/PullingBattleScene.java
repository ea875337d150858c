/*
 * Game node whose initialize builds a background, a board and a header, wraps the board and header
 * in a LineGame controller, and then forwards drags, item messages, item-use queries, refreshes
 * and the HUD to it. An inputEnabled flag gates drags: onBegin and onResumeInput set it, while
 * onFinish and onRestart clear it. Touch down and touch up are ignored in every case. initialize
 * must run before any method that uses the controller, and setInputHandler must run before
 * onReset, which uses the HUD.
 */
package app.pulling.scene;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.support.hud.ActionOnItemState;

import app.block1010.board.BoardBackground;
import app.block1010.board.Block1010Board;
import app.block1010.board.BoardHeader;
import app.board2.BallSprites;
import app.board2.Physics;
import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.game2.LineGame;

import scoreboard.ScoreboardView;

import game.analytics.LeaderboardHelper;

import game.node.PhysicsGameNode;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Game scene that builds the board and forwards input and HUD events to its controller.
 */
public final class PullingBattleScene extends PhysicsGameNode
{
	// ====================================================================
	// FIELDS
	// ====================================================================
	private LineGame controller;

	/**
	 * Creates a mode screen.
	 */
	public PullingBattleScene(Stage stage, GameConfiguration gameConfig, Boolean encrypt, Boolean LFO)
	{
		// The short constructor uses an endTime of 60 and a beatRate of 0.
		this(stage, gameConfig, encrypt, LFO, 60, 0L);
	}

	// ====================================================================
	// METHODS OVERRIDING
	// ====================================================================

	/**
	 * Ignores touch down.
	 */
	@Override
	public boolean onTouchDown(int pointer, float x, float y)
	{
		return false;
	}

	// -----------------------------------------------------------

	/**
	 * Ignores touch up.
	 */
	@Override
	public boolean onTouchUp(int pointer, float x, float y)
	{
		return false;
	}

	// -----------------------------------------------------------

	private boolean inputEnabled;
	/**
	 * Set by setInputHandler and handed on to the controller; null until then.
	 */
	private ScoreboardView hud;

	// -----------------------------------------------------------

	@Override
	public boolean onTouchDragged(int pointer, float x, float y)
	{
		// Drags are ignored until onBegin or onResumeInput enables input.
		if (!inputEnabled)
		{
			return false;
		}
		// Only the first pointer steers, and other fingers are ignored. The method returns false
		// in every case.
		if (pointer != 0)
		{
			return false;
		}
		controller.onTouch(x, y);
		return false;
	}

	/**
	 * Creates a mode screen.
	 */
	public PullingBattleScene(Stage stage, GameConfiguration gameConfig, Boolean encrypt, Boolean LFO,
		int endTime, long beatRate)
	{
		// Gravity and the physics debug setting come from shared configuration. The physicsWorld
		// used in initialize is inherited from PhysicsGameNode.
		super(gameConfig, stage, encrypt, LFO, endTime, beatRate, Physics.GRAVITY,
			GameConfig.profile.isPhysicsDebugging());
	}

	/**
	 * Builds background, board and header and the controller working on them.
	 */
	@Override
	public void initialize()
	{
		addActor(new BoardBackground());
		// The board is built on the inherited physics world; the controller made below then drives
		// this board and header.
		Block1010Board board = new Block1010Board(physicsWorld, new BallSprites());
		addActor(board);
		BoardHeader panel = new BoardHeader();
		addActor(panel);
		controller = new LineGame(board, panel);
	}

	// -----------------------------------------------------------

	@Override
	public void onMessage(String currencyId, int amount)
	{
		controller.addItemReward(currencyId, amount);
	}

	// -----------------------------------------------------------

	@Override
	public ActionOnItemState getActionState()
	{
		return controller.useItem();
	}

	// -----------------------------------------------------------

	@Override
	public void onFinish()
	{
		this.inputEnabled = false;
	}

	// -----------------------------------------------------------

	@Override
	public void onEnter()
	{
		// On entry, the score saved under this game's id is handed to the leaderboard helper.
		int savedScore = LeaderboardHelper.getSavedScore(gameConfig.id);
		LeaderboardHelper.submitLevel(savedScore);
	}

	// -----------------------------------------------------------

	@Override
	public void drawContent(Batch spriteBatch)
	{
	}

	// -----------------------------------------------------------

	@Override
	public void onReset()
	{
		// Relies on setInputHandler having been called, otherwise hud is still null.
		hud.startGame();
	}

	// -----------------------------------------------------------

	@Override
	public void onRestart()
	{
		this.inputEnabled = false;
	}

	// -----------------------------------------------------------

	@Override
	public void onResumeInput()
	{
		this.inputEnabled = true;
	}

	@Override
	public void onRefresh()
	{
		// Reloads the game through the controller, which initialize must already have created.
		this.controller.loadGame();
	}

	// -----------------------------------------------------------

	@Override
	public void setInputHandler(ScoreboardView hud)
	{
		this.hud = hud;
		// Requires initialize to have created the controller before the HUD is passed on.
		controller.setHud(this.hud);
	}

	// -----------------------------------------------------------

	@Override
	public void onBegin()
	{
		// Input is enabled before the controller resumes, so drags reach it as soon as play
		// starts.
		this.inputEnabled = true;
		controller.onResume();
	}

	// -----------------------------------------------------------

	@Override
	public void onUpdate(float dt)
	{

	}


}
