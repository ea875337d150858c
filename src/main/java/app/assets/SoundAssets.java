/*
 * Keeps one static handle per game sound, filled from the shared asset service and released on
 * demand. registerSounds gives registerAll the sfx/ folder, the mp3 extension, a class and a list
 * of base names. loadSounds then asks service.get for each key built from folder, name and ".mp3",
 * and casts the result to the field's type. unloadSounds disposes whatever is non-null. The three
 * methods share only these static fields and the inherited service, so a sound added to one method
 * has to be added to the other two to keep them in step.
 */
package app.assets;


import com.badlogic.gdx.audio.Sound;

import app.assets2.AssetHelper;

/**
 * Every member is static, so there is one set of sound handles for the whole process; service and
 * registerAll come from AssetHelper and must be static too, since static methods use them.
 */
public final class SoundAssets extends AssetHelper {
	/**
	 * The only sound typed com.badlogic.gdx.audio.Music rather than Sound; it is registered in its own call and cast to
	 * com.badlogic.gdx.audio.Music when loaded, so moving it to the other list would break that cast.
	 */
	public static com.badlogic.gdx.audio.Music strikerDraggingMfx;

    /**
     * Each Sound field below pairs with one entry in sfxMusic2 and one load line.
     */
    public static Sound ballHitPost;
    /**
     * All handles stay null until loadSounds runs, because static reference fields start as null.
     */
    public static Sound ballHitBall;
    public static Sound ballHitCushion;
    public static Sound ballInHole;
    public static Sound cueHitBall;
    public static Sound blockDropped;
    public static Sound blockEat;
    public static Sound buttonClicked;
    public static Sound cardFlippedCorrect;
    public static Sound correctLink;
    public static Sound fault;
    public static Sound flipCard;
    public static Sound goal;
    public static Sound itemEarned;
    public static Sound itemUsed;
    public static Sound loseMatch;
    public static Sound playerHitPlayer;
    public static Sound playerShootBall;
    public static Sound playerSlide;
    public static Sound playerTurnChanged;
    public static Sound popupAlertShown;
    public static Sound puckBackToBoard;
    public static Sound puckHitPuck;
    public static Sound puckInHole;
    public static Sound queenInHole;
    public static Sound scoreIncreased;
    public static Sound shapeAppear;
    public static Sound starPopped;
    public static Sound stopwatchTick;
    public static Sound strikerGetBack;
    public static Sound strikerHitPuck;
    public static Sound strikerHitWall;
    public static Sound tabClicked;
    public static Sound toastShown;
    public static Sound touchObject;
    public static Sound whistle;
    public static Sound winMatch;
	/**
	 * The nine fields from bagCreation through unswap also come after winMatch in the name list,
	 * the load lines and the dispose checks, so all four sequences stay parallel.
	 */
	public static Sound bagCreation;
	public static Sound candyDisappear;
	public static Sound divisionEffect;
	public static Sound explosionEffect;
	public static Sound stripeCreation;
	public static Sound swap;
	public static Sound thunderEffect;
	public static Sound touchCandy;
	public static Sound unswap;

