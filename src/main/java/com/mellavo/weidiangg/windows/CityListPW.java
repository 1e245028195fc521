/*
 * Shows a centered popup with two lists for choosing a province and then a city. listData holds
 * the province names, and for the province at selectIndex the constructor loads city names from
 * CityDb into the right-hand list. Tapping another province reloads the cities. Tapping a city
 * reports the province, the city and the province index through CallBack, then dismisses. The two
 * click listeners share state through the provinceName and cityNames fields.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.BaseListAdapter;
import com.mellavo.weidiangg.db.CityDb;
import com.pelvano.ymhttp.utils.ViewHolder;

import java.util.List;

public class CityListPW extends BasePopupWindow {
    /**
     * Always holds the list currently shown in the city column, so a city tap position indexes the
     * list the user sees.
     */
    private List<String> cityNames;
    private String provinceName;
    private String cityName;

    public CityListPW(Activity context, View v, final List<String> listData, final CityDb cityDb, final int selectIndex, final CallBack callBack) {
        super(context);
        View view = View.inflate(context, R.layout.pws_city_list, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(v, Gravity.CENTER, 0, 0);
        update();
        backgroundAlpha(0.5f);
        ListView provinceList = ViewHolder.get(view, R.id.province_list);
        ListView cityList = ViewHolder.get(view, R.id.city_list);
        // selectIndex must be a valid index into listData, and that province must have at least
        // one city, or these get calls throw.
        provinceName = listData.get(selectIndex);
        cityNames = cityDb.getCityNameByProvinceName(provinceName);
        // Defaults to the first city, but the callback fires only after a city tap, which
        // overwrites it.
        cityName = cityNames.get(0);
        final NameAdapter adapter = new NameAdapter(context);
        provinceList.setAdapter(adapter);
        adapter.setSelectIndex(selectIndex);
        adapter.setListData(listData);
        final NameAdapter cityAdapter = new NameAdapter(context);
        cityList.setAdapter(cityAdapter);
        cityAdapter.setListData(cityNames);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityName = cityNames.get(position);
                // adapter.getSelectIndex() is the province currently highlighted, so a caller can
                // pass it back as selectIndex to reopen on the same province.
                callBack.back(provinceName, cityName, adapter.getSelectIndex());
                dismiss();
            }
        });
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the province that is already highlighted does nothing, which skips a
                // repeat database lookup.
                if (adapter.getSelectIndex() == position) {
                    return;
                }
                adapter.setSelectIndex(position);
                provinceName = listData.get(position);
                cityNames = cityDb.getCityNameByProvinceName(provinceName);
                // Replacing the city list does not call back, so the user still has to pick a
                // city.
                cityAdapter.setListData(cityNames);
            }
        });
    }

    /**
     * item列表的适配器
     */
    class NameAdapter extends BaseListAdapter<String> {
        private Context context;
        /**
         * -1 means no row is highlighted. The city column's adapter never sets it, so no city
         * shows as selected.
         */
        private int selectIndex = -1;

        public NameAdapter(Context context) {
            this.context = context;
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }

        public int getSelectIndex() {
            return selectIndex;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Rows are recycled, and a reused view gets both its text and its selected state reset
            // for each position, so an old highlight cannot carry over.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_name, null);
            }
            TextView name = ViewHolder.get(convertView, R.id.name);
            name.setText((CharSequence) getItem(position));
            name.setSelected(selectIndex == position);
            return convertView;
        }
    }

    /**
     * 回调
     */
    public interface CallBack {
        void back(String provinceName, String cityName, int selectIndex);
    }
}
