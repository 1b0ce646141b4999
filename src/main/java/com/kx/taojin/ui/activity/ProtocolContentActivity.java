package com.kx.taojin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;

/**
 * Agreement text screen: shows the text of the "content" extra. Nothing in the app starts it (the
 * agreements open as web pages).
 */
public class ProtocolContentActivity extends BaseActivity {

    TextView txtProtocolContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_content);
        ButterKnife.bind(this);
        txtProtocolContent.setText(getIntent().getStringExtra("content"));
    }
}
