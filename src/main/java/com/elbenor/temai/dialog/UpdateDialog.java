/*
 * Builds an update prompt with a title, a message text, and a left and a right button whose labels
 * and click handlers are set one by one. Every setter uses views that come from the layout set in
 * onCreate, so they work only after onCreate has run. hideRightButton turns it into a one-button
 * dialog.
 */
package com.elbenor.temai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elbenor.temai.R;

public class UpdateDialog extends Dialog {

	/**
	 * 左边的点击按钮
	 */
	private Button leftButton;
	/**
	 * 右边的点击按钮
	 */
	private Button rightButton;
	
	/**
	 * @param context  上下文
	 * @param theme    主题
	 */
	public UpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qx_view_app_update_dialog_layout);
		
		leftButton = (Button) findViewById(R.id.dialog_left_bt);
		rightButton = (Button) findViewById(R.id.dialog_right_bt);
	}
	
	/**
	 * 隐藏右边的点击按钮
	 */
	public void hideRightButton(){
		// GONE rather than INVISIBLE, so the right button also gives up its space in the layout.
		rightButton.setVisibility(View.GONE);
	}
	
	/**
	 * 设置对话框名
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		TextView tv = (TextView) findViewById(R.id.dialog_title);
		tv.setText(title);
	}
	
	/**
	 * 设置提示内容
	 * @param message
	 */
	public void setContentText(CharSequence message) {
		// The view is looked up again on each call, as in setTitle, so the layout from onCreate
		// must already be set.
		TextView tv = (TextView) findViewById(R.id.dialog_content);
		tv.setText(message);
	}
	
	/**
	 * 设置左边按钮点击事件
	 * @param listener
	 */
	public void setLeftClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}
	
	/**
	 * Like the left listener, this replaces any listener that was set before on the right button.
	 */
	public void setRightClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
	
	/**
	 * 设置左边按钮标题
	 * @param text
	 */
	public void setLeftText(CharSequence text) {
		leftButton.setText(text);
	}
	
	/**
	 * 设置右边按钮标题
	 * @param text
	 */
	public void setRightText(CharSequence text) {
		rightButton.setText(text);
	}
}
