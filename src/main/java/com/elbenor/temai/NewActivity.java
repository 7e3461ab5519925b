/*
 * Shows one web page fragment in the detail layout and passes the launch Intent's extras to it
 * unchanged as its arguments, so keys such as url, type, title, leftBtnTag and share fields reach
 * the page directly.
 */
package com.elbenor.temai;

import android.os.Bundle;

import com.elbenor.temai.base.BaseFragmentActivity;
import com.elbenor.temai.fragment.MyWebViewFragment;

/**
 * 详情页：页面参数即启动时的extras
 */
public class NewActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qx_activity_detail_layout);
		MyWebViewFragment fragment = new MyWebViewFragment();
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.detail_content, fragment).commit();
	}
}
