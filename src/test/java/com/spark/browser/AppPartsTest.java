/*
 * Robolectric tests for app parts. They cover the update service with its download-complete
 * handling, the preferences content provider, crash logging, a set of custom views, a paging
 * RecyclerView layout manager, JSON beans and the signature hash. Shared fields give every test
 * the application, a resumed Activity, one signature used as the app's own, and a list that
 * records callbacks in order. Helpers start the update service, fake a finished download, call the
 * provider and force a view to an exact size.
 */
package com.spark.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.calsanor.SignatureTool;
import com.google.gson.Gson;
import com.spark.base.view.BaseImageView;
import com.spark.base.view.BaseToobarView;
import com.spark.base.view.EmptyErrorView;
import com.spark.base.view.HorizontalViewPager;
import com.spark.base.view.ItemClickView;
import com.spark.base.view.RatioImageView;
import com.spark.base.view.ShareItemView;
import com.spark.base.viewpager.OnPageChangeListener;
import com.spark.base.viewpager.ViewPagerLayoutManager;
import com.spark.browser.homepage.bean.HotNewsBean;
import com.spark.browser.homepage.bean.ImageBean;
import com.spark.browser.me.update.UpdateService;
import com.spark.browser.me.update.VersionBean;

import lib.core.feature.crash.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Update, preferences provider, crash log, views, paging list, beans and signature. */
@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup takes the activity through create, start and resume, so views built on it can be
     * attached and can finish it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * In the update tests this is the app's own signature. A downloaded APK counts as matching
     * only when it carries the same certificate.
     */
    private final Signature[] signed = {new Signature("0a0b")};
    /**
     * Callbacks append here, so assertions can check both what was heard and the order.
     */
    private final List<Object> heard = new ArrayList<>();

    /**
     * Starts UpdateService with the given URL as its extra, using flags 0 and start id 1, and
     * returns the running service so a test can check whether it stopped itself.
     */
    private UpdateService update(String url) {
        Intent intent = new Intent().putExtra(UpdateService.EXTRA_DOWNLOAD_URL, url);
        return Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Fakes the end of a download. It signs the installed app with signed, registers package info
     * for Download/myApp.apk, announces that the latest request is complete, and returns the
     * install activity started in response, or null when none was started.
     */
    private Intent downloaded(String packageName, Signature signature) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signed;
        PackageInfo apk = new PackageInfo();
        apk.packageName = packageName;
        apk.signatures = new Signature[] {signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                Environment.getExternalStoragePublicDirectory("Download") + "/myApp.apk", apk);
        // The request count minus one is used as the download id, so the completion always refers
        // to the most recent request.
        long last = shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount() - 1;
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, last));
        // Idling the main looper lets the broadcast receiver run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void updateInstallsTheApk() {
        // One call enqueues a single request, which is request 0 below.
        UpdateService service = update("http://e/a.apk");
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals("http://e/a.apk", shadowOf(request).getUri().toString());

        Intent install = downloaded(app.getPackageName(), signed[0]);
        // The install intent points at the file the download was written to and carries the APK
        // MIME type. The service then stops itself.
        assertEquals(shadowOf(request).getDestination(), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void noUrlStopsTheUpdate() {
        // A null URL stops the service at once, and no download is enqueued.
        assertTrue(shadowOf(update(null)).isStoppedBySelf());
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void otherApkOpensNothing() {
        update("http://e/a.apk");
        // A different package name is refused even with the right signature. The next line refuses
        // the right package with a different signature. Both reuse the same completed download id.
        assertNull(downloaded("com.other", signed[0]));
        assertNull(downloaded(app.getPackageName(), new Signature("0c0d")));
    }

    @Test
    public void anotherDownloadLeavesTheUpdate() {
        UpdateService service = update("http://e/a.apk");
        // This second enqueue makes the latest id belong to the zip download, so the completion
        // sent next is not the update's.
        app.getSystemService(DownloadManager.class).enqueue(new DownloadManager.Request(Uri.parse("http://e/b.zip")));
        assertNull(downloaded(app.getPackageName(), signed[0]));
        // The service keeps waiting because its own download has not finished.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Calls a method on the app's preferences provider. arg selects the preference file, and
     * extras carry the keys and values.
     */
    private Bundle call(String method, String arg, Bundle extras) {
        return app.getContentResolver().call(
                Uri.parse("content://com.spark.browser.multi_sp_provider"), method, arg, extras);
    }

    @Test
    public void providerEditsPreferences() {
        Bundle values = new Bundle();
        // A string set is stored next to the int added below, so both value kinds pass through the
        // provider.
        values.putSerializable("set", new HashSet<>(List.of("x")));
        call("add", "", values);
        Bundle update = new Bundle();
        update.putInt("i", 3);
        // A null arg and the "" used for add reach the same file. It is the default shared
        // preferences, as the check after the update shows.
        call("update", null, update);
        values.putAll(update);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("i", 0));
        // values now holds both the set and i=3, so queryAll must return exactly those two
        // entries.
        assertEquals(values.toString(), call("queryAll", null, null).toString());
        // delete removes the keys named in the bundle. Only i is named, so just the set remains
        // and the size is 1.
        call("delete", null, update);
        assertEquals(1, call("queryAll", null, null).size());
        // deleteAll clears the file, and queryAll then returns an empty bundle.
        call("deleteAll", null, null);
        assertEquals(0, call("queryAll", null, null).size());
    }

    @Test
    public void queryHasDefaults() {
        // One bundle serves as both input and output. It first stores k in the file "other", and
        // is then reused as the query, with each value acting as the default.
        Bundle asked = new Bundle();
        asked.putString("k", "stored");
        call("add", "other", asked);
        asked.putString("k", "default");
        asked.putInt("missing", 7);
        Bundle answer = call("query", "other", asked);
        // The stored value wins over the default for k. The key that was never stored comes back
        // with its default, 7.
        assertEquals(List.of("stored", 7), List.of(answer.get("k"), answer.get("missing")));
    }

    @Test
    public void unknownMethodAnswersNull() {
        // Both an empty name and an unknown name return null instead of throwing.
        assertNull(call("", null, new Bundle()));
        assertNull(call("drop", null, new Bundle()));
    }

    @Test
    public void crashIsLoggedAndHandedOn() throws Exception {
        // A recording handler is installed first, so the reporter captures it as the handler to
        // chain to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> heard.add(e));
        // A fresh instance is used, not the singleton, so an init done by earlier code cannot make
        // this init return early.
        CrashReporter reporter = new CrashReporter();
        reporter.init(app);
        // The second init must install nothing, or the reporter would capture itself and record
        // the crash twice.
        reporter.init(app);
        Throwable boom = new Error("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        // The singleton is left installed afterwards, so the recording lambda does not stay as the
        // process handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter.getInstance());
        // The crash reached the earlier handler exactly once and unchanged.
        assertEquals(List.of(boom), heard);
        // The appended trace includes the throwable's toString, "java.lang.Error: boom".
        assertTrue(Files.readString(app.getFilesDir().toPath().resolve("crash.log")).contains("Error: boom"));
    }

    @Test
    public void signatureHashOrMinusOne() {
        // The default test package has no signatures, which gives -1.
        assertEquals(-1, SignatureTool.getSignature(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signed;
        // Once signed, the result is the hashCode of the first signature.
        assertEquals(signed[0].hashCode(), SignatureTool.getSignature(app));
    }

    /**
     * Measures with EXACTLY specs, so the view is offered exactly these pixels, and lays it out at
     * the origin so scroll and size values are final.
     */
    private static void size(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void viewsWork() {
        // The toolbar's left button finishes the activity that hosts it.
        new BaseToobarView(activity).findViewById(R.id.left_button).performClick();
        assertTrue(activity.isFinishing());
        // With theme_mode 1 in the default preferences, a toolbar built on AppTheme gets the white
        // theme colour as its background.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("theme_mode", 1).commit();
        assertEquals(app.getColor(R.color.base_theme_white_color),
                ((ColorDrawable) new BaseToobarView(new ContextThemeWrapper(activity, R.style.AppTheme)).getBackground()).getColor());

        HorizontalViewPager pager = new HorizontalViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object page) { return view == page; }
            public Object instantiateItem(ViewGroup parent, int position) {
                View page = new View(activity);
                parent.addView(page);
                return page;
            }
        });
        // The pager is attached to the window, so pages can be created and laid out.
        activity.setContentView(pager);
        size(pager, 100, 100);
        pager.setCurrentItem(1);
        // Each page is 100 px wide, so page 1 starts at a scroll offset of 1 × 100 = 100.
        assertEquals(100, pager.getScrollX());

        // The leftImage and title attributes are read when the view is constructed. The checks
        // show the title text set and the left image given a background.
        ItemClickView item = new ItemClickView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftImage, "@drawable/round_default_image")
                .addAttribute(R.attr.title, "Item").build());
        assertEquals("Item", ((TextView) item.findViewById(R.id.item_click_title)).getText().toString());
        assertNotNull(item.findViewById(R.id.item_click_left_image).getBackground());

        EmptyErrorView empty = new EmptyErrorView(activity);
        empty.setButtongOnclickListener(v -> heard.add("retry"));
        empty.findViewById(R.id.button).performClick();
        ShareItemView share = new ShareItemView(activity);
        share.setShareOnclickListener(v -> heard.add("share"));
        share.findViewById(R.id.share_image).performClick();
        // Each click reached its own listener, in click order.
        assertEquals(List.of("retry", "share"), heard);

        BaseImageView image = new BaseImageView(activity);
        image.loadImageWithDefault("http://e/a.png");
        // Right after the call, the view shows the default drawable built from
        // round_default_image.
        assertEquals(R.drawable.round_default_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ratioImageSizes() {
        // Ratio 1.5 based on height: the width is derived from the height and the offered width is
        // ignored.
        RatioImageView view = new RatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratio, "1.5").addAttribute(R.attr.ratio_base, "by_height").build());
        size(view, 10, 200);
        // 200 × 1.5 = 300, even though only 10 px of width were offered.
        assertEquals(300, view.getMeasuredWidth());
        view.setRatio(2f, true);
        size(view, 10, 200);
        // After setRatio(2f, true), the same height gives 200 × 2 = 400.
        assertEquals(400, view.getMeasuredWidth());
        view.setRationType(RatioImageView.RatioType.BY_WIDTH);
        size(view, 300, 10);
        // Based on width, the height is the width divided by the ratio: 300 / 2 = 150.
        assertEquals(150, view.getMeasuredHeight());
    }

    @Test
    public void pagingListReportsPages() {
        // Vertical paging over three pages, each 100 px tall in a 100 px list, so exactly one page
        // fills the screen.
        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(activity, RecyclerView.VERTICAL);
        manager.setPageListener(new OnPageChangeListener() {
            // The listener gets attach, page-selected and detach events, and each is recorded as
            // text so the order can be asserted.
            public void onAttached(RecyclerView view) { heard.add("attached"); }
            public void onDetached(RecyclerView view) { heard.add("detached"); }
            public void onPageSelected(int position, boolean isLast) { heard.add(position + " " + isLast); }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View page = new View(activity);
                page.setMinimumHeight(100);
                return new RecyclerView.ViewHolder(page) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            public int getItemCount() { return 3; }
        });
        activity.setContentView(list);
        size(list, 100, 100);
        // The first idle state after layout reports page 0, which is not the last of three.
        manager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.scrollToPosition(2);
        size(list, 100, 100);
        // After jumping to page 2 and laying out again, the idle state reports 2 as the last page.
        manager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Replacing the content detaches the list, which yields the final "detached".
        activity.setContentView(new View(activity));
        assertEquals(List.of("attached", "0 false", "2 true", "detached"), heard);
    }

    private static <T> T bean(String json, Class<T> type) {
        // Gson's fromJson on a string parses leniently, so the unquoted keys and single-quoted
        // strings used below are accepted.
        return new Gson().fromJson(json, type);
    }

    @Test
    public void beansAnswer() {
        HotNewsBean two = bean("{urls:['a','b'],hotCount:12345}", HotNewsBean.class);
        HotNewsBean none = bean("{hotCount:9999}", HotNewsBean.class);
        // The view type follows the number of URLs: 2 for two, 0 for none, and 3 for three. The
        // hot count text uses units of ten thousand with one decimal once the count reaches that
        // size (12345 gives 1.2万) and stays whole below it (9999). With no URLs, the first URL is
        // "".
        assertEquals(List.of(2, "热度 1.2万", "a", 0, "热度 9999", "", 3), List.of(two.getViewType(),
                two.getHotCountText(), two.getFirstUrl(), none.getViewType(), none.getHotCountText(),
                none.getFirstUrl(), bean("{urls:[1,2,3]}", HotNewsBean.class).getViewType()));
        // A bean with only imgFirst gives a one-item URL list holding that value.
        assertEquals(List.of("f"), bean("{imgFirst:'f'}", ImageBean.class).getImgUrls());
        // The version tag joins versionName and downloadUrl with "_": "2.0" and "u" give "2.0_u".
        assertEquals("2.0_u", bean("{versionName:'2.0',downloadUrl:'u'}", VersionBean.class).getVersionTag());
    }
}
