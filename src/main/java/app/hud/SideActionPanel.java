/*
 * Stacks a music toggle below an exit button in an 86 by 230 column and forwards the exit button's
 * clicks to a replaceable callback.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.hud2.ExitButton1;
import app.hud2.MusicToggleButton;

public class SideActionPanel extends Group {
    private Runnable onClick;

    public SideActionPanel() {
        setSize(86, 230);
        // stack bottom-up
        Actor setting = new MusicToggleButton();
        setting.setPosition(0 ,0);
        addActor(setting);

        ExitButton1 logout = new ExitButton1();
        logout.setPosition(0, 115);
        logout.setOnClick(new Runnable() {
            @Override
            public void run() {
                // The field is read at click time, so setOnClick works whether it is called before
                // or after construction, and a null callback makes the click do nothing.
                if(onClick != null) {
                    onClick.run();
                }
            }
        });
        addActor(logout);
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }
}
