/*
 * Runs a goods search screen with a history of past terms shown as tags, live suggestions while
 * typing, and a two-column grid of results. Typing feeds a debounced RxJava chain that fetches the
 * first suggestion page on an io thread and shows it on the main thread; scrolling the suggestion
 * list loads later pages through OkGo callbacks. Submitting from the keyboard, tapping a
 * suggestion and tapping a history tag all go through searchInfo, which records the term, redraws
 * the history and requests results. The searching flag is shared by these paths, so text that
 * searchInfo sets does not trigger suggestions while a search is in flight.
 */
package com.cs.tpy.ui.main;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.utils.RecordsDao;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.SearchGoodBean;
import com.cs.tpy.bean.SearchSuggestBean;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.JsonCallback;
import com.cs.tpy.okgo.JsonConvert;
import com.cs.tpy.utils.ImageLoader;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.lzy.okgo.OkGo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class SearchShowActivity extends BaseActivity {

    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_rl)
    LinearLayout searchRl;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.clearHistory_iv)
    ImageView clearHistoryIv;
    @BindView(R.id.history_rl)
    RelativeLayout historyRl;
    @BindView(R.id.history_FlowLayout)
    TagFlowLayout historyFlowLayout;
    @BindView(R.id.noData_tv)
    TextView noDataTv;
    @BindView(R.id.info_rc)
    RecyclerView infoRc;
    @BindView(R.id.search_suggest_layout)
    View searchSuggestLayout;
    @BindView(R.id.search_suggest_rc)
    RecyclerView searchSuggestRc;

    private RecordsDao recordsDao;
    /**
     * In-memory copy of the stored history, newest first; it backs the tag adapter, so tag
     * positions index into it.
     */
    private List<String> tempList;
    private SearchAdapter searchAdapter;
    SearchSuggestAdapter searchSuggestAdapter;
    /**
     * Last page number the server returned for suggestions; a load-more request asks for this
     * value plus one.
     */
    int searchSuggestCurrentPage = 0;
    /**
     * Last trimmed text from the edit box. The suggestion chain writes it on an io thread, and
     * load-more requests reuse it for later pages.
     */
    private String keyword;
    /**
     * False from the start of searchInfo until its request finishes; while it is false, the
     * suggestion chain drops text changes and hides its panel.
     */
    private boolean searching = true; //搜索状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_show;
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    @Override
    protected void initEventAndData() {
        recordsDao = new RecordsDao(this);
        tempList = new ArrayList<>();
        // Reversed so the most recently added record leads, which is the order that searchInfo and
        // the delete handler keep in tempList.
        List<String> recordsList = recordsDao.getRecordsList();
        Collections.reverse(recordsList);
        tempList.addAll(recordsList);
        // The adapters are created before the listeners are attached, because both the suggestion
        // subscriber and searchInfo use them.
        createSearchAdapter();
        createSearchSuggestAdapter();
        historyAdapter();
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted as well, so an Enter key that reports no
                // specific action also submits.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    AppUtils.closeInputDecorView(SearchShowActivity.this);
                    searchInfo(searchEd.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Only text typed while searching is true gets through. After 500 ms with no further
        // change, the latest text moves to an io thread for a blocking fetch. retry resubscribes
        // after an error so the chain keeps listening for input.
        searchSub = RxTextView.textChanges(searchEd)
                .filter(charSequence -> searching)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())//防抖动
                .observeOn(Schedulers.io())
                .switchMap(charSequence -> {
                    // switchMap drops the result of an earlier text once a newer one arrives. An
                    // empty keyword skips the request, and a skipped or failed fetch is replaced
                    // by a fresh SearchSuggestBean because Observable.just rejects null.
                    SearchSuggestBean suggestBean = null;
                    keyword = charSequence.toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        suggestBean = getSearchSuggest(keyword, 1);
                        Log.d("搜索建议", String.valueOf(suggestBean));
                    }
                    return Observable.just(suggestBean == null ? new SearchSuggestBean() : suggestBean);
                })
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestBean -> {
                    // The panel is shown only when the bean carries data and no search has started
                    // since; its contents are replaced only when the code is "200".
                    if (suggestBean.getData() != null && searching) {
                        searchSuggestLayout.setVisibility(View.VISIBLE);
                        if ("200".equals(suggestBean.getCode())) {
                            SearchSuggestBean.DataBeanX dataBeanX = suggestBean.getData();
                            searchSuggestCurrentPage = dataBeanX.getCurrent_page();
                            // When the first page is already the last, load-more is ended at once
                            // so further scrolling requests nothing.
                            if (searchSuggestCurrentPage >= dataBeanX.getLast_page()) {
                                searchSuggestAdapter.loadMoreEnd(true);
                            }
                            searchSuggestAdapter.setNewData(dataBeanX.getData());
                        }
                    } else {
                        searchSuggestLayout.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Held so that onDestroy can dispose the text-change chain.
     */
    private Disposable searchSub;

    /**
     * This is a blocking request, so it must run off the main thread, as the io observer above
     * does. It returns null on any failure. Each page holds up to 20 entries.
     */
    private SearchSuggestBean getSearchSuggest(String keyword, int pageCode) {
        SearchSuggestBean suggestBean = null;
        try {
            // goods_type is sent as the string "0" and limit as 20, the same parameters that
            // load-more sends, so the page numbers line up.
            Response body = OkGo.<SearchSuggestBean>post("https://api.shop.example/api/index/searchKeyword")
                    .params("keyword", keyword)
                    .params("goods_type", 0 + "")
                    .params("limit", 20)
                    .params("page", pageCode)
                    .execute();
            JsonConvert<SearchSuggestBean> suggestBeanJsonConvert = new JsonConvert<SearchSuggestBean>(SearchSuggestBean.class);
            suggestBean = suggestBeanJsonConvert.convertResponse(body);
        } catch (Throwable throwable) {
            Log.e("SearchShowActivity", throwable.getMessage());
        }
        return suggestBean;
    }

    private void createSearchSuggestAdapter() {
        searchSuggestAdapter = new SearchSuggestAdapter();
        searchSuggestRc.setAdapter(searchSuggestAdapter);
        searchSuggestAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked suggestion's title becomes the search term and goes through the same
            // path as a typed search.
            SearchSuggestBean.DataBeanX.DataBean dataBean = (SearchSuggestBean.DataBeanX.DataBean) adapter.getItem(position);
            searchInfo(dataBean.getTitle());
        });
        searchSuggestAdapter.setOnLoadMoreListener(() -> {

            // Computed once per load so the success branch can tell a first page, which replaces
            // the list, from a later one, which is appended; after page 1, for example, the
            // request asks for page 2 and appends it.
            int nextPageCode = searchSuggestCurrentPage + 1;
            OkGo.<SearchSuggestBean>post("https://api.shop.example/api/index/searchKeyword")
                    .params("keyword", keyword)
                    .params("goods_type", 0 + "")
                    .params("limit", 20)
                    .params("page", nextPageCode)
                    .execute(new JsonCallback<SearchSuggestBean>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<SearchSuggestBean> response) {
                            // Any code other than "200" marks the load as failed, and the footer
                            // then offers a tap to retry.
                            if (response.body().getCode().equals("200")) {
                                SearchSuggestBean.DataBeanX dataBeanX = response.body().getData();
                                List<SearchSuggestBean.DataBeanX.DataBean> data = dataBeanX.getData();
                                if (nextPageCode > 1) {
                                    searchSuggestAdapter.addData(data);
                                } else {
                                    searchSuggestAdapter.setNewData(data);
                                }
                                // The current page is taken from the server's reply rather than
                                // from nextPageCode.
                                searchSuggestCurrentPage = dataBeanX.getCurrent_page();
                                if (searchSuggestCurrentPage >= dataBeanX.getLast_page()) {
                                    //数据全部加载完毕
                                    searchSuggestAdapter.loadMoreEnd(true);
                                } else {
                                    //成功获取更多数据
                                    searchSuggestAdapter.loadMoreComplete();
                                }
                            } else {
                                //加载失败，底部显示可点击重试的视图
                                searchSuggestAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<SearchSuggestBean> response) {
                            super.onError(response);
                            // Network and parse errors also end the loading state as failed.
                            searchSuggestAdapter.loadMoreFail();
                        }
                    });
        }, searchSuggestRc);
    }

    private void searchInfo(String content) {
        // Cleared before setText, so the text change that setText fires is filtered out of the
        // suggestion chain.
        searching = false;
        searchEd.setText(content);
        searchSuggestLayout.setVisibility(View.GONE);
        // An empty term restores searching and returns without saving anything or sending a
        // request.
        if (TextUtils.isEmpty(content)) {
            searching = true;
            return;
        }
        // The term is saved before the request, so it stays in history even if the search fails.
        // tempList follows the store, newest first, and the tags are redrawn from it.
        recordsDao.addRecords(content);
        // Removing the term and then adding it at index 0 moves a repeated term to the front
        // instead of listing it twice; for example, [b, a] searched with a gives [a, b].
        tempList.remove(content);
        tempList.add(0, content);
        historyAdapter();
        OkGo.<SearchGoodBean>post("https://api.shop.example/api/index/searchGoods")
                .params("keyword", content)
                .params("goods_type", 0)
                .execute(new DialogCallback<SearchGoodBean>(this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<SearchGoodBean> response) {
                        if (response.body().getCode().equals("200")) {
                            SearchGoodBean.DataBeanX dataBeanX = response.body().getData();
                            List<SearchGoodBean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            // Any non-empty result shows the grid and an empty one shows the
                            // no-data text; both branches hide the history.
                            if (dataBeans.size() > 0) {
                                showOrHide(true);
                            } else {
                                showOrHide(false);
                            }
                            // The list is set even when it is empty, so results from an earlier
                            // search are cleared.
                            searchAdapter.setNewData(dataBeans);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Suggestions follow typing again once the search has ended, whatever its
                        // outcome.
                        searching = true;
                    }
                });
    }

    private void historyAdapter() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Each call builds a new tag adapter over tempList and installs it on the flow layout.
        TagAdapter<String> mAdapter = new TagAdapter<String>(tempList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag view is inflated against the flow layout without being attached, so its
                // layout params suit that parent.
                View view = mInflater.inflate(R.layout.hitrory_view, historyFlowLayout, false);
                TextView historyTv = view.findViewById(R.id.history_tv);
                ImageView deleteIv = view.findViewById(R.id.delete_iv);
                historyTv.setText(s);
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting one tag clears the whole store and rewrites it from the
                        // remaining tempList entries, oldest (last shown) first.
                        tempList.remove(position);
                        recordsDao.deleteAllRecords();
                        for (int i = tempList.size() - 1; i >= 0; i--) {
                            recordsDao.addRecords(tempList.get(i));
                        }
                        notifyDataChanged();
                    }
                });
                return view;
            }
        };
        historyFlowLayout.setAdapter(mAdapter);
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Searching a tag's term also moves that term to the front of the history.
                searchInfo(tempList.get(position));
                return false;
            }
        });
    }

    private void createSearchAdapter() {
        searchAdapter = new SearchAdapter();
        // Two columns; SearchAdapter sizes each cell's content to half the display width minus 80
        // pixels.
        infoRc.setLayoutManager(new GridLayoutManager(this, 2));
        infoRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 20;
                outRect.right = 20;
            }
        });
        infoRc.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(SearchShowActivity.this, GoodDetailsActivity.class).putExtra("id", searchAdapter.getData().get(position).getId() + ""));
            }
        });
        infoRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Starting a drag on the results hides the suggestion panel if its list is
                // visible, which uncovers the results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchSuggestRc.getVisibility() == View.VISIBLE) {
                    searchSuggestLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private class SearchAdapter extends BaseQuickAdapter<SearchGoodBean.DataBeanX.DataBean, BaseViewHolder> {

        public SearchAdapter() {
            super(R.layout.home_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchGoodBean.DataBeanX.DataBean item) {
            // On a 720-pixel display this is 360 - 80 = 280 pixels, used for both the content
            // width and the image sides.
            int width = getWindowManager().getDefaultDisplay().getWidth() / 2 - 80;
            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.gravity = Gravity.CENTER;
            // FrameLayout params are used here, so the content container's parent must be a
            // FrameLayout; the container is centered in its cell.
            helper.itemView.findViewById(R.id.content_container).setLayoutParams(contentLayoutParams);

            ImageView goodsIv = helper.getView(R.id.goods_iv);
            // New params replace those from the layout file and give the image a square of width
            // pixels on each side.
            goodsIv.setLayoutParams(new ConstraintLayout.LayoutParams(width, width));

            //圆角
            ImageLoader.cornerWith(SearchShowActivity.this, item.getImg(), goodsIv);

            helper.setText(R.id.goods_name_tv, item.getTitle());
            helper.setText(R.id.price_tv, "￥" + item.getPrice());
            helper.setText(R.id.yishou_num_tv, item.getSales_volume());
        }
    }

    /**
     * Static because its binding uses nothing from the activity.
     */
    static class SearchSuggestAdapter extends BaseQuickAdapter<SearchSuggestBean.DataBeanX.DataBean, BaseViewHolder> {

        public SearchSuggestAdapter() {
            super(R.layout.item_search_suggest);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchSuggestBean.DataBeanX.DataBean item) {
            helper.setText(R.id.item_suggest, item.getTitle());
        }
    }

    /**
     * Both branches hide the history; they differ only in whether the grid or the no-data text is
     * visible.
     */
    private void showOrHide(boolean isShow) {
        if (isShow) {
            historyFlowLayout.setVisibility(View.GONE);
            infoRc.setVisibility(View.VISIBLE);
            noDataTv.setVisibility(View.GONE);
            historyRl.setVisibility(View.GONE);
        } else {
            historyFlowLayout.setVisibility(View.GONE);
            infoRc.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
            historyRl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cancel_tv, R.id.clearHistory_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.clearHistory_iv:
                // Clears both the store and tempList, then rebuilds the tags over the now empty
                // list.
                recordsDao.deleteAllRecords();
                tempList.clear();
                historyAdapter();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the text-change chain, so no later suggestion result reaches the views.
        if (searchSub != null) {
            searchSub.dispose();
        }
    }
}
