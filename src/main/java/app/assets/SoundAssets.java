package app.assets;

import app.audio.Music;
import app.audio.Music2;

import app.assets2.AssetHelper;

/**
 * Every sound is a static field; adding or removing one takes a field, a load line, a registered
 * name and a dispose check.
 */
public final class SoundAssets extends AssetHelper {
	/**
	 * The only sound typed Music rather than Music2; it is registered in its own call and cast to
	 * Music when loaded, so moving it to the other list would break that cast.
	 */
	public static Music strikerDraggingMfx;

    /**
     * Each Music2 field below pairs with one entry in sfxMusic2 and one load line.
     */
    public static Music2 ballHitPost;
    public static Music2 ballHitBall;
    public static Music2 ballHitCushion;
    public static Music2 ballInHole;
    public static Music2 cueHitBall;
    public static Music2 blockDropped;
    public static Music2 blockEat;
    public static Music2 buttonClicked;
    public static Music2 cardFlippedCorrect;
    public static Music2 correctLink;
    public static Music2 fault;
    public static Music2 flipCard;
    public static Music2 goal;
    public static Music2 itemEarned;
    public static Music2 itemUsed;
    public static Music2 loseMatch;
    public static Music2 playerHitPlayer;
    public static Music2 playerShootBall;
    public static Music2 playerSlide;
    public static Music2 playerTurnChanged;
    public static Music2 popupAlertShown;
    public static Music2 puckBackToBoard;
    public static Music2 puckHitPuck;
    public static Music2 puckInHole;
    public static Music2 queenInHole;
    public static Music2 scoreIncreased;
    public static Music2 shapeAppear;
    public static Music2 starPopped;
    public static Music2 stopwatchTick;
    public static Music2 strikerGetBack;
    public static Music2 strikerHitPuck;
    public static Music2 strikerHitWall;
    public static Music2 tabClicked;
    public static Music2 toastShown;
    public static Music2 touchObject;
    public static Music2 whistle;
    public static Music2 winMatch;
	public static Music2 bagCreation;
	public static Music2 candyDisappear;
	public static Music2 divisionEffect;
	public static Music2 explosionEffect;
	public static Music2 stripeCreation;
	public static Music2 swap;
	public static Music2 thunderEffect;
	public static Music2 touchCandy;
	public static Music2 unswap;

