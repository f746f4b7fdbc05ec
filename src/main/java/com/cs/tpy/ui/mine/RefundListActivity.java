/*
 * Shows the user's orders in a vertical RecyclerView, loaded by a POST to the order index endpoint
 * with the stored token, the fixed index_select value and the paging fields. initEventAndData
 * builds the adapter before the first fetch, so the network callback always finds orderAdapter
 * set. Each order row makes its own nested adapter for its goods lines, and tapping the row or any
 * goods line opens RefundOrderDetailsActivity with the order id as a string extra. The delete
 * button asks for confirmation, posts the delete and, on a "200" code, reloads from the first
 * page.
 */
package com.cs.tpy.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.qclibrary.view.QcTitleBar;
import com.cs.qclibrary.view.RoundRectImageView;
import com.cs.tpy.R;
import com.cs.tpy.base.BaseActivity;
import com.cs.tpy.bean.UserOrderBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.DialogCallback;
import com.cs.tpy.okgo.LzyResponse;
import com.cs.tpy.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class RefundListActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    QcTitleBar titleBar;
    @BindView(R.id.info_rc)
    RecyclerView infoRc;
    /**
     * Sent unchanged as index_select on every fetch.
     */
    private String type = "6";
  /**
   * Paging state read by both the first load and the reload after a delete.
   */
  private int page = 0;
  private int limit = 20;
  @BindView(R.id.noData_tv)
  TextView noDataTv;

  private OrderAdapter orderAdapter;
  @BindView(R.id.main_li)
  LinearLayout mainLi;
  /**
   * The item click reads the tapped order from the adapter's current data by position and passes
   * its id, joined to "", as the "orderid" extra.
   */
  private void initOrderAdapter() {
        orderAdapter = new OrderAdapter();
        infoRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        infoRc.setAdapter(orderAdapter);
    orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserOrderBean.DataBeanX.DataBean item=orderAdapter.getData().get(position);
        startActivity(new Intent(RefundListActivity.this,RefundOrderDetailsActivity.class).putExtra("orderid",""+item.getId()));
      }
    });
  }

  @Override
  protected int getLayoutId() {
        return R.layout.activity_refund_list;
    }

  @Override
  protected int getScreenMode() {
        return 0;
    }

  @Override
  protected boolean onViewCreated() {
        return false;
    }

  @Override
  protected void onResumeView() {

  }

  @Override
  protected void initEventAndData() {
        initOrderAdapter();
    // A types value of 0 makes the response replace the list rather than append to it.
    getOrder(page, limit, 0);
    }

  /**
   * types picks replace (0) or append (any other value) for the returned rows; the page and limit
   * parameters hide the fields of the same names.
   */
  private void getOrder(int page, int limit,int types) {
    PostRequest<UserOrderBean> userOrderBeanPostRequest = OkGo.<UserOrderBean>post("https://api.shop.example/api/order/index")
        .params("token", SharedPreferencesManager.getToken())
        .params("index_select", type)
        .params("limit", limit)
        .params("page", page);
    userOrderBeanPostRequest.execute(new DialogCallback<UserOrderBean>(RefundListActivity.this) {
            @Override
        public void onSuccess(Response<UserOrderBean> response) {
            // The list and the empty view are updated only when the body's code equals "200"; any
            // other code leaves the shown rows and visibility as they were.
            if (response.body().getCode().equals("200")) {
                    List<UserOrderBean.DataBeanX.DataBean> data = response.body().getData().getData();
            // Null or empty data hides the list and shows noDataTv; for example, a response with 0
            // rows shows the empty text.
            if (data!=null&&data.size()>0){
              infoRc.setVisibility(View.VISIBLE);
              noDataTv.setVisibility(View.GONE);
            }else {
              infoRc.setVisibility(View.GONE);
              noDataTv.setVisibility(View.VISIBLE);
            }
            if (types==0){
              orderAdapter.setNewData(data);
            }else {
              orderAdapter.addData(data);
            }
            }

      // Runs after every successful response, whatever its code, marking load-more as finished
      // with no further data.
      orderAdapter.loadMoreEnd();
        }
        });
  }
  /**
   * Confirmation dialog: the positive button deletes order id, and the negative button only
   * dismisses.
   */
  private void showdeleteOrderDialog(final int id) {
    new AlertDialog.Builder(RefundListActivity.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        deleteOrder(id);
      }
    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).setMessage("是否删除订单").create().show();
  }

  private void deleteOrder(int id) {
    PostRequest<LzyResponse> lzyResponsePostRequest = OkGo.<LzyResponse>post("https://api.shop.example/api/order/deleteOrder")
        .params("token", SharedPreferencesManager.getToken())
        .params("id", id);
    lzyResponsePostRequest.execute(new DialogCallback<LzyResponse>(RefundListActivity.this) {
      @Override
      public void onSuccess(Response<LzyResponse> response) {
        if (response.body().code.equals("200")) {
          // Reloads with types 0, so the whole list is replaced and the deleted order no longer
          // shows.
          getOrder(page, limit, 0);
        }
      }
    });
  }

  /**
   * Binds one order row. Its goods lines come from a nested adapter that is rebuilt on each bind.
   */
  private class OrderAdapter extends BaseQuickAdapter<UserOrderBean.DataBeanX.DataBean, BaseViewHolder> {

        public OrderAdapter() {
            super(R.layout.order_item_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, UserOrderBean.DataBeanX.DataBean item) {
            TextView orderTitleTv = holder.getView(R.id.order_title_tv);
            TextView timeTv = holder.getView(R.id.time_tv);
            TextView allPriceTv = holder.getView(R.id.all_price_tv);
            TextView cancelTv = holder.getView(R.id.quxiao_tv);
            TextView remindTv = holder.getView(R.id.tixing_tv);
            TextView payTv = holder.getView(R.id.fukuan_tv);
            TextView logisticsTv = holder.getView(R.id.wuliu_tv);
            TextView receiveTv = holder.getView(R.id.isshouhuo_tv);
            TextView commentTv = holder.getView(R.id.pingjia_tv);
      TextView deleteTv = holder.getView(R.id.delete_tv);
            TextView viewTv = holder.getView(R.id.chakan_tv);

            // For example, total_num 2 and total_price 30 give "共2件, 合计￥30".
            allPriceTv.setText("共" + item.getTotal_num() + "件, 合计￥" + item.getTotal_price());
            timeTv.setText(item.getCreate_time());

      viewTv.setVisibility(View.VISIBLE);
      deleteTv.setVisibility(View.VISIBLE);
      // Only "-1", "-2" and "-3" set a title: after-sale application pending, approved and
      // refused. Any other status leaves the title text unchanged.
      switch (item.getStatus()){
        case "-1":
          orderTitleTv.setText("售后申请中");
          break;
        case "-2":
          orderTitleTv.setText("售后通过");
          break;
        case "-3":
          orderTitleTv.setText("售后拒绝");
          break;
      }

      remindTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

      cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

      // The listener captures this row's item, so the dialog receives that order's id.
      deleteTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showdeleteOrderDialog(item.getId());
        }
      });

            // A new GoodListAdapter is made on each bind and filled with this order's goods lines.
            // Its item click opens the same details screen as the outer row.
            List<UserOrderBean.DataBeanX.DataBean.OrderInfoBean> order_info = item.getOrder_info();
            RecyclerView goodRc = holder.getView(R.id.good_rc);
            GoodListAdapter adapter = new GoodListAdapter();

            goodRc.setAdapter(adapter);
            goodRc.setLayoutManager(new LinearLayoutManager(RefundListActivity.this));
            adapter.setNewData(order_info);
      adapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          startActivity(new Intent(RefundListActivity.this,RefundOrderDetailsActivity.class).putExtra("orderid",""+item.getId()));
        }
      });
        }


    }

    /**
     * Binds one goods line: title, spec, price, quantity and the image loaded through ImageLoader.
     */
    private class GoodListAdapter extends BaseQuickAdapter<UserOrderBean.DataBeanX.DataBean.OrderInfoBean, BaseViewHolder> {

        public GoodListAdapter() {
            super(R.layout.good_item_view);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserOrderBean.DataBeanX.DataBean.OrderInfoBean item) {
            RoundRectImageView orderIv = holder.getView(R.id.order_iv);
            holder.setText(R.id.order_name_tv, item.getGoods_title());
            holder.setText(R.id.guige_tv, item.getSpecs_title());
            holder.setText(R.id.price_tv, item.getPrice());
            // For example, num 3 shows "×3".
            holder.setText(R.id.order_num_tv, "×" + item.getNum() + "");

            ImageLoader.defaultWith(RefundListActivity.this, item.getImg(), orderIv);
        }
    }


}
