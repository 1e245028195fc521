/*
 * Runs the search screen: the user picks the product or shop tab, types a keyword, and opens
 * SearchResultActivity with the trimmed keyword and a type of 1 for products or 2 for shops.
 * History entries are kept in Realm through SearchDb. The tab handler reloads the history list for
 * the chosen type, and the search button saves the keyword if it is new before opening results.
 * selectView must be set before onViewClicked first runs, since that method deselects it.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.SearchAdapter;
import com.mellavo.weidiangg.db.SearchDb;
import com.mellavo.weidiangg.entry.Search;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.utils.MyDecoration;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {

    @Bind(R.id.search_key)
    EditText searchKey;
    @Bind(R.id.product_key_linear)
    LinearLayout productKeyLinear;
    @Bind(R.id.product_key)
    TextView productKey;
    @Bind(R.id.shop_key)
    TextView shopKey;
    @Bind(R.id.search_list)
    RecyclerView searchList;

    private TextPaint productKeyPaint;
    private TextPaint shopKeyPaint;

    private SearchAdapter adapter;
    private SearchDb searchDb;
    private Realm realm;

    /**
     * 1 means product search and 2 shop search; it follows the chosen tab or the tapped history
     * entry and is sent to the result screen as the searchType extra.
     */
    private int searchType = 1;
    private View selectView;
    /**
     * Last id used for a saved history entry; it is seeded from SearchDb so new entries continue
     * the sequence, e.g. a last id of 5 gives the next entry id 6.
     */
    private long searchId = 0L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();
        searchDb = new SearchDb(realm);

        productKeyPaint = productKey.getPaint();
        shopKeyPaint = shopKey.getPaint();

        adapter = new SearchAdapter(new ArrayList<>());
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.addItemDecoration(new MyDecoration(this, 0, 2, getResources().getColor(R.color.background)));
        searchList.setAdapter(adapter);
        searchList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping a history entry reuses its keyword and type and opens results directly,
                // without switching the highlighted tab or saving a new entry.
                Search search = (Search) adapter.getItem(i);
                searchKey.setText(search.getSearchKey());
                searchKey.setSelection(searchKey.getText().length());
                searchType = search.getSearchType();
                gotoResult();
            }
        });

        searchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor action 3 or the Enter key triggers a search. For Enter only the key-down
                // event navigates, but true is returned for both down and up so the up event is
                // consumed too. This path opens results without saving history, unlike the search
                // button.
                if (actionId == 3 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        gotoResult();
                    }
                    return true;
                }
                return false;
            }
        });

        searchId = searchDb.getLastId();
        // Simulating a click on the product tab selects it, bolds its label and loads product
        // history; selectView already points at it, so deselecting and then reselecting the same
        // view leaves it selected.
        selectView = productKeyLinear;
        onViewClicked(selectView);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @OnClick({R.id.back, R.id.search, R.id.product_key_linear, R.id.shop_key_linear})
    public void onViewClicked(View view) {
        // For either tab, the previous tab is deselected and both labels are unbolded before the
        // switch bolds the chosen one, so exactly one tab stays highlighted.
        if (view.getId() == R.id.product_key_linear || view.getId() == R.id.shop_key_linear) {
            selectView.setSelected(false);
            view.setSelected(true);
            selectView = view;
            productKeyPaint.setFakeBoldText(false);
            shopKeyPaint.setFakeBoldText(false);
        }

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // A keyword is saved only if the same trimmed text is not already stored for the
                // current type; re-running the current tab's click then reloads the list so the
                // new entry shows.
                if (!searchDb.hasKey(searchType, searchKey.getText().toString().trim())) {
                    searchId++;
                    searchDb.saveSearch(new Search(searchId, searchKey.getText().toString().trim(), searchType));
                    onViewClicked(selectView);
                }
                gotoResult();
                break;
            case R.id.product_key_linear: {
                productKeyPaint.setFakeBoldText(true);
                adapter.setNewData(searchDb.getProductSearch());
                searchType = 1;
                break;
            }
            case R.id.shop_key_linear: {
                shopKeyPaint.setFakeBoldText(true);
                adapter.setNewData(searchDb.getShopSearch());
                searchType = 2;
                break;
            }
        }
    }

    private void gotoResult() {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyName", searchKey.getText().toString().trim());
        intent.putExtra("searchType", searchType);
        startActivity(intent);
    }
}
