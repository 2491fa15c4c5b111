package com.zalronor.kindergarten.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import com.zalronor.kindergarten.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Drift guard: the hand-written R.java and the ids aapt gives res/ must agree. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** R.java itself, and the classes of other versions that nothing starts (README): they name resources res/ leaves out. */
	private static final List<String> DEAD = Arrays.asList("R.java", "MessageBoardAdapter.java",
			"NewestNoticeAdapterBackUp.java", "JPushBroadCastBackUp.java", "NewestNoticeImageView.java",
			"GeneralEditText.java", "BabyAvatarListener.java");

	@Test
	public void rJavaIdsMatchTheApkAndEveryLiveReferenceResolves() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pkg = "com.zalronor.kindergarten";
		List<String> drift = new ArrayList<>();
		int defined = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			if (type.getSimpleName().equals("styleable"))
				continue;
			for (Field f : type.getFields()) {
				String name = f.getName(), kind = type.getSimpleName();
				int value = f.getInt(null), found = res.getIdentifier(name, kind, pkg);
				String atValue = null;
				try {
					atValue = res.getResourceName(value);
				} catch (Resources.NotFoundException e) {
					// nothing in the apk at this id
				}
				if (found == 0 && atValue == null)
					continue;
				defined++;
				if (found != value || atValue == null || !atValue.endsWith(kind + "/" + name))
					drift.add(kind + "/" + name + " R=0x" + Integer.toHexString(value) + " apk=0x"
							+ Integer.toHexString(found) + " at R's id: " + atValue);
			}
		}
		for (int attr : concat(R.styleable.CalculateWH, R.styleable.TypeFonts))
			if (!res.getResourceName(attr).contains(":attr/"))
				drift.add("styleable attr 0x" + Integer.toHexString(attr));

		Pattern ref = Pattern.compile("\\bR\\.(anim|attr|color|dimen|drawable|id|layout|string|style)\\.(\\w+)");
		List<Path> sources;
		try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
			sources = walk.filter(p -> p.toString().endsWith(".java"))
					.filter(p -> !DEAD.contains(p.getFileName().toString())).collect(Collectors.toList());
		}
		int refs = 0;
		for (Path source : sources) {
			Matcher m = ref.matcher(new String(Files.readAllBytes(source), "UTF-8"));
			while (m.find()) {
				refs++;
				if (res.getIdentifier(m.group(2), m.group(1), pkg) == 0)
					drift.add("unresolved " + m.group() + " in " + source.getFileName());
			}
		}
		assertEquals("drift:\n" + String.join("\n", drift), 0, drift.size());
		assertTrue("resources checked: " + defined + ", references: " + refs, defined > 100 && refs > 100);
	}

	private static int[] concat(int[] a, int[] b) {
		int[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
