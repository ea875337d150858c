/*
 * Turns a delimited tutorial string into a centred TutorialPage and starts an online download for
 * each image entry. Every download's success callback hands the file to the page, and its failure
 * and cancel callbacks both mark that image as failed. The returned requests are kept so dispose
 * can cancel those still running when the screen goes away.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.ixmeren.gamebox.hud.view.element.TutorialData;

import com.badlogic.gdx.Gdx;
import functional.Callback;
import com.badlogic.gdx.files.FileHandle;
import app.util2.OnlineResources;
import app.util2.ScaleHelper;

import java.util.ArrayList;
import java.util.List;

public class TutorialScreen extends Group implements Disposable {

    /**
     * Holds the download requests from showTutorial, despite the field's name. dispose uses them
     * for cancellation.
     */
    List<com.badlogic.gdx.Net.HttpRequest> loadedTextures;

    public TutorialScreen() {
        setSize(800.0f, ScaleHelper.scaleValue(1309f));
        loadedTextures = new ArrayList<>();
    }

    // Entries are separated by '|', each entry is "<type>;<content>" with type 0 = text, 1 = image.
    private List<TutorialData> parseTutorial(String contents) {
        List<TutorialData> datas = new ArrayList<>();
        // For example "0;Hello|1;pic.png" yields a TEXT entry "Hello" followed by an IMAGE entry
        // "pic.png".
        String[] parts = contents.split("\\|");
        for (String part : parts) {
            // Empty segments, such as the one after a trailing '|', are skipped.
            if (part != null && !part.isEmpty()) {
                // An entry with no ';' makes s[1] throw, and any text after a second ';' in an
                // entry is dropped.
                String[] s = part.split(";");
                String type = s[0];
                String content = s[1];
                TutorialData data;
                // Type codes other than "0" and "1" are skipped without error.
                switch (type) {
                    case "0":
                        data = new TutorialData(TutorialData.Type.TEXT, content);
                        datas.add(data);
                        break;
                    case "1":
                        data = new TutorialData(TutorialData.Type.IMAGE, content);
                        datas.add(data);
                        break;
                }
            }
        }
        return datas;
    }

    @Override
    public void dispose() {
        // Requests that have already finished are cancelled too. The list is not cleared, so a
        // later dispose cancels them again.
        for (com.badlogic.gdx.Net.HttpRequest texture : loadedTextures) {
            if (texture != null) {
                Gdx.net.cancelHttpRequest(texture);
            }
        }
    }

    public void showTutorial(String contents) {
        final List<TutorialData> data = parseTutorial(contents);
        final TutorialPage page = new TutorialPage(data);
        addActor(page);
        // Align 1 (center) places the page's centre at the screen's centre.
        page.setPosition(getWidth() / 2, getHeight() / 2, 1);
        for (TutorialData datum : data) {
            switch (datum.getType()) {
                case IMAGE:
                    String imageContent = datum.getContent();
                    // Each image entry's content string is both the download address passed to
                    // loadOnline and the key the page uses to find the placeholder.
                    com.badlogic.gdx.Net.HttpRequest texture = OnlineResources.loadOnline(
                            imageContent,
                            new Callback<FileHandle>() {
                                @Override
                                public void accept(FileHandle data) {
                                    page.setImage(imageContent, data);
                                }
                            },
                            new Callback<Throwable>() {
                                @Override
                                public void accept(Throwable data) {
                                    page.clearImage(imageContent);
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    page.clearImage(imageContent);
                                }
                            }
                    );
                    // Kept even if null; dispose skips nulls.
                    loadedTextures.add(texture);
                    break;
            }
        }
    }
}