	/**
	 * Every field is checked for null, so this can run when loadSounds never ran. Fields are not
	 * cleared after dispose, so they still hold the disposed sounds.
	 */
	public static void unloadSounds() {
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

	public static void loadSounds() {
		// Each path is sfx/, the registered name and .mp3, for example sfx/sfx_swap.mp3; a path
		// not registered in registerSounds asks the service for an asset it was never given.
		strikerDraggingMfx = (Music) service.p("sfx/mfx_striker_dragging.mp3");
		// Each cast must match the class its name was registered under.
		ballHitPost = (Music2) service.p("sfx/sfx_ball_hit_post.mp3");
		ballHitBall = (Music2) service.p("sfx/sfx_bi_ball_hit_ball.mp3");
		ballHitCushion = (Music2) service.p("sfx/sfx_bi_ball_hit_cushion.mp3");
		ballInHole = (Music2) service.p("sfx/sfx_bi_ball_in_hole.mp3");
		cueHitBall = (Music2) service.p("sfx/sfx_bi_cue_hit_ball.mp3");
		blockDropped = (Music2) service.p("sfx/sfx_block_dropped.mp3");
		blockEat = (Music2) service.p("sfx/sfx_block_eat.mp3");
		buttonClicked = (Music2) service.p("sfx/sfx_button_clicked.mp3");
		cardFlippedCorrect = (Music2) service.p("sfx/sfx_card_flipped_correct.mp3");
		correctLink = (Music2) service.p("sfx/sfx_correct_link.mp3");
		fault = (Music2) service.p("sfx/sfx_fault.mp3");
		flipCard = (Music2) service.p("sfx/sfx_flip_card.mp3");
		goal = (Music2) service.p("sfx/sfx_goal.mp3");
		itemEarned = (Music2) service.p("sfx/sfx_item_earned.mp3");
		itemUsed = (Music2) service.p("sfx/sfx_item_used.mp3");
		loseMatch = (Music2) service.p("sfx/sfx_lose_match.mp3");
		playerHitPlayer = (Music2) service.p("sfx/sfx_player_hit_player.mp3");
		playerShootBall = (Music2) service.p("sfx/sfx_player_shoot_ball.mp3");
		playerSlide = (Music2) service.p("sfx/sfx_player_slide.mp3");
		playerTurnChanged = (Music2) service.p("sfx/sfx_player_turn_changed.mp3");
		popupAlertShown = (Music2) service.p("sfx/sfx_popup_alert_shown.mp3");
		puckBackToBoard = (Music2) service.p("sfx/sfx_puck_back_to_board.mp3");
		puckHitPuck = (Music2) service.p("sfx/sfx_puck_hit_puck.mp3");
		puckInHole = (Music2) service.p("sfx/sfx_puck_in_hole.mp3");
		queenInHole = (Music2) service.p("sfx/sfx_queen_in_hole.mp3");
		scoreIncreased = (Music2) service.p("sfx/sfx_score_increased.mp3");
		shapeAppear = (Music2) service.p("sfx/sfx_shape_appear.mp3");
		starPopped = (Music2) service.p("sfx/sfx_star_popped.mp3");
		stopwatchTick = (Music2) service.p("sfx/sfx_stopwatch_tick.mp3");
		strikerGetBack = (Music2) service.p("sfx/sfx_striker_get_back.mp3");
		strikerHitPuck = (Music2) service.p("sfx/sfx_striker_hit_puck.mp3");
		strikerHitWall = (Music2) service.p("sfx/sfx_striker_hit_wall.mp3");
		tabClicked = (Music2) service.p("sfx/sfx_tab_clicked.mp3");
		toastShown = (Music2) service.p("sfx/sfx_toast_shown.mp3");
		touchObject = (Music2) service.p("sfx/sfx_touch_object.mp3");
		whistle = (Music2) service.p("sfx/sfx_whistle.mp3");
		winMatch = (Music2) service.p("sfx/sfx_win_match.mp3");
		bagCreation = (Music2) service.p("sfx/sfx_bag_creation.mp3");
		candyDisappear = (Music2) service.p("sfx/sfx_candy_disappear.mp3");
		divisionEffect = (Music2) service.p("sfx/sfx_division_effect.mp3");
		explosionEffect = (Music2) service.p("sfx/sfx_explosion_effect.mp3");
		stripeCreation = (Music2) service.p("sfx/sfx_stripe_creation.mp3");
		swap = (Music2) service.p("sfx/sfx_swap.mp3");
		thunderEffect = (Music2) service.p("sfx/sfx_thunder_effect.mp3");
		touchCandy = (Music2) service.p("sfx/sfx_touch_candy.mp3");
		unswap = (Music2) service.p("sfx/sfx_unswap.mp3");
	}

	/**
	 * Must run before loadSounds, which reads sounds by these same paths.
	 */
	public static void registerSounds() {
		String[] sfxMusic = {"mfx_striker_dragging"};
		// Names here, with the folder and extension, give the paths loadSounds reads, for example
		// sfx/mfx_striker_dragging.mp3.
		registerAll("sfx/", "mp3", Music.class, sfxMusic);

		// Every name here has a matching Music2 field, load line and dispose check.
		String[] sfxMusic2 = {"sfx_ball_hit_post", "sfx_bi_ball_hit_ball", "sfx_bi_ball_hit_cushion", "sfx_bi_ball_in_hole", "sfx_bi_cue_hit_ball",
                "sfx_block_dropped", "sfx_block_eat", "sfx_button_clicked", "sfx_card_flipped_correct", "sfx_correct_link",
                "sfx_fault", "sfx_flip_card", "sfx_goal", "sfx_item_earned", "sfx_item_used", "sfx_lose_match", "sfx_player_hit_player",
                "sfx_player_shoot_ball", "sfx_player_slide", "sfx_player_turn_changed", "sfx_popup_alert_shown", "sfx_puck_back_to_board",
                "sfx_puck_hit_puck", "sfx_puck_in_hole", "sfx_queen_in_hole", "sfx_score_increased", "sfx_shape_appear",
                "sfx_star_popped", "sfx_stopwatch_tick", "sfx_striker_get_back", "sfx_striker_hit_puck", "sfx_striker_hit_wall",
                "sfx_tab_clicked", "sfx_toast_shown", "sfx_touch_object", "sfx_whistle", "sfx_win_match", "sfx_bag_creation", "sfx_candy_disappear",
				"sfx_division_effect","sfx_explosion_effect","sfx_stripe_creation","sfx_swap","sfx_thunder_effect","sfx_touch_candy","sfx_unswap"
        };
		// Same folder and extension as the Music registration; only the class differs.
		registerAll("sfx/", "mp3", Music2.class, sfxMusic2);
	}
}
