/*
 * Shows a shop category browser with three linked lists: top-level types, sub-classes of the
 * selected type, and that type's goods. Startup fetches the types, then fetches sub-classes and
 * goods for the first type. Tapping a type, or pulling the goods list up or down, reloads for the
 * chosen, next or previous type. Dragging the goods moves the sub-class highlight, and tapping a
 * sub-class scrolls the goods to it. The selectTypePosition and selectClassPosition fields are
 * shared between the list adapters and the listeners, and each goods item can open a spec popup
 * that adds the item to the cart or starts an order.
 */
package com.cs.tpy.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.AppUtils;
import com.cs.qclibrary.view.TypefaceUtil;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseFragment;
import com.cs.tpy.bean.CheckOrderBean;
import com.cs.tpy.bean.ClassGoodsBean;
import com.cs.tpy.bean.ClassTypeBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.event.ShopCarEvent;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.ui.login.LoginActivity;
import com.cs.tpy.ui.main.ConfirmOrderActivity;
import com.cs.tpy.ui.main.GoodDetailsActivity;
import com.cs.tpy.ui.main.SearchShowActivity;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassFragment extends BaseFragment {
    @BindView(R.id.class_rc)
    RecyclerView classRc;
    @BindView(R.id.goods_refresh_layout)
    SmartRefreshLayout goodsrl;
    @BindView(R.id.type_rc)
    RecyclerView typeRc;
    @BindView(R.id.goods_rc)
    RecyclerView goodsRc;
    @BindView(R.id.fragment_class_view)
    ViewGroup rootLayout;
    @BindView(R.id.search_tv)
    TextView searchTv;
    private TypeAdapter typeAdapter;
    private ClassAdapter classAdapter;
    private ClassGoodsAdapter classGoodsAdapter;
    private int classId;
    /**
     * Indexes of the highlighted type and sub-class rows. The adapters compare these with each
     * row's layout position in convert, so any change needs a notifyDataSetChanged call to
     * repaint.
     */
    private int selectTypePosition = 0,selectClassPosition = 0;
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_view;
    }

    @Override
    protected boolean onViewCreated() {
        return false;
    }

    /**
     * The adapters must be created before getClassType runs, because its callback and getClassInfo
     * write into all three adapters.
     */
    @Override
    protected void initEventAndData() {
        initTypeAdapter();
        initClassAdapter();
        initClassGoodsAdapter();
        getClassType();

    }

    /**
     * Wires the goods list so that refresh and load-more step through the top-level types, opens
     * goods details on tap, and keeps the sub-class highlight in step with scrolling.
     */
    private void initClassGoodsAdapter() {
        goodsrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // maxCount is the last type index. For example, with 4 types maxCount is 3, so at
                // selection 3 the check 4 > 3 only closes the load-more indicator.
                int maxCount = typeAdapter.getItemCount() - 1;
                if (selectTypePosition + 1 > maxCount) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // selectTypePosition is not changed here. getClassInfo commits the new index only
                // when the server answers with code 200, so a failed request leaves the old type
                // selected.
                int nextTypePosition = selectTypePosition + 1;
                getClassInfo(nextTypePosition);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // On the first type there is no previous type, so the refresh gesture just closes
                // its indicator.
                if (selectTypePosition <= 0) {
                    refreshLayout.finishRefresh();
                    return;
                }
                int previousTypePosition = selectTypePosition - 1;
                getClassInfo(previousTypePosition);
            }
        });
        classGoodsAdapter = new ClassGoodsAdapter();
        goodsRc.setAdapter(classGoodsAdapter);
        classGoodsAdapter.setOnItemClickListener(( adapter, view, position) -> {
            ClassGoodsBean.DataBean.GoodsBean goodsBean= classGoodsAdapter.getData().get(position);
            startActivity(new Intent(getMActivity(), GoodDetailsActivity.class).putExtra("id",goodsBean.getId()+""));
        });
        goodsRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The layout managers are read once, when the listener is created. Both lists must
            // already have a LinearLayoutManager attached at this point, or the cast fails or the
            // field is null.
            private LinearLayoutManager goodsLayoutManager = (LinearLayoutManager) goodsRc.getLayoutManager();
            private LinearLayoutManager classLayoutManager = (LinearLayoutManager) classRc.getLayoutManager();
            // Set from the start of a drag until the list is idle, so fling motion after a drag
            // still syncs the highlight. The scrollToPositionWithOffset jumps made by sub-class
            // taps do not start a drag, so they do not feed back into the highlight.
            private   boolean dragging = false;




            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){

                    case RecyclerView.SCROLL_STATE_DRAGGING://正在拖动
                        //拖动
                        dragging = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://静止
                        dragging = false;
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("ClassFragemnt", "onScrolled");
                if (!dragging) return;
                int firstVisibleItems = goodsLayoutManager.findFirstVisibleItemPosition();
                // The goods row at the top of the screen decides which sub-class should be
                // highlighted. Its class id is mapped back to a sub-class index by a linear
                // search.
                ClassGoodsBean.DataBean.GoodsBean goodsBean = classGoodsAdapter.getItem(firstVisibleItems);
                int classIds = goodsBean.getClass_id();
                int classItemPosition = -1;
                for (int i = 0; i < classAdapter.getItemCount(); i++) {
                    ClassGoodsBean.DataBean.ClassBean classBean = classAdapter.getItem(i);
                    int classId = classBean.getId();
                    if (classIds == classId) {
                        classItemPosition = i;
                        break;
                    }
                }
                // Goods whose class id matches no sub-class leave the highlight as it is. An
                // unchanged index returns early so the strip is not re-scrolled on every scroll
                // frame.
                if (classItemPosition == -1) return;
                if (classItemPosition == selectClassPosition) return;
                View itemView = classLayoutManager.findViewByPosition(classItemPosition);
                int itemWidth = itemView == null ? 0 : itemView.getWidth();//获取选中控件的宽度
                // This offset centres the sub-class in its list. For example, with a list 1080 px
                // wide and an item 200 px wide, the offset is 440. If the item is not laid out,
                // its width counts as 0, and the offset of 540 puts its left edge at the centre.
                int jl = (classLayoutManager.getWidth() - itemWidth) / 2;
                /*滑动第position个item到指定位置*/
                classLayoutManager.scrollToPositionWithOffset(classItemPosition, jl);
                selectClassPosition = classItemPosition;
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets up the vertical type list. Tapping a row loads that type's data through getClassInfo,
     * and the highlight only moves once that request succeeds.
     */
    private void initTypeAdapter() {
        typeAdapter = new TypeAdapter();
        typeRc.setAdapter(typeAdapter);
        typeRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 5dp above and below every type row.
                outRect.top = TypefaceUtil.dip2Px(getContext(), 5);
                outRect.bottom = TypefaceUtil.dip2Px(getContext(), 5);
            }
        });
        typeRc.setLayoutManager(new LinearLayoutManager(getMActivity(), RecyclerView.VERTICAL, false));
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getClassInfo(position);
            }
        });
    }

    /**
     * Sets up the sub-class list. Tapping a sub-class highlights it at once and scrolls the goods
     * list to the first goods item of that class.
     */
    private void initClassAdapter() {
        classAdapter = new ClassAdapter();
        classRc.setAdapter(classAdapter);
        classRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = TypefaceUtil.dip2Px(getContext(), 6);
                outRect.left = TypefaceUtil.dip2Px(getContext(), 6);
            }
        });
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectClassPosition = position;
                final ClassGoodsBean.DataBean.ClassBean classBean = classAdapter.getItem(position);
                int classId = classBean.getId();
                int positions = 0;
                // Sub-class 0 always jumps to the top of the goods list without a search. Any
                // other sub-class searches for its first matching goods item. If none matches,
                // positions stays -1 and the list does not scroll, but the highlight still moves.
                if (position != 0) {
                    positions = -1;
                    final List<ClassGoodsBean.DataBean.GoodsBean> data = classGoodsAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getClass_id() == classId) {
                            positions = i;
                            break;
                        }
                    }
                }
                if (positions >= 0) {
                    LinearLayoutManager layoutManager = ( LinearLayoutManager)goodsRc.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(positions, 0);
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Renders one goods row with an image with rounded corners, a title, a price and an
     * add-to-cart button.
     */
    private class ClassGoodsAdapter extends BaseQuickAdapter<ClassGoodsBean.DataBean.GoodsBean, BaseViewHolder> {

        public ClassGoodsAdapter() {
            super(R.layout.item_class_view_goods);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassGoodsBean.DataBean.GoodsBean item) {
            ImageView goodsIv = helper.getView(R.id.item_goods_iv);
            TextView nameTv = helper.getView(R.id.item_goods_name_tv);
            TextView priceTv = helper.getView(R.id.item_goods_price_tv);
            View addCarIv = helper.getView(R.id.item_goods_addCar_iv);
            ImageLoader.cornerWith(goodsIv.getContext(), item.getImg(), goodsIv, TypefaceUtil.dip2Px(goodsIv.getContext(), 6));
            nameTv.setText(item.getTitle());
            priceTv.setText("￥ " + item.getPrice());
            // The add button needs a stored login token. If the token is empty, it shows an alert
            // and opens the login screen; otherwise it opens the spec popup for this goods item.
            addCarIv.setOnClickListener(v -> {
                if (TextUtils.isEmpty(SharedPreferencesManager.getToken())){
                    Alert("请先登录账号");
                    startActivity(LoginActivity.class);
                    return;
                }
                showSpecWindow(item);
            });
        }
    }

    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        startActivity(SearchShowActivity.class);
    }

    private class ClassAdapter extends BaseQuickAdapter<ClassGoodsBean.DataBean.ClassBean, BaseViewHolder> {
        public ClassAdapter() {
            super(R.layout.item_class_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassGoodsBean.DataBean.ClassBean item) {
            TextView textView = helper.getView(R.id.class_name_tv);
            textView.setText(item.getTitle());
            // Selected sub-class rows use the green style and all other rows use the grey one,
            // both set in each branch so recycled views do not keep a stale style.
            if (helper.getLayoutPosition() == selectClassPosition) {
                textView.setBackgroundResource(R.drawable.item_class_background_select);
                textView.setTextColor(Color.parseColor("#5BAC34"));
            } else {
                textView.setBackgroundResource(R.drawable.item_class_background);
                textView.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    /**
     * Posts the id of the type at position to the classGoods endpoint and replaces the sub-class
     * and goods lists with the response. position must be a valid index into typeAdapter's data.
     */
    private void getClassInfo(int position) {
        ClassTypeBean.DataBean item = typeAdapter.getItem(position);
        int id = item.getId();
        PostRequest<ClassGoodsBean> request = OkGo.<ClassGoodsBean>post("https://api.shop.example/api/index/classGoods")
                .params("class_id", id);
        request.execute(new DialogCallback<ClassGoodsBean>(getMActivity()) {
            @Override
            public void onSuccess(Response<ClassGoodsBean> response) {
                if (response.body().getCode().equals("200")) {
                    // The type selection changes only here, after a successful response, so the
                    // highlight never points at a type whose goods were not loaded.
                    selectTypePosition = position;
                    typeAdapter.notifyDataSetChanged();
                    ClassGoodsBean.DataBean data = response.body().getData();
                    // The new sub-class list replaces the old one, so the highlight resets to its
                    // first entry.
                    selectClassPosition = 0;
                    classAdapter.setNewData(data.getClassX());
                    classGoodsAdapter.setNewData(data.getGoods());
                    // Both indicators are closed because this request can come from a refresh, a
                    // load-more or a plain tap. Closing one that is not active has no visible
                    // effect.
                    goodsrl.finishLoadMore();
                    goodsrl.finishRefresh();
                    LinearLayoutManager layoutManager = ( LinearLayoutManager)goodsRc.getLayoutManager();
                    // New goods are shown from the top, which matches the reset sub-class
                    // highlight at index 0.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    // Passing false closes the indicators in their failed state. The lists and
                    // selections stay as they were.
                    goodsrl.finishLoadMore(false);
                    goodsrl.finishRefresh(false);
                }

            }

            @Override
            public void onError(Response<ClassGoodsBean> response) {
                super.onError(response);
                goodsrl.finishLoadMore(false);
                goodsrl.finishRefresh(false);
            }
        });
    }

    /**
     * Renders one type row. The selected row gets a visible marker line, a selected background and
     * green text, and the other rows get a plain background and grey text.
     */
    private class TypeAdapter extends BaseQuickAdapter<ClassTypeBean.DataBean, BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.class_type_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassTypeBean.DataBean item) {
            helper.setText(R.id.type_name_tv, item.getTitle());
            View v = helper.itemView;
            TextView textView = helper.getView(R.id.type_name_tv);
            if (selectTypePosition == helper.getLayoutPosition()) {
                helper.setVisible(R.id.selecet_lint_view, true);
                v.setBackground(getResources().getDrawable(R.drawable.type_item_select_bg));
                textView.setTextColor(Color.parseColor("#5BAC34"));
            } else {
                textView.setTextColor(Color.parseColor("#888888"));
                v.setBackground(getResources().getDrawable(R.drawable.type_item_noselect_bg));
                helper.setVisible(R.id.selecet_lint_view, false);
            }
        }
    }

    /**
     * Fetches the top-level types with class_type and id both sent as 0, fills the type list, then
     * loads the first type. A response without code 200 changes nothing.
     */
    private void getClassType() {
        PostRequest<ClassTypeBean> request = OkGo.<ClassTypeBean>post("https://api.shop.example/api/index/goodsClass")
                .params("class_type", 0)
                .params("id", 0);
        request.execute(new DialogCallback<ClassTypeBean>(getMActivity()) {
            @Override
            public void onSuccess(Response<ClassTypeBean> response) {
                if (response.body().getCode().equals("200")) {
                    List<ClassTypeBean.DataBean> data = response.body().getData();
                    typeAdapter.setNewData(data);
                    // An empty type list skips getClassInfo, so the sub-class and goods lists keep
                    // their current content.
                    if (typeAdapter.getData().size() > 0) {
                        getClassInfo(0);
                    }
                }
            }
        });
    }

    /**
     * Shows a popup at the bottom of the screen for choosing one spec and a quantity. The chosen
     * spec is recorded with setSelect on the shared SpecsBean objects, which the add and buy
     * buttons then search. goodsBean must have at least one spec, because get(0) is called.
     */
    private void showSpecWindow(ClassGoodsBean.DataBean.GoodsBean goodsBean) {
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View windowView = LayoutInflater.from(getContext()).inflate(R.layout.spec_window_view, null);
        ImageView imageView = windowView.findViewById(R.id.goos_iv);
        TagFlowLayout tagFlowLayout = windowView.findViewById(R.id.guige_tg);
        EditText editText = windowView.findViewById(R.id.editText);
        TextView yixuan_tv = windowView.findViewById(R.id.yixuan_tv);
        TextView priceTv = windowView.findViewById(R.id.price_tv);
        // Only one spec tag can be selected at a time.
        tagFlowLayout.setMaxSelectCount(1);
        final List<ClassGoodsBean.DataBean.GoodsBean.SpecsBean> specs = goodsBean.getSpecs();
        ClassGoodsBean.DataBean.GoodsBean.SpecsBean specsBean = specs.get(0);
        // The first spec is marked selected, and its image and price are shown as the starting
        // state.
        specsBean.setSelect(true);
        ImageLoader.defaultWith(getContext(), specsBean.getImg(), imageView);
        priceTv.setText("￥" + specsBean.getPrice());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        tagFlowLayout.setAdapter(new TagAdapter<ClassGoodsBean.DataBean.GoodsBean.SpecsBean>(specs) {
            @Override
            public View getView(FlowLayout parent, int position, ClassGoodsBean.DataBean.GoodsBean.SpecsBean specsBean) {
                View view = inflater.inflate(R.layout.spec_item_view, tagFlowLayout, false);
                TextView textView = view.findViewById(R.id.spec_tv);
                textView.setBackground(getResources().getDrawable(R.drawable.spec_selector));
                textView.setText(specsBean.getTitle());
                return textView;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag clears every spec's flag and sets it only on the tapped one, so
                // exactly one spec stays marked. The image, price and chosen-spec label then
                // follow it.
                ClassGoodsBean.DataBean.GoodsBean.SpecsBean bean=specs.get(position);
                yixuan_tv.setText("已选:" + bean.getTitle());
                for (ClassGoodsBean.DataBean.GoodsBean.SpecsBean specsBean : specs) {
                    specsBean.setSelect(false);
                }
                bean.setSelect(true);
                ImageLoader.defaultWith(getContext(), bean.getImg(), imageView);
                priceTv.setText("￥" + bean.getPrice());
                return false;
            }
        });
        windowView.findViewById(R.id.jia_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity field counts as zero.
                int num = editText.getText().length() == 0 ? 0 : Integer.parseInt(editText.getText().toString());
                // The field's text is parsed and incremented, so "3" becomes "4" and an empty
                // field becomes "1".
                editText.setText("" + (num + 1));
            }
        });
        windowView.findViewById(R.id.add_car_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity shows an alert and keeps the popup open so the user can enter
                // one.
                final String num = editText.getText().toString().trim();
                if (num.isEmpty()) {
                    Alert("请添加购买数量");
                    return;
                }
                // The first spec flagged as selected is used. Its id, not the goods id, is sent to
                // addCar.
                ClassGoodsBean.DataBean.GoodsBean.SpecsBean specsBean=null;
                for (ClassGoodsBean.DataBean.GoodsBean.SpecsBean bean : specs) {
                    if (bean.isSelect()) {
                        specsBean=bean;
                        break;
                    }
                }
                if (specsBean != null) {
                    addCar(specsBean.getId(),Integer.parseInt(num));
                } else {
                    Alert("请选择规格");
                }

                // The popup closes after either the request or the no-spec alert. Only an empty
                // quantity keeps it open.
                popupWindow.dismiss();

            }
        });
        windowView.findViewById(R.id.buy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same checks as the add button, but sends the selected spec and
                // quantity to checkOrder to start an order.
                final String num = editText.getText().toString().trim();
                if (num.isEmpty()) {
                    Alert("请添加购买数量");
                    return;
                }
                ClassGoodsBean.DataBean.GoodsBean.SpecsBean specsBean=null;
                for (ClassGoodsBean.DataBean.GoodsBean.SpecsBean bean : specs) {
                    if (bean.isSelect()) {
                        specsBean=bean;
                        break;
                    }
                }
                if (specsBean != null) {
                    checkOrder(specsBean.getId(),Integer.parseInt(num));
                } else {
                    Alert("请选择规格");
                }

                popupWindow.dismiss();
            }
        });
        windowView.findViewById(R.id.jian_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = editText.getText().length() == 0 ? 0 : Integer.parseInt(editText.getText().toString());
                // The quantity never goes below 1. At 1, or with an empty field, only the alert is
                // shown.
                if (num > 1) {
                    editText.setText("" + (num - 1));
                } else {
                    Alert("最少一个");
                }
            }
        });
        windowView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(windowView);
        popupWindow.setOutsideTouchable(true);
        // The background drawable is set together with setOutsideTouchable so that a tap outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dismissing restores full window brightness and clears every spec flag. The SpecsBean
        // objects belong to the goods adapter's data, so the next popup for the same goods starts
        // with only the first spec selected.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.backgroundAlpha(1.0F, getActivity());
                for (ClassGoodsBean.DataBean.GoodsBean.SpecsBean specsBean : specs) {
                    specsBean.setSelect(false);
                }
            }
        });
        // The screen behind the popup is dimmed to half opacity while it is shown, and onDismiss
        // undoes this.
        AppUtils.backgroundAlpha(0.5F, getActivity());
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 购买
     * @param goodsId
     * @param goodsNum
     */
    private void checkOrder(int goodsId, int goodsNum) {

        // Posts the stored token, entrance 0, the spec id and the quantity to the order-check
        // endpoint.
        String token = SharedPreferencesManager.getToken();
        PostRequest<CheckOrderBean> postRequest = OkGo.<CheckOrderBean>post("https://api.shop.example/api/order/checkOrder")
                .params("token", token)
                .params("entrance", 0)
                .params("id", goodsId)
                .params("num", goodsNum);
        postRequest.execute(new DialogCallback<CheckOrderBean>(getActivity()) {
            @Override
            public void onSuccess(Response<CheckOrderBean> response) {
                if (response.body().getCode().equals("200")) {
                    CheckOrderBean.DataBean data = response.body().getData();
                    // On code 200, opens the order confirmation screen with the returned data. The
                    // quantity and spec id are sent as strings, and entrance is sent as the int 0.
                    startActivity(new Intent(getContext(), ConfirmOrderActivity.class)
                            .putExtra("info", data)
                            .putExtra("entrance", 0)
                            .putExtra("num",Integer.toString(goodsNum))
                            .putExtra("id",goodsId+""));
                } else {
                    // Any other code shows the server's message, and no screen is opened.
                    Alert(response.body().getMsg());
                }
            }
        });
    }

    /**
     * 添加购物车
     *
     * @param goodsId  规格ID
     * @param goodsNum 商品数量
     */
    private void addCar(int goodsId, int goodsNum) {
        // The stored token, spec id and quantity are posted with add_action "inc" to the cart-add
        // endpoint.
        String token = SharedPreferencesManager.getToken();
        PostRequest<LzyResponse> request = OkGo.<LzyResponse>post("https://api.shop.example/api/Cart/add")
                .params("token", token)
                .params("id", goodsId)
                .params("num", goodsNum)
                .params("add_action", "inc");
        request.execute(new DialogCallback<LzyResponse>(getMActivity()) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The server message is shown and a ShopCarEvent is posted on the default EventBus
                // whatever code the response carries. Only a failed request skips both.
                Alert(response.body().msg);

                EventBus.getDefault().post(new ShopCarEvent());
            }
        });
    }

}