	/**
	 * Each handle is disposed only when non-null, so this can run before loadSounds, or after a
	 * load that filled only some fields, without a NullPointerException. The fields keep their
	 * references after disposal; only a later loadSounds replaces them.
	 */
	public static void unloadSounds() {
        // strikerDraggingMfx is a Music, so this calls Music's dispose, which releases its
        // streaming resources; it is guarded the same way as the Sound handles.
        if(strikerDraggingMfx != null) {
            strikerDraggingMfx.dispose();
        }
        if(ballHitPost != null) {
            ballHitPost.dispose();
        }
        if(ballHitBall != null) {
            ballHitBall.dispose();
        }
        if(ballHitCushion != null) {
            ballHitCushion.dispose();
        }
        if(ballInHole != null) {
            ballInHole.dispose();
        }
        if(cueHitBall != null) {
            cueHitBall.dispose();
        }
        if(blockDropped != null) {
            blockDropped.dispose();
        }
        if(blockEat != null) {
            blockEat.dispose();
        }
        if(buttonClicked != null) {
            buttonClicked.dispose();
        }
        if(cardFlippedCorrect != null) {
            cardFlippedCorrect.dispose();
        }
        if(correctLink != null) {
            correctLink.dispose();
        }
        if(fault != null) {
            fault.dispose();
        }
        if(flipCard != null) {
            flipCard.dispose();
        }
        if(goal != null) {
            goal.dispose();
        }
        if(itemEarned != null) {
            itemEarned.dispose();
        }
        if(itemUsed != null) {
            itemUsed.dispose();
        }
        if(loseMatch != null) {
            loseMatch.dispose();
        }
        if(playerHitPlayer != null) {
            playerHitPlayer.dispose();
        }
        if(playerShootBall != null) {
            playerShootBall.dispose();
        }
        if(playerSlide != null) {
            playerSlide.dispose();
        }
        if(playerTurnChanged != null) {
            playerTurnChanged.dispose();
        }
        if(popupAlertShown != null) {
            popupAlertShown.dispose();
        }
        if(puckBackToBoard != null) {
            puckBackToBoard.dispose();
        }
        if(puckHitPuck != null) {
            puckHitPuck.dispose();
        }
        if(puckInHole != null) {
            puckInHole.dispose();
        }
        if(queenInHole != null) {
            queenInHole.dispose();
        }
        if(scoreIncreased != null) {
            scoreIncreased.dispose();
        }
        if(shapeAppear != null) {
            shapeAppear.dispose();
        }
        if(starPopped != null) {
            starPopped.dispose();
        }
        if(stopwatchTick != null) {
            stopwatchTick.dispose();
        }
        if(strikerGetBack != null) {
            strikerGetBack.dispose();
        }
        if(strikerHitPuck != null) {
            strikerHitPuck.dispose();
        }
        if(strikerHitWall != null) {
            strikerHitWall.dispose();
        }
        if(tabClicked != null) {
            tabClicked.dispose();
        }
        if(toastShown != null) {
            toastShown.dispose();
        }
        if(touchObject != null) {
            touchObject.dispose();
        }
        if(whistle != null) {
            whistle.dispose();
        }
        if(winMatch != null) {
            winMatch.dispose();
        }
		if(bagCreation != null) {
            bagCreation.dispose();
        }
		if(candyDisappear != null) {
            candyDisappear.dispose();
        }
		if(divisionEffect != null) {
            divisionEffect.dispose();
        }

		if(explosionEffect != null) {
            explosionEffect.dispose();
        }
		if(stripeCreation != null) {
            stripeCreation.dispose();
        }
		if(swap != null) {
            swap.dispose();
        }
		if(thunderEffect != null) {
            thunderEffect.dispose();
        }
		if(touchCandy != null) {
            touchCandy.dispose();
        }
		if(unswap != null) {
            unswap.dispose();
        }
	}

