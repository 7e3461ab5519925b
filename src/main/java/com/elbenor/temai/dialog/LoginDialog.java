/*
 * Builds a custom login dialog from a layout, with a transparent window background, a title text
 * and two button areas that share one click listener. Call setTitle and setButtonClickListener
 * only after onCreate has run, for example after the dialog is shown, because both read views from
 * the layout that onCreate sets.
 */
package com.elbenor.temai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbenor.temai.R;

/**
 * 登陆对话框
 */
public class LoginDialog extends Dialog {
	
	/**
	 *  分别是两个按钮
	 */
	private LinearLayout firstButtonLayout;
	private LinearLayout secondButtonLayout;

	/**
	 * 上下文环境
	 */
	private Context context;
	
	/**
	 * @param context
	 * @param theme
	 */
	public LoginDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A BitmapDrawable with no bitmap draws nothing, so the theme's window background is
		// dropped and only the layout's own background shows.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		setContentView(R.layout.qx_view_logindialog_layout);
		
		firstButtonLayout = (LinearLayout) findViewById(R.id.button1);
		secondButtonLayout = (LinearLayout) findViewById(R.id.button2);
	}
	
	/**
	 * 设置对话框名
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		TextView tv = (TextView) findViewById(R.id.share_title);
		tv.setText(title);
	}
	
	/**
	 * 设置按钮点击事件
	 * @param listener
	 */
	public void setButtonClickListener(View.OnClickListener listener) {
		firstButtonLayout.setOnClickListener(listener);
		secondButtonLayout.setOnClickListener(listener);
	}
}
