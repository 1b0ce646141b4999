/*
 * Shows one SystemMessageBean passed in the intent as a Serializable extra, and closes at once if
 * the extra is missing.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.SystemMessageBean;

/**
 * One system message in full: title, time and content.
 */
public class SystemMessageDetailActivity extends BaseActivity {
    /**
     * The same key is used to write the extra in newIntent and to read it in onCreate.
     */
    private static final String EXTRA_MESSAGE = "message";

    public static Intent newIntent(Context context, SystemMessageBean message) {
        return new Intent(context, SystemMessageDetailActivity.class).putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_detail);
        // The bean must be Serializable, because it is written with putExtra and read back with
        // getSerializableExtra.
        SystemMessageBean message = (SystemMessageBean) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        // finish() does not end onCreate, so the return keeps the code from reading fields of a
        // null message.
        if (message == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(message.getCreateTime());
        ((TextView) findViewById(R.id.tv_content)).setText(message.getContent());
    }
}
