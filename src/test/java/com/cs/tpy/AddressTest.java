/*
 * Robolectric tests for the address list, its picker mode, and the add and edit forms, run against
 * the shared server from AppTest. Helpers seed addresses through the HTTP API, find list rows,
 * start a form and poll until its region data has loaded, and drive the region-picker dialog by
 * its ListView columns and its 确定 button. Tests that touch addresses first sign in a fresh
 * account, so its list starts empty. Assertions check shown text, the started intent or result,
 * and the server's stored addresses.
 */
package com.cs.tpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.qclibrary.view.QcTitleBar;
import com.cs.tpy.bean.MyAddressBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.server.Address;
import com.cs.tpy.ui.mine.AddAddressActivity;
import com.cs.tpy.ui.mine.EditAddressActivity;
import com.cs.tpy.ui.mine.MyAddressActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area C: the address list (also a picker for other screens) and the add and edit forms. */
public class AddressTest extends AppTest {

    /** Adds an address for the signed-in user through the API, as an earlier visit to the add form would. */
    private static void seed(String name, String isDefault) throws Exception {
        // execute() runs synchronously, so the address is stored before the next step, and close()
        // releases the response without reading it. A screen that is already open shows the new
        // row only after it reloads.
        OkGo.<String>post("http://api.shop.example/api/my/addressAdd").params("token", SharedPreferencesManager.getToken())
                .params("username", name).params("mobile", "13912345678").params("province", "广东省")
                .params("city", "深圳市").params("district", "南山区").params("detail", "科技园1号")
                .params("is_default", isDefault).execute().close();
    }

    private static View row(Activity list, int index) {
        // getChildAt counts only the rows the RecyclerView has attached, so this works for the
        // short lists used here and gives null for an index with no row.
        return ((RecyclerView) list.findViewById(R.id.address_rc)).getChildAt(index);
    }

    /** Starts a form and waits until it has parsed the regions in the background. */
    private static <T extends Activity> T form(Class<T> screen, Intent intent) throws Exception {
        T form = start(screen, intent);
        // Polls at most 500 times, 10 ms apart, which is about five seconds. It idles the looper
        // on each pass so the toast from the background parse can appear. If the toast never
        // appears, it returns the form anyway.
        for (int i = 0; i < 500 && !ShadowToast.showedToast("加载完毕"); i++) {
            Thread.sleep(10);
            waitIdle();
        }
        return form;
    }

    /** The edit form, opened from the list's first row. */
    private static EditAddressActivity edit() throws Exception {
        // started() takes the intent that the row click queued, and form() then starts that screen
        // with the row's address as its extras.
        click(row(start(MyAddressActivity.class), 0));
        return form(EditAddressActivity.class, started());
    }

    private static <V extends View> List<V> all(View view, Class<V> type, List<V> out) {
        // Walks depth-first, parent before children, so matches come in layout order. picker()
        // relies on this to return the province, city and district columns in that order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    /** Opens the region picker; returns its province, city and district columns. */
    private static List<ListView> picker(Activity form) {
        // The picker is a dialog, so it is found through the latest shown Dialog rather than the
        // form's own view tree.
        click(form.findViewById(R.id.address_li));
        return all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, new ArrayList<>());
    }

