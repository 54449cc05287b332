/*
 * Walks the three meter-reading chains of a managed project from the home tab to a saved reading
 * and checks what each save demands, in order. The chains are household meters reached through
 * building, unit and house, total meters, and apportionment meters. Helpers read the top
 * activity's own views by id name so that a loading dialog over the screen does not hide them, and
 * until waits for a condition together with no dialog being up. A complete save fills in the
 * reading, waits for the meter list, then reopens the meter to confirm that the new reading became
 * its final value and the old final value its start.
 */
package com.syriria.property;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.property.entity.BuildingBeanDao;
import com.syriria.property.ui.function.electric.ChooseEndMeterActivity;
import com.syriria.property.ui.function.electric.ChooseHouseActivity;
import com.syriria.property.ui.function.electric.ChooseHouseNumActivity;
import com.syriria.property.ui.function.electric.ChooseMeterActivity;
import com.syriria.property.ui.function.electric.ElectricApportionmentActivity;
import com.syriria.property.ui.function.electric.ElectricEndActivity;
import com.syriria.property.ui.function.electric.ElectricTotalActivity;
import com.syriria.property.ui.function.electric.MeterReadingActivity;
import com.syriria.property.ui.function.electric.MeterStyleActivity;
import com.syriria.property.ui.function.electric.SearchHouseActivity;
import com.syriria.property.ui.function.electric.TestHouseActivity;
import com.bumptech.glide.request.GenericRequest;
import com.syriria.stub.host.Phone;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MeterReadingJobsTest extends JobTest {

    /** Home → 抄表 → the first managed project (锦绣花园) → the meter-reading menu. */
    private void menu() {
        menu("锦绣花园");
    }

    /** Home → 抄表 → one of the three managed projects → the meter-reading menu. */
    private void menu(String project) {
        signedIn("lina");
        phone.click("tab_home");
        phone.clickText("抄表");
        // The account manages three projects, so the project list is ready once it holds three
        // rows.
        assertTrue(phone.top() instanceof TestHouseActivity);
        until(() -> rows() == 3);
        phone.clickText(project);
        assertTrue(phone.top() instanceof MeterReadingActivity);
    }

    private int rows() {
        RecyclerView list = (RecyclerView) view("recyler_view");
        // Gives -1 while no adapter is set, so a wait for a row count cannot pass before the list
        // is filled.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Waits until the condition holds and no loading dialog is up. */
    private void until(BooleanSupplier cond) {
        // Waiting for no dialog as well keeps a loading dialog from taking the next click.
        await(() -> phone.dialog() == null && cond.getAsBoolean());
    }

    /** A view of the screen itself (a loading dialog may be over it). */
    private View view(String id) {
        // Searches the activity's own window, not any dialog, and gives null when the screen has
        // no view with that id.
        return phone.top().findViewById(phone.top().getResources().getIdentifier(id, "id", phone.top().getPackageName()));
    }

    private String screenText(String id) {
        TextView v = (TextView) view(id);
        return v == null ? null : v.getText().toString();
    }

    /** Whether the screen itself shows the text. */
    private boolean screenShows(String text) {
        return screenShows(phone.top().getWindow().getDecorView(), text);
    }

    private static boolean screenShows(View v, String text) {
        // A hidden view and everything under it count as not shown, and only an exact text match
        // counts.
        if (!v.isShown()) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (screenShows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private void saveExpecting(String toast) {
        phone.click("electric_save_tv");
        // Each failed check and each success is reported by a toast, so the wait is for that exact
        // toast.
        until(() -> toast.equals(phone.toast()));
    }

    /** Taps the photo until the camera has taken one (the first taps ask for storage and camera), then waits for the upload. */
    private void takePhoto() {
        // Up to three taps: the first ones are answered by permission prompts, and tapping stops
        // as soon as the log holds a line starting with camera.
        for (int i = 0; i < 3 && phone.log.stream().noneMatch(l -> l.startsWith("camera")); i++) phone.click("img");
        assertTrue(phone.log.stream().anyMatch(l -> l.startsWith("camera")));
        ImageView img = (ImageView) phone.top().findViewById(R.id.img);
        // The photo has been shown and its upload has ended once the image has a drawable and no
        // dialog is up.
        until(() -> img.getDrawable() != null && phone.dialog() == null);
    }

    /** Saves a complete reading on the open screen, and checks that the meter's next queryLast shows it. */
    private void completeSave(String meterName, String reading) {
        // Drops the three-character label prefix, e.g. 期末 200 gives 200; that old final value must
        // become the start of the next reading.
        String before = screenText("electric_finalNum_tv").substring(3);
        phone.type("electric_nowNum_tv", reading);
        phone.type("electric_remark_tv", "测试");
        saveExpecting("抄表成功");
        // A successful save closes back to the meter list, and the reading screens are the ones
        // whose class names start with Electric.
        until(() -> !phone.top().getClass().getSimpleName().startsWith("Electric"));
        phone.clickText(meterName);
        until(() -> ("期末 " + reading).equals(screenText("electric_finalNum_tv")));
        assertEquals("期初 " + before, screenText("electric_lastNum_tv"));
        // The reading time must be shown with minute precision, e.g. 抄表时间 2020-01-02 03:04.
        assertTrue(screenText("electric_readTime_tv").matches("抄表时间 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /** The resource an image view was given to load (the model of its Glide request). */
    static Object iconOf(ImageView view) {
        try {
            // Reads Glide's private model field, the resource a request was asked to load, from
            // the request that Glide keeps as the view's tag.
            Field model = GenericRequest.class.getDeclaredField("model");
            model.setAccessible(true);
            return model.get(view.getTag());
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }

    @Test
    public void meterButtonListsProjectsAndTheMenuOpensTheThreeChains() {
        menu();
        phone.click("electric_end_lt");
        assertTrue(phone.top() instanceof ChooseHouseActivity);
        until(() -> screenShows("2栋"));
        phone.back();
        phone.click("electric_total_lt");
        assertTrue(phone.top() instanceof MeterStyleActivity);
        assertTrue(screenShows("总表"));
        // Both the total chain and the apportionment chain open on the same two-row list of meter
        // types, told apart by their title.
        until(() -> rows() == 2);
        phone.back();
        phone.click("electric_apportionment_lt");
        assertTrue(phone.top() instanceof MeterStyleActivity);
        assertTrue(screenShows("分摊表"));
        until(() -> rows() == 2);
    }

    @Test
    public void householdReadingFromBuildingToSavedReading() {
        menu();
        phone.click("electric_end_lt");
        until(() -> screenShows("1栋") && screenShows("2单元"));
        phone.clickText("1栋");
        // Tapping the building folds its units, and a second tap unfolds them again.
        assertFalse("the building folds its units", screenShows("2单元"));
        phone.clickText("1栋");
        phone.clickText("1单元");
        assertTrue(phone.top() instanceof ChooseHouseNumActivity);
        assertEquals("1栋1单元", screenText("build_tv"));
        until(() -> screenShows("101") && screenShows("102"));
        phone.clickText("102");
        assertTrue(phone.top() instanceof ChooseEndMeterActivity);
        until(() -> rows() == 2 && screenShows("电表") && screenShows("水表"));
        phone.clickText("电表");
        assertTrue(phone.top() instanceof ElectricEndActivity);
        until(() -> "电表".equals(screenText("electric_title_tv")));
        assertEquals("表号：E110102", screenText("electric_num_tv"));
        assertEquals("锦绣花园1栋1单元102室", screenText("electric_address_tv"));
        assertTrue(screenText("desc_tv").startsWith("本年度第"));

        // The checks come in order: first the reading, then the photo.
        saveExpecting("请填写抄表数据");
        phone.type("electric_nowNum_tv", "300.5");
        saveExpecting("请上传图片");
        takePhoto();
        completeSave("电表", "300.5");
    }

    @Test
    public void modeSwitchChangesWhatTheSaveNeeds() {
        menu();
        phone.click("electric_end_lt");
        until(() -> screenShows("1栋"));
        phone.clickText("1单元");
        until(() -> screenShows("102"));
        phone.clickText("102");
        until(() -> screenShows("水表"));
        phone.clickText("水表");
        until(() -> "水表".equals(screenText("electric_title_tv")) && screenText("desc_tv").startsWith("本年度第"));
        String desc = screenText("desc_tv");
        // Both counters are parsed from the description, e.g. 本年度第3次估表， 已连续估表2次 gives 3 and 2.
        int year = Integer.parseInt(desc.replaceAll("本年度第(\\d+)次.*", "$1"));
        int run = Integer.parseInt(desc.replaceAll(".*已连续估表(\\d+)次", "$1"));

        assertEquals("实抄", screenText("electric_end_style_tv"));
        // The style toggles between real and estimated reading, swapping the label and which input
        // block is shown.
        phone.click("electric_end_style_tv");
        assertEquals("估抄", screenText("electric_end_style_tv"));
        assertEquals("估表数据", screenText("electric_discr_tv"));
        assertEquals(View.GONE, phone.find("real_copy_lt").getVisibility());
        assertEquals(View.VISIBLE, phone.find("estimate_copy_lt").getVisibility());
        phone.click("electric_end_style_tv");
        assertEquals("实抄", screenText("electric_end_style_tv"));
        assertEquals("抄表数据", screenText("electric_discr_tv"));
        assertEquals(View.VISIBLE, phone.find("real_copy_lt").getVisibility());
        phone.type("electric_nowNum_tv", "12");
        // A real reading needs a photo even when the number is filled in.
        saveExpecting("请上传图片");

        // In estimated mode the number is still needed, but no photo.
        phone.click("electric_end_style_tv");
        phone.type("electric_nowNum_tv", "");
        saveExpecting("请填写抄表数据");
        phone.type("electric_nowNum_tv", "12");
        saveExpecting("抄表成功");
        until(() -> phone.top() instanceof ChooseEndMeterActivity);
        phone.clickText("水表");
        until(() -> "期末 12".equals(screenText("electric_finalNum_tv")));
        // An estimated save adds one to both the yearly and the consecutive estimate counts.
        assertEquals("本年度第" + (year + 1) + "次估表， 已连续估表" + (run + 1) + "次", screenText("desc_tv"));
    }

    @Test
    public void houseListFiltersAsTypedAndTheBuildingSearchFindsHouses() {
        menu();
        phone.click("electric_end_lt");
        until(() -> screenShows("1栋"));
        // with the houses' loading cancelled by back, typing and clearing the search leave the screen as it is
        synchronized (Phone.server) {
            phone.clickText("1单元");
            // Back is pressed while the server is held, so it cancels the houses' loading dialog
            // and not the screen.
            phone.back();
        }
        phone.type("search_tv", "1");
        phone.type("search_tv", "");
        assertTrue(phone.top() instanceof ChooseHouseNumActivity);
        // This back leaves the house-number screen for the building list.
        phone.back();
        phone.clickText("1单元");
        until(() -> rows() == 2);
        // the search looks at this unit's houses alone, not at the buildings listed before them
        phone.type("search_tv", "1");
        // Both houses of the unit contain 1, so the filter still lists two rows.
        assertEquals(2, rows());
        // The local table holds the two houses of unit u11, and house h1102 is numbered 102.
        assertEquals(2, new BuildingBeanDao(Phone.app()).queryByParentId("u11").size());
        assertEquals("102", new BuildingBeanDao(Phone.app()).queryById("h1102").number);
        phone.type("search_tv", "102");
        assertEquals(1, rows());
        TextView house = ((RecyclerView) view("recyler_view")).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unit_tv);
        assertEquals("102", house.getText().toString());
        phone.type("search_tv", "");
        assertEquals(2, rows());
        phone.type("search_tv", "101");
        house = ((RecyclerView) view("recyler_view")).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unit_tv);
        assertEquals("101", house.getText().toString());
        house.performClick();
        phone.step(0);
        assertTrue(phone.top() instanceof ChooseEndMeterActivity);
        until(() -> rows() == 4);
        // Each meter type has its own icon, and the meters are listed in the order electric,
        // water, gas, other.
        int[] icons = {R.mipmap.ic_electric_meter, R.mipmap.ic_water_meter, R.mipmap.ic_gas_meter, R.mipmap.ic_other_meter};
        RecyclerView meters = (RecyclerView) view("recyler_view");
        for (int i = 0; i < 4; i++) {
            ImageView icon = meters.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.avatar_iv);
            assertEquals(icons[i], iconOf(icon));
        }
        // Waits until all four icons have been loaded into their views.
        until(() -> { for (int i = 0; i < 4; i++) if (((ImageView) meters.getChildAt(i).findViewById(R.id.avatar_iv)).getDrawable() == null) return false; return true; });
        phone.back();
        phone.back();

        phone.type("search_tv", "301");
        // The search box's action on the building list searches houses across buildings and opens
        // the results screen.
        phone.action("search_tv");
        assertTrue(phone.top() instanceof SearchHouseActivity);
        until(() -> screenShows("301"));
        // House 301 is listed under building 2, unit 1, and nothing from building 1 matches it.
        assertTrue(screenShows("2栋") && screenShows("1单元") && !screenShows("1栋"));
        phone.clickText("301");
        assertTrue(phone.top() instanceof ChooseEndMeterActivity);
        until(() -> rows() == 1 && screenShows("电表"));
        phone.clickText("电表");
        until(() -> "表号：E210301".equals(screenText("electric_num_tv")));
    }

    @Test
    public void aProjectWithoutBuildingsKeepsItsScreenWhenTheSearchIsCleared() {
        menu("山城雅居");
        phone.click("electric_end_lt");
        until(() -> phone.top() instanceof ChooseHouseActivity);
        phone.type("search_tv", "1");
        phone.type("search_tv", "");
        // With no buildings to list, typing and clearing the search leave the empty building
        // screen open.
        assertTrue(phone.top() instanceof ChooseHouseActivity);
    }

    @Test
    public void totalReadingNeedsTypeReadingAndPhoto() {
        menu();
        phone.click("electric_total_lt");
        until(() -> screenShows("电表") && screenShows("水表"));
        phone.clickText("电表");
        assertTrue(phone.top() instanceof ChooseMeterActivity);
        assertTrue(screenShows("选择总表"));
        until(() -> rows() == 1 && screenShows("1号总电表"));
        assertTrue(screenShows("表号：TE0001") && screenShows("位置 配电房"));
        phone.clickText("1号总电表");
        assertTrue(phone.top() instanceof ElectricTotalActivity);
        until(() -> "1号总电表".equals(screenText("electric_title_tv")));

        // The total meter's checks come in order: reading type first, then the reading, then the
        // photo.
        saveExpecting("请选择抄表类型");
        phone.click("electric_charging_tv");
        assertTrue(phone.find("electric_charging_tv").isSelected());
        phone.click("electric_routing_tv");
        // The two type buttons are exclusive, so choosing one deselects the other.
        assertTrue(phone.find("electric_routing_tv").isSelected() && !phone.find("electric_charging_tv").isSelected());
        saveExpecting("请填写抄表数据");
        phone.type("electric_nowNum_tv", "6000");
        saveExpecting("请上传图片");
        takePhoto();
        completeSave("1号总电表", "6000");
    }

    @Test
    public void communalReadingNeedsReadingAndPhoto() {
        menu();
        phone.click("electric_apportionment_lt");
        until(() -> screenShows("电表") && screenShows("水表"));
        phone.clickText("电表");
        assertTrue(phone.top() instanceof ChooseMeterActivity);
        assertTrue(screenShows("选择分摊表"));
        until(() -> rows() == 2 && screenShows("电梯电表"));
        phone.clickText("电梯电表");
        assertTrue(phone.top() instanceof ElectricApportionmentActivity);
        until(() -> "电梯电表".equals(screenText("electric_title_tv")));

        // The apportionment meter has no reading type, so its checks start with the reading.
        saveExpecting("请填写抄表数据");
        phone.type("electric_nowNum_tv", "88.25");
        saveExpecting("请上传图片");
        takePhoto();
        completeSave("电梯电表", "88.25");
    }
}
