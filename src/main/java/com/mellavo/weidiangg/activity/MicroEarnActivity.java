package com.mellavo.weidiangg.activity;

import android.os.Bundle;

import com.mellavo.weidiangg.R;

/**
 * The "微赚" entry of MyGGActivity; nothing calls more of it than opening it, so it is its title bar.
 */
public class MicroEarnActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_head);
		aquery.id(R.id.head_title).text("微赚");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
	}
}