    /** Taps one entry in each column of the region picker, then 确定. */
    private static void pickRegion(Activity form, int... picks) {
        List<ListView> columns = picker(form);
        // Uses the same index for position and id, with no item view. picks needs at least three
        // entries, one per column.
        for (int i = 0; i < 3; i++) columns.get(i).performItemClick(null, picks[i], picks[i]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks every TextView whose text is 确定; the assertion after the loop checks that the
        // dialog then closed.
        for (TextView text : all(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (text.getText().toString().equals("确定")) click(text);
        }
        assertFalse(dialog.isShowing());
    }

    private static String region(Activity form) {
        return ((TextView) form.findViewById(R.id.selece_tv)).getText().toString();
    }

    @Test
    public void c1MyAddressListsTheUsersAddresses() throws Exception {
        signIn();
        // Keeps the controller rather than using start(), so the test can pause and resume the
        // same screen later. The checks after resume() expect the list to fetch again on resume.
        ActivityController<MyAddressActivity> list = Robolectric.buildActivity(MyAddressActivity.class).setup();
        waitIdle();
        assertTrue(shown(list.get()).contains("还没有收货地址"));

        seed("张三", "1");
        seed("李四", "0");
        list.pause().resume();
        waitIdle();
        String rows = shown(list.get());
        // shown() joins each visible text with a newline, so a row reads as name, mobile, then
        // province, city, district and detail run together, followed by the next row's name.
        assertTrue(rows, rows.contains("张三\n13912345678\n广东省深圳市南山区科技园1号\n李四\n"));
        assertFalse(rows.contains("还没有收货地址"));
        // Only the row seeded with is_default "1" shows the default marker.
        assertEquals(View.VISIBLE, row(list.get(), 0).findViewById(R.id.moren_iv).getVisibility());
        assertEquals(View.GONE, row(list.get(), 1).findViewById(R.id.moren_iv).getVisibility());
    }

    @Test
    public void c2AddItemOpensTheAddForm() {
        signIn();
        MyAddressActivity list = start(MyAddressActivity.class);
        click(((QcTitleBar) list.findViewById(R.id.titleBar)).getRightLayout(0));
        assertEquals(AddAddressActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void c3RowOpensTheEditFormWithTheAddress() throws Exception {
        signIn();
        seed("张三", "0");
        click(row(start(MyAddressActivity.class), 0));
        Intent edit = started();
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("张三", ((MyAddressBean.DataBean) edit.getSerializableExtra("info")).getUsername());
    }

    @Test
    public void c4PickerModeReturnsTheChosenAddress() throws Exception {
        signIn();
        seed("张三", "1");
        // type 1 turns the list into a picker: a row tap finishes it with result code 50 and the
        // address in "info".
        MyAddressActivity list = start(MyAddressActivity.class, new Intent().putExtra("type", 1));
        click(row(list, 0));
        assertTrue(list.isFinishing());
        assertEquals(50, shadowOf(list).getResultCode());
        MyAddressBean.DataBean info = (MyAddressBean.DataBean) shadowOf(list).getResultIntent().getSerializableExtra("info");
        assertEquals("广东省深圳市南山区科技园1号", info.getAddress());
        assertEquals("13912345678", info.getMobile());
    }

    @Test
    public void c5AddFormParsesTheRegions() throws Exception {
        AddAddressActivity form = form(AddAddressActivity.class, new Intent());
        assertTrue(ShadowToast.showedToast("开始解析数据"));
        assertEquals("加载完毕", toast());
        List<ListView> columns = picker(form);
        // The three counts are joined into one string so that a single assertion reports all three
        // columns.
        assertEquals("5 provinces, Beijing's one city and 5 districts", "5 1 5",
                columns.get(0).getCount() + " " + columns.get(1).getCount() + " " + columns.get(2).getCount());
    }

    @Test
    public void c6RegionPickerShowsTheChosenRegion() throws Exception {
        AddAddressActivity form = form(AddAddressActivity.class, new Intent());
        assertEquals("请选择", region(form));
        // Indexes 2, 1, 2 choose 广东省, then 深圳市, then 南山区, and the picker writes the three names
        // joined into selece_tv.
        pickRegion(form, 2, 1, 2);
        assertEquals("广东省深圳市南山区", region(form));
    }

    @Test
    public void c7AddFormSavesTheAddress() throws Exception {
        String phone = signIn();
        AddAddressActivity form = form(AddAddressActivity.class, new Intent());
        type(form, R.id.name_ed, "王五");
        type(form, R.id.phone_ed, "13700001111");
        type(form, R.id.address_ed, "文三路8号");
        // The name, phone and detail are filled in, but the region is not, so saving is refused.
        click(form.findViewById(R.id.save_tv));
        assertEquals("请选择所在地区", toast());

        // Indexes 3, 0, 2 give 浙江省杭州市西湖区. The server stores that region joined to the detail, and
        // the checked box is stored as is_default 1.
        pickRegion(form, 3, 0, 2);
        ((CheckBox) form.findViewById(R.id.moren_cb)).setChecked(true);
        click(form.findViewById(R.id.save_tv));
        assertEquals("添加成功", toast());
        assertTrue(form.isFinishing());
        // Index 0 is the only address, because signIn() made a new account.
        Address saved = server.store.user(phone).addresses.get(0);
        assertEquals("王五 浙江省杭州市西湖区文三路8号 1", saved.username + " " + saved.address + " " + saved.is_default);
    }

    @Test
    public void c8EditFormIsPrefilled() throws Exception {
        signIn();
        seed("张三", "1");
        EditAddressActivity form = edit();
        // The form is pre-filled from the "info" extra, with the labels between the values.
        assertTrue(shown(form).contains("张三\n手机号码\n13912345678\n所在地区\n广东省深圳市南山区\n详细地址\n科技园1号\n"));
        assertTrue(((CheckBox) form.findViewById(R.id.moren_cb)).isChecked());
        pickRegion(form, 0, 0, 4);
        assertEquals("北京市北京市海淀区", region(form));
    }

    @Test
    public void c9EditFormSavesTheChanges() throws Exception {
        String phone = signIn();
        seed("张三", "1");
        EditAddressActivity form = edit();
        // A name of a single space is refused like an empty one.
        type(form, R.id.name_ed, " ");
        click(form.findViewById(R.id.save_tv));
        assertEquals("请输入收货人姓名", toast());

        type(form, R.id.name_ed, "赵六");
        click(form.findViewById(R.id.save_tv));
        assertEquals("修改成功", toast());
        assertTrue(form.isFinishing());
        Address saved = server.store.user(phone).addresses.get(0);
        // Only the name changed, so the region, detail and default flag keep their seeded values.
        assertEquals("赵六 广东省深圳市南山区科技园1号 1", saved.username + " " + saved.address + " " + saved.is_default);
    }

    @Test
    public void c10DeleteRemovesTheAddress() throws Exception {
        String phone = signIn();
        seed("张三", "0");
        EditAddressActivity form = edit();
        // On the edit form, the title bar's first right item deletes the address instead of adding
        // one.
        click(((QcTitleBar) form.findViewById(R.id.titleBar)).getRightLayout(0));
        assertEquals("删除成功", toast());
        assertTrue(form.isFinishing());
        assertTrue(server.store.user(phone).addresses.isEmpty());
    }
}
