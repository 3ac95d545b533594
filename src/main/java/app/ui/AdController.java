package app.ui;

/**
 * Controls one ad banner through its screen's life. No ad server is contacted here, so the banner
 * shows nothing.
 */
public class AdController {

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
