package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * Keeps the login presenter in a support Loader, so that it outlives the screen's recreation, and
 * hands it to each new screen through attachPresenter.
 */
public final class LoginLoaderCallbacks<P> implements LoaderManager.LoaderCallbacks<P> {

    /** The screen: creates the presenter once and takes it over on each start. */
    interface LoginLoaderListener {
        Object createPresenter();

        void attachPresenter(Object presenter);
    }

    /** The screen whose loaders keep the presenter. */
    static final class Host {
        private final FragmentActivity activity;

        Host(FragmentActivity activity) {
            this.activity = activity;
        }

        LoaderManager getLoaderManager() {
            return activity.getSupportLoaderManager();
        }
    }

    final Host host;
    private final Context context;
    private final LoginLoaderListener listener;

    LoginLoaderCallbacks(FragmentActivity activity, LoginLoaderListener listener) {
        this.host = new Host(activity);
        this.context = activity.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(context, listener);
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P presenter) {
        listener.attachPresenter(presenter);
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
    }

    /** Creates the presenter on its first start and delivers it once; a new screen gets the kept one. */
    private static final class PresenterLoader<P> extends Loader<P> {
        private LoginLoaderListener listener;
        private P presenter;

        PresenterLoader(Context context, LoginLoaderListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onStartLoading() {
            if (presenter == null) {
                presenter = (P) listener.createPresenter();
                listener = null;
                deliverResult(presenter);
            }
        }
    }
}
