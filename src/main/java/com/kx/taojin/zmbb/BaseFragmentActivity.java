package com.kx.taojin.zmbb;

import android.content.Intent;
import android.os.Bundle;

import com.kx.taojin.base.BaseActivity;

/**
 * Base of the browser screens: an app activity that hosts one browser fragment.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /** The fragment's arguments: the intent's extras ("url", "onclick_url", "nav", "jumpuri", ...). */
    protected Bundle buildFragmentArgs(Intent intent) {
        Bundle args = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        return args;
    }
}
