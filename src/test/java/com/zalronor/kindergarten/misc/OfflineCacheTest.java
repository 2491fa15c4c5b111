/*
 * Checks that the baby-show and newest-notice lists, and their images, are written to the
 * external-storage cache, and that the next start shows the cached page before the server's. The
 * test mounts a fake SD card, logs in and waits for the cache files. It then alters the cached
 * JSON so the copies can be told apart and builds a new MainActivity only as far as create. In
 * that gap, observers are registered on the two list adapters to record each change's first title,
 * so the order of cached and fresh pages can be asserted.
 */
package com.zalronor.kindergarten.misc;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;
import android.os.Environment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.container.adapter.BabyShowAdapter;
import com.zalronor.kindergarten.app.container.adapter.NewestNoticeAdapter;
import com.zalronor.kindergarten.app.container.pull.PullToRefreshListView;
import com.zalronor.kindergarten.host.TestHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest extends AppSession {

	private File json;

	private ListView list(int tab, int id) {
		// Each tab's pull list wraps the real ListView, which getRefreshableView returns.
		return ((PullToRefreshListView) app.getPagerActivity(tab).findViewById(id)).getRefreshableView();
	}

	private ListAdapter adapter(int tab, int id) {
		// The ListView holds a HeaderViewListAdapter, and the app's own adapter sits inside it.
		return ((HeaderViewListAdapter) list(tab, id).getAdapter()).getWrappedAdapter();
	}

	/** Records the first title the list holds each time it changes. */
	private static List<String> watch(ListAdapter adapter, Supplier<String> firstTitle) {
		List<String> shown = new ArrayList<>();
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Runs on every data-set change, so shown collects the first title of each state
				// in the order the states arrived.
				shown.add(firstTitle.get());
			}
		});
		return shown;
	}

	private static boolean last(List<String> shown, String title) {
		// False for an empty list, so a wait keeps going until at least one change has come.
		return !shown.isEmpty() && shown.get(shown.size() - 1).equals(title);
	}

	/** Makes a cached page differ from the server's, as an older copy would. */
	private void stale(String prefix, String from, String to) throws Exception {
		for (File f : json.listFiles()) {
			// Every file whose name starts with the prefix is read and written back as UTF-8, with
			// every occurrence replaced.
			if (f.getName().startsWith(prefix))
				Files.write(f.toPath(), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
						.replace(from, to).getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void listsAndImagesAreCachedAndServedFirstOnTheNextLoad() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		// Registers 100000 blocks, 50000 of them free and available, for the SD path, so a
		// free-space check on the card sees room.
		ShadowStatFs.registerStats(sd, 100000, 50000, 50000);
		new File(sd, "kindergarten/image").mkdirs(); // one of the two folders is already there
		MainActivity main = login("parent1", "123456");
		main.findViewById(R.id.tab_newest_notice_bt_id).performClick();
		json = new File(sd, "kindergarten/json");
		File image = new File(sd, "kindergarten/image");
		List<String> images = Arrays.asList("king2uploadnews.jpg", "king2uploadphoto1.jpg", "king2uploadphoto2.jpg");
		// Both JSON files, one per list, and all three image names must be there; the image folder
		// may hold more files.
		TestHost.await("cached lists and images", WAIT,
				() -> json.list().length == 2 && Arrays.asList(image.list()).containsAll(images));
		String[] names = json.list();
		Arrays.sort(names);
		// Sorting puts babyshow before newestNotice. Each name carries the user id, page index and
		// page size of its request.
		assertEquals("kindergarten-babyshow-list&userid-1001&page_index-1&page_count-12.cache", names[0]);
		assertEquals("kindergarten-newestNotice-list&userid-1001&page_index-1&page_count-10.cache", names[1]);

		// Swaps a title in each cached page, so a list showing the new title came from the cache
		// and one showing the original came from the server.
		stale("kindergarten-babyshow-list", "春游 1", "缓存的照片");
		stale("kindergarten-newestNotice-list", "春季运动会通知", "缓存的通知");
		app.clearPagerActivity(); // the next start: no tab pages yet (signIn empties the image memory cache)
		// Only create runs here, so the observers are attached before the rest of the life cycle
		// runs.
		ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class,
				signIn("parent1", "123456")).create();
		// Tab 0 is baby show and tab 1 is newest notice, each cast to the app's adapter class.
		BabyShowAdapter babyShow = (BabyShowAdapter) adapter(0, R.id.baby_show_refresh_listview_id);
		NewestNoticeAdapter notices = (NewestNoticeAdapter) adapter(1, R.id.newest_notice_refresh_listview_id);
		List<String> photos = watch(babyShow, () -> babyShow.getmEntities().get(0).getTitle());
		List<String> titles = watch(notices, () -> notices.getmEntities().get(0).getTitle());
		// Finishes the life cycle by hand and taps the notice tab, as the first run did, so that
		// both lists load.
		next.start().postCreate(null).resume().visible().get().findViewById(R.id.tab_newest_notice_bt_id).performClick();
		// Ends when the latest first title of each list is the server's one.
		TestHost.await("the server's pages", WAIT, () -> last(photos, "春游 1") && last(titles, "春季运动会通知"));
		// The first recorded change of each list is its cached copy, so the cache was shown before
		// the server's answer.
		assertEquals("cached page first", "缓存的照片", photos.get(0));
		assertEquals("cached page first", "缓存的通知", titles.get(0));
	}
}
