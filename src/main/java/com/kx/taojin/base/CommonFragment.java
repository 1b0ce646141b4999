package com.kx.taojin.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.commonlibrary.utils.EventTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments: receives app events (EventTracker) from onCreate to onDestroy and
 * disposes the requests it was given when its view goes.
 */
public abstract class CommonFragment extends Fragment implements EventTracker.Listener {

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.register(this);
    }

    /** Called on the posting thread for every app event; subclasses handle the codes they need. */
    @Override
    public void onEvent(int what, Bundle data) {
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /** Keeps a request so it is disposed with the view. */
    protected void addDisposable(Disposable d) {
        if (d != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventTracker.unregister(this);
        disposables.dispose();
        super.onDestroy();
    }
}
