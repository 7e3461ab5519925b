/*
 * Base fragment with shared helpers: it fetches a NetConfig on attach and shows or hides progress
 * bars and dialogs only when their state differs. It also launches NewActivity with a URL,
 * back-button tag and title in a Bundle, the share variant adding type 1 and four share fields.
 * showWeChatInstallDialog asks before handing the yes click to DialogClickListener. The launch and
 * dialog helpers call getActivity(), so they need the fragment to be attached.
 */
package com.elbenor.temai.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.elbenor.temai.NewActivity;
import com.elbenor.temai.util.Logger;
import com.elbenor.temai.util.NetConfig;

public class BaseFragment extends Fragment {
	
	protected NetConfig netConfig;
	/**
	 * Share fields for subclasses; no method here reads them, and openShareActivity takes its
	 * share values as parameters instead.
	 */
	protected String shareTitle;
	protected String shareUrl;
	protected String shareContent;
	protected String sharePic;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// netConfig is set only after the fragment attaches, so it is null before onAttach.
		netConfig = NetConfig.getInstance(activity);
	}

	protected void showProgress(ProgressBar progressBar) {
		// The null check and state test make repeat calls harmless; a bar that is already visible
		// is left as it is.
		if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	protected void hideProgress(ProgressBar progressBar) {
		if (progressBar != null && progressBar.getVisibility() != View.GONE) {
		    progressBar.setVisibility(View.GONE);
		}
	}
	
	public void showDialog(Dialog dialog) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	protected void openNewActivity(String url, int leftBtnTag, String title) {
		Logger.debug("---openNewActivity:" + url + "-leftBtnTag:" + leftBtnTag + "-title:" + title);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("leftBtnTag", leftBtnTag);
		// A null or empty title falls back to a fixed default title string.
		bundle.putString("title", TextUtils.isEmpty(title)?"宝贝详情":title);
		Intent intent = new Intent(getActivity(), NewActivity.class);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}
	
	protected void openShareActivity(String url, int leftBtnTag, String title, String shareTitle, String shareContent, String sharePic, String shareUrl) {
		Logger.debug("---openNewActivity:" + url + "-leftBtnTag:" + leftBtnTag + "-title:" + title + "-shareTitle:" + shareTitle + "-shareContent:" + shareContent + "-sharePic:" + sharePic + "-shareUrl:" + shareUrl);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		// Type 1 sets this launch apart from openNewActivity, which puts no type value in the
		// bundle.
		bundle.putInt("type", 1);
		bundle.putInt("leftBtnTag", leftBtnTag);
		bundle.putString("title", TextUtils.isEmpty(title)?"宝贝详情":title);
		
		bundle.putString("shareTitle", shareTitle);
		bundle.putString("shareContent", shareContent);
		bundle.putString("sharePic", sharePic);
		bundle.putString("shareUrl", shareUrl);
		
		Intent intent = new Intent(getActivity(), NewActivity.class);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}
	
	protected void showWeChatInstallDialog() {
		// The No button has a null listener, so it only closes the dialog.
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您未安装微信，是否到市场安装微信").setPositiveButton("是",
			    new DialogClickListener(this)).setNegativeButton("否", null).create().show();
	}
}
