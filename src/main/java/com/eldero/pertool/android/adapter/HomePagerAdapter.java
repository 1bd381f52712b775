/*
 * Splits a flat list of home items into pages of six and shows each page as a GridView in a
 * ViewPager. The constructor builds the pages once and puts an empty ItemEntity after the last
 * real item as the add entry. instantiateItem inflates one grid per page and attaches click and
 * long-click listeners. Those listeners read back the package-private fields context, pageCount,
 * items and handler. A long press calls showItemMenu, which builds a dialog from
 * buildSelectAdapter and hands the chosen row to HomeMenuClickListener.
 */
package com.eldero.pertool.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.entity.ItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home 界面 Gridview 内容的适配器
 */
public class HomePagerAdapter extends PagerAdapter {
	Context context;
	int pageCount;
	private ArrayList<ItemEntity> currentPage;
	ArrayList<ItemEntity> items;
	HomeGridAdapter gridAdapter;
	private SharedPreferences prefs;
	private ArrayList<String> loadedUrls;
	private ArrayList<ArrayList<ItemEntity>> pages;
	GridView gridView;
	Handler handler;
	private AlertDialog.Builder dialogBuilder;

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
		// so all pages are destroyed and rebuilt.
		return POSITION_NONE;
	}

	/**
	 * pageCount is used exactly as given. Pages beyond the add entry come out empty, and items
	 * beyond pageCount*6 get no cell.
	 */
	public HomePagerAdapter(ArrayList<ItemEntity> entitys, int pageCount,
			Context context, SharedPreferences prefs,
			ArrayList<String> loadedUrls, Handler handler) {
		this.prefs = prefs;
		this.loadedUrls = loadedUrls;
		this.context = context;
		this.handler = handler;
		this.pageCount = pageCount;
		items = entitys;
		this.pages = new ArrayList<ArrayList<ItemEntity>>();
		// 每页 6 项，最后一项之后追加一个空的实体作为添加入口
		for (int i = 0; i < pageCount; i++) {
			currentPage = new ArrayList<ItemEntity>();
			for (int j = 0; j < 6; j++) {
				// With 7 items and 2 pages, page 0 takes items 0–5. Page 1 takes item 6 at j=0 and
				// the empty entity at j=1 (7 == size), and stops at j=2 because 8 > 7.
				if (i * 6 + j > entitys.size()) {
					break;
				} else if (i * 6 + j == entitys.size()) {
					ItemEntity entity = new ItemEntity();
					currentPage.add(entity);
				} else {
					currentPage.add(entitys.get(i * 6 + j));
				}
			}
			pages.add(currentPage);
		}
	}

	/**
	 * Picks the long-press menu labels: resource type 4 wins over id "c0000", which wins over the
	 * default list. The row position chosen here is what HomeMenuClickListener switches on.
	 */
	public SimpleAdapter buildSelectAdapter(ItemEntity entity, Context context) {
		String[] names_content;
		if (4 == entity.getResType()) {
			names_content = context.getResources().getStringArray(
					R.array.home_resource_selection_suguo);
		} else if (entity.getItemId().equals("c0000")) {
			names_content = context.getResources().getStringArray(
					R.array.home_resource_selection1);
		} else {
			names_content = context.getResources().getStringArray(
					R.array.home_resource_selection);
		}
		// Each label goes into a map under "name", which SimpleAdapter binds to
		// home_select_item_text. Row order therefore follows the string array.
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		for (String s : names_content) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", s);
			listdata.add(map);
		}
		return new SimpleAdapter(context, listdata,
				R.layout.home_select_item, new String[] { "name" },
				new int[] { R.id.home_select_item_text });
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// gridView and gridAdapter are overwritten for every page created, so they hold the page
		// instantiated last, not necessarily the visible one.
		gridView = (GridView) inflater.inflate(R.layout.home_gridview, null);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new HomeGridAdapter(context, pages.get(position), prefs,
				loadedUrls);
		gridView.setAdapter(gridAdapter);
		// The grid is both the added child and the returned page key. isViewFromObject matches it
		// by identity, and destroyItem removes it.
		arg0.addView(gridView);
		// The page position is passed so that listeners can turn a cell index back into
		// page*6+index.
		gridView.setOnItemClickListener(new HomeItemClickListener(this,
				position));
		gridView.setOnItemLongClickListener(new HomeItemLongClickListener(this,
				position));
		return gridView;
	}

	/*
	 * gridview项的菜单设置
	 * */
	public void showItemMenu(final int page, final int index,
			final ArrayList<ItemEntity> items, final Handler handler) {

		dialogBuilder = new AlertDialog.Builder(context);
		// index points into the flat items list, not into the page; the dialogBuilder field is
		// replaced on each call.
		final ItemEntity entity = items.get(index);
		dialogBuilder.setTitle(entity.getItemName());
		SimpleAdapter adapter = buildSelectAdapter(items.get(index), context);
		dialogBuilder.setAdapter(adapter, new HomeMenuClickListener(this,
				entity, handler, items, index, page));
		dialogBuilder.show();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

}
