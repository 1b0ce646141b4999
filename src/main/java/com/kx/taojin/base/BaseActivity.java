package com.kx.taojin.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.commonlibrary.utils.EventTracker;

/**
 * Base of the app's activities: receives app events (EventTracker) while it exists. Subclasses
 * set their own content view and bind ButterKnife themselves.
 */
public abstract class BaseActivity extends AppCompatActivity implements EventTracker.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.register(this);
    }

    @Override
    protected void onDestroy() {
        EventTracker.unregister(this);
        super.onDestroy();
    }

    /** Called on the posting thread for every app event; subclasses handle the codes they need. */
    @Override
    public void onEvent(int what, Bundle data) {
    }

    /** Hook for events a subclass wants treated on the main thread; nothing by default. */
    public void onEventMainThread(int what) {
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void openActivityWithBundle(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
