/*
 * Runs the sliding left menu: a search box with its button, and a category list whose taps and
 * searches go to a MenuCallback. The view is inflated once and kept in rootView. On each
 * onCreateView it is detached from any old parent so it can be attached again. Category position i
 * uses categoryNames[i], categoryIds[i] and categoryIcons[i] together. A search starts from the
 * button or the keyboard action and goes through performSearch, which shows a toast for blank
 * input.
 */
package com.elbenor.temai.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbenor.temai.R;
import com.elbenor.temai.adapter.SlidingMenuAdapter;
import com.elbenor.temai.base.BaseFragment;
import com.elbenor.temai.util.ToastHelper;

public class LeftMenuFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener {

	private View rootView;// 缓存Fragment view
	private Activity activity;
	
	private EditText searchText;
	private ImageView searchButton;

	/**
	 * 左侧菜单名
	 */
	public static final String[] categoryNames = { "女装", "男装", "鞋包", "配饰",
			"美食", "美妆", "母婴", "数码家电","文体", "居家" };

	/**
	 * 左侧菜单对应ID
	 */
	public static final int[] categoryIds = { 1, 2, 3, 4, 24, 23, 25, 21, 26, 27 };

	/**
	 * 左侧菜单icon
	 */
	public static final int[] categoryIcons = {
			R.drawable.tejia_slidingmenu_woman,
			R.drawable.tejia_slidingmenu_man, 
			R.drawable.tejia_slidingmenu_shoe_bag,
			R.drawable.tejia_slidingmenu_accessories,
			R.drawable.tejia_slidingmenu_food,
			R.drawable.tejia_slidingmenu_makeup,
			R.drawable.tejia_slidingmenu_kid,
			R.drawable.tejia_slidingmenu_digi,
			R.drawable.tejia_slidingmenu_pen,
			R.drawable.tejia_slidingmenu_home };

	private SlidingMenuAdapter menuAdapter;

	@Override
	public void onAttach(Activity activity) {
		// Keeps the Activity so onCreateView, which runs after attach, can build the list adapter
		// with it.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only while rootView is null, so a recreated fragment view reuses
		// the cached view together with its listeners and adapter.
		if (rootView == null) {
			// The view is inflated with a null parent, so it is not attached here; the container
			// attaches the view that onCreateView returns.
			rootView = inflater.inflate(
					R.layout.qx_fragment_slidingmenu_layout, null);
			searchText = (EditText) rootView.findViewById(R.id.sliding_seacher_text);
			searchButton = (ImageView) rootView.findViewById(R.id.sliding_seacher_img);
			
			searchText.setOnEditorActionListener(editorActionListener);
			searchButton.setOnClickListener(this);
			
			searchText.setOnFocusChangeListener(new HintFocusListener(this));
			searchText.setSelectAllOnFocus(true);
			
			rootView.setOnTouchListener(new LeftMenuTouchListener(this));

			ListView listView = (ListView) rootView
					.findViewById(R.id.sliding_listView);
			menuAdapter = new SlidingMenuAdapter(activity, categoryNames,
					categoryIcons);
			listView.setAdapter(menuAdapter);
			listView.setOnItemClickListener(this);
		}
		// The cached rootView may still belong to an earlier container. It is removed first
		// because Android throws an exception when a view that already has a parent is added to
		// another one.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The page address is built from the id at the tapped position, for example position 4
		// gives id 24 and the name 美食. The page type is always 1 and the category name is passed
		// as the keyword.
		menuCallback.onCategorySelected(String.format("http://dealapp.example/html/cate_%d.html", categoryIds[position]), 1, categoryNames[position]);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.sliding_seacher_img:
			performSearch();
			break;
		}
	}
	
	/**
	 * searchText uses this in onCreateView; as a field initializer it already has its value by
	 * then.
	 */
	public TextView.OnEditorActionListener editorActionListener = new SearchActionListener(this);
	
	final void performSearch() {
		if(searchText != null) {
			String query = searchText.getText().toString();
			// The text is trimmed only for this check: "  " shows the prompt toast, while " shoes
			// " is passed on with its spaces.
			if(query.trim().equals("")) {
				ToastHelper.show(getActivity(), "请输入关键字");
			} else {
				// Without a callback, a valid search is dropped without any message.
				if(menuCallback != null) {
					menuCallback.onSearch(query);
				}
			}
		}
	}
	
    /**
     * Gives focus to v so the edit text loses it, then asks the input method to hide the keyboard
     * for the window of the view that now has focus.
     */
    void hideKeyboard(View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); 
		}
    }
    
    /**
     * Set by the host through setMenuCallback. performSearch checks it for null but onItemClick
     * does not, so it must be set before the list can be tapped.
     */
    private MenuCallback menuCallback;
    
    public void setMenuCallback(MenuCallback callback) {
    	menuCallback = callback;
    }
    
    public interface MenuCallback {
    	void onSearch(String keyword);
    	void onCategorySelected(String url, int pageType, String keyword);
    }
}