	/**
	 * Each key here must match a base name in registerSounds with "sfx/" in front and ".mp3" after
	 * it, so renaming a file means editing both places. If service.get returns an object of a
	 * different type for a key, the cast throws ClassCastException.
	 */
	public static void loadSounds() {
		strikerDraggingMfx = (com.badlogic.gdx.audio.Music) service.get("sfx/mfx_striker_dragging.mp3");
		ballHitPost = (Sound) service.get("sfx/sfx_ball_hit_post.mp3");
		// Four files carry a bi_ part in their names (ball_hit_ball, ball_hit_cushion,
		// ball_in_hole, cue_hit_ball) that the field names drop. Both the key and the registered
		// name must keep it.
		ballHitBall = (Sound) service.get("sfx/sfx_bi_ball_hit_ball.mp3");
		ballHitCushion = (Sound) service.get("sfx/sfx_bi_ball_hit_cushion.mp3");
		ballInHole = (Sound) service.get("sfx/sfx_bi_ball_in_hole.mp3");
		cueHitBall = (Sound) service.get("sfx/sfx_bi_cue_hit_ball.mp3");
		blockDropped = (Sound) service.get("sfx/sfx_block_dropped.mp3");
		blockEat = (Sound) service.get("sfx/sfx_block_eat.mp3");
		buttonClicked = (Sound) service.get("sfx/sfx_button_clicked.mp3");
		cardFlippedCorrect = (Sound) service.get("sfx/sfx_card_flipped_correct.mp3");
		correctLink = (Sound) service.get("sfx/sfx_correct_link.mp3");
		fault = (Sound) service.get("sfx/sfx_fault.mp3");
		flipCard = (Sound) service.get("sfx/sfx_flip_card.mp3");
		goal = (Sound) service.get("sfx/sfx_goal.mp3");
		itemEarned = (Sound) service.get("sfx/sfx_item_earned.mp3");
		itemUsed = (Sound) service.get("sfx/sfx_item_used.mp3");
		loseMatch = (Sound) service.get("sfx/sfx_lose_match.mp3");
		playerHitPlayer = (Sound) service.get("sfx/sfx_player_hit_player.mp3");
		playerShootBall = (Sound) service.get("sfx/sfx_player_shoot_ball.mp3");
		playerSlide = (Sound) service.get("sfx/sfx_player_slide.mp3");
		playerTurnChanged = (Sound) service.get("sfx/sfx_player_turn_changed.mp3");
		popupAlertShown = (Sound) service.get("sfx/sfx_popup_alert_shown.mp3");
		puckBackToBoard = (Sound) service.get("sfx/sfx_puck_back_to_board.mp3");
		puckHitPuck = (Sound) service.get("sfx/sfx_puck_hit_puck.mp3");
		puckInHole = (Sound) service.get("sfx/sfx_puck_in_hole.mp3");
		queenInHole = (Sound) service.get("sfx/sfx_queen_in_hole.mp3");
		scoreIncreased = (Sound) service.get("sfx/sfx_score_increased.mp3");
		shapeAppear = (Sound) service.get("sfx/sfx_shape_appear.mp3");
		starPopped = (Sound) service.get("sfx/sfx_star_popped.mp3");
		stopwatchTick = (Sound) service.get("sfx/sfx_stopwatch_tick.mp3");
		strikerGetBack = (Sound) service.get("sfx/sfx_striker_get_back.mp3");
		strikerHitPuck = (Sound) service.get("sfx/sfx_striker_hit_puck.mp3");
		strikerHitWall = (Sound) service.get("sfx/sfx_striker_hit_wall.mp3");
		tabClicked = (Sound) service.get("sfx/sfx_tab_clicked.mp3");
		toastShown = (Sound) service.get("sfx/sfx_toast_shown.mp3");
		touchObject = (Sound) service.get("sfx/sfx_touch_object.mp3");
		whistle = (Sound) service.get("sfx/sfx_whistle.mp3");
		winMatch = (Sound) service.get("sfx/sfx_win_match.mp3");
		bagCreation = (Sound) service.get("sfx/sfx_bag_creation.mp3");
		candyDisappear = (Sound) service.get("sfx/sfx_candy_disappear.mp3");
		divisionEffect = (Sound) service.get("sfx/sfx_division_effect.mp3");
		explosionEffect = (Sound) service.get("sfx/sfx_explosion_effect.mp3");
		stripeCreation = (Sound) service.get("sfx/sfx_stripe_creation.mp3");
		swap = (Sound) service.get("sfx/sfx_swap.mp3");
		thunderEffect = (Sound) service.get("sfx/sfx_thunder_effect.mp3");
		touchCandy = (Sound) service.get("sfx/sfx_touch_candy.mp3");
		unswap = (Sound) service.get("sfx/sfx_unswap.mp3");
	}

	/**
	 * Registration takes two registerAll calls because each call accepts a single class for its
	 * whole name array. The one Music name therefore needs its own call, and the Sound names share
	 * the second one.
	 */
	public static void registerSounds() {
		// This is a one-element array because registerAll takes its names as an array even when
		// there is only one file.
		String[] sfxMusic = {"mfx_striker_dragging"};
		registerAll("sfx/", "mp3", com.badlogic.gdx.audio.Music.class, sfxMusic);

		// Every name here has a matching Sound field, load line and dispose check.
		String[] sfxMusic2 = {"sfx_ball_hit_post", "sfx_bi_ball_hit_ball", "sfx_bi_ball_hit_cushion", "sfx_bi_ball_in_hole", "sfx_bi_cue_hit_ball",
                "sfx_block_dropped", "sfx_block_eat", "sfx_button_clicked", "sfx_card_flipped_correct", "sfx_correct_link",
                "sfx_fault", "sfx_flip_card", "sfx_goal", "sfx_item_earned", "sfx_item_used", "sfx_lose_match", "sfx_player_hit_player",
                "sfx_player_shoot_ball", "sfx_player_slide", "sfx_player_turn_changed", "sfx_popup_alert_shown", "sfx_puck_back_to_board",
                "sfx_puck_hit_puck", "sfx_puck_in_hole", "sfx_queen_in_hole", "sfx_score_increased", "sfx_shape_appear",
                "sfx_star_popped", "sfx_stopwatch_tick", "sfx_striker_get_back", "sfx_striker_hit_puck", "sfx_striker_hit_wall",
                "sfx_tab_clicked", "sfx_toast_shown", "sfx_touch_object", "sfx_whistle", "sfx_win_match", "sfx_bag_creation", "sfx_candy_disappear",
				"sfx_division_effect","sfx_explosion_effect","sfx_stripe_creation","sfx_swap","sfx_thunder_effect","sfx_touch_candy","sfx_unswap"
        };
		// Same folder and extension as the com.badlogic.gdx.audio.Music registration; only the class differs.
		registerAll("sfx/", "mp3", Sound.class, sfxMusic2);
	}
}
