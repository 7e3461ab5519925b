/*
 * Shows a share dialog with a title, a cancel button and a grid in which each label in shareLabels
 * is paired with the icon at the same index in shareIcons. Views are found only after onCreate
 * sets the layout, so every setter must be called after that.
 */
package com.elbenor.temai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.elbenor.temai.R;
import com.elbenor.temai.adapter.ShareAdapter;

/**
 * Entry i of shareIcons and entry i of shareLabels together make grid item i, so both arrays must
 * keep the same order and length.
 */
public class ShareDialog extends Dialog {
	/**
	 * 分享icon
	 */
	public static final int[] shareIcons = new int[] {
		R.drawable.wszs_share_wechat, 
        R.drawable.wszs_share_wechatmoments,
        R.drawable.wszs_share_sinaweibo, 
        R.drawable.wszs_share_qq, 
        R.drawable.wszs_share_qzone,
        R.drawable.wszs_share_copy
	};
	
	/**
	 * 存放的字符串
	 */
	public static final String[] shareLabels = new String[] { 
		"微信好友","微信朋友圈", "新浪微博","QQ好友", "QQ空间", "复制链接"};
	
	/**
	 * 取消
	 */
	private Button cancelButton;
	
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * @param context
	 * @param theme
	 */
	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qx_view_sharedialog_layout);
		
		cancelButton = (Button) findViewById(R.id.negativeButton);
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
	public void setCancelClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
	
	/**
	 * The grid gets its items in this method, not in onCreate, so it stays empty until this is
	 * called. Each call builds a new ShareAdapter. The position the listener receives is the index
	 * into both shareLabels and shareIcons.
	 */
	public void setShareItemClickListener(AdapterView.OnItemClickListener listener) {
		GridView grid = (GridView) findViewById(R.id.share_gridview);
		grid.setAdapter(new ShareAdapter(context, shareLabels, shareIcons));
		grid.setOnItemClickListener(listener);
	}
}
