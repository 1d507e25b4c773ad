/*
 * Lists activity type names with one highlighted entry. The owner calls setPosition with the
 * chosen index, and each getView compares its position against that index to choose the selected
 * or normal style. Rows reuse convertView, with a ViewHolder kept in its tag.
 */
package com.tornemex.friend.adapter;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class ZnAdapter extends BaseAdapter {
	private final List<GetActivityTypeListBean> mTypes;
	/**
	 * Selected index; 0 by default, so the first type is highlighted until setPosition is called.
	 */
	private int mPosition = 0;

	public ZnAdapter(List<GetActivityTypeListBean> types) {
		mTypes = types;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
		return mTypes != null && mTypes.size() != 0 ? mTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, so callers must read types from their own list by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(UIUtils.getContext(), R.layout.zn_item, null);//获取条目界面
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_sortName);//获取各个控件对象
			holder.tvIsOk = (TextView) convertView.findViewById(R.id.isOk);//获取各个控件对象
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset first because a recycled row may still show the tick from an earlier selected
		// position.
		holder.tvIsOk.setVisibility(View.GONE);
		holder.tvName.setText(mTypes.get(position).name);//更新控件状态
//		选中加粗
		if (mPosition == position) {
			// Selected row: 18 size, btn_true colour and the isOk tick shown.
			holder.tvName.setTextSize(18);
			TextPaint tp = holder.tvName.getPaint();
			tp.setFakeBoldText(true);
			holder.tvName.setTextColor(UIUtils.getResources().getColor(R.color.btn_true));
			holder.tvIsOk.setVisibility(View.VISIBLE);
//			没有选中
		} else {
			TextPaint tp = holder.tvName.getPaint();
			// Bold is set in both branches, so unselected rows differ only by the 16 size, black
			// colour and hidden tick.
			tp.setFakeBoldText(true);
			holder.tvName.setTextSize(16);
			holder.tvName.setTextColor(UIUtils.getResources().getColor(R.color.black));
			holder.tvIsOk.setVisibility(View.GONE);
		}
		return convertView;

	}

	/**
	 * Only stores the index; rows take the new style the next time getView runs for them.
	 */
	public void setPosition(int position) {
		this.mPosition = position;
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvIsOk;

	}
}
