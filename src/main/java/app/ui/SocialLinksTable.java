package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.config3.GameConfig;
import app.hud2.DiscordButton;
import app.hud2.FacebookButton;
import app.hud2.TwitterButton;
import com.badlogic.gdx.Gdx;
import app.ui2.ImageCard;

/**
 * Package-private; BottomBar builds it in the same package.
 */
class SocialLinksTable extends Table {

    public SocialLinksTable() {
        // Width follows GameConfig.designWidth, while 152f stays fixed.
        setSize(GameConfig.designWidth, 152f);

        ImageCard facebook = new FacebookButton();
        facebook.setCallback(new Runnable() {
            public void run() {
                // Each callback only opens its page through Gdx.net and changes no state here.
                Gdx.net.openURI("https://www.facebook.com/examplestudio");
            }
        });
        add(facebook);

        ImageCard twitter = new TwitterButton();
        twitter.setCallback(new Runnable() {
            public void run() {
                Gdx.net.openURI("https://twitter.com/examplestudio");
            }
        });
        // Twitter and Discord share the same padLeft(57f); facebook, added first, takes none.
        add(twitter).padLeft(57f);

        ImageCard discord = new DiscordButton();
        discord.setCallback(new Runnable() {
            public void run() {
                Gdx.net.openURI("https://discord.gg/ExampleInvite");
            }
        });
        add(discord).padLeft(57f);
    }
}
