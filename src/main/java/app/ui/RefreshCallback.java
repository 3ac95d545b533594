/*
 * Ignores the value it receives and calls refresh on the held Refresher each time.
 */
package app.ui;

final class RefreshCallback implements ResultHandler {
    private final Refresher refresher;

    @Override
    public final void accept(Object value) {
        this.refresher.refresh();
    }

    RefreshCallback(Refresher refresher) {
        this.refresher = refresher;
    }
}
