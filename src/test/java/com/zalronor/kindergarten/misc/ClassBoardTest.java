/*
 * Checks the class-board tab for a parent with data and for one without. parent1's board shows the
 * stub server's knowledge text, class notice, teacher remark and avatar, while parent2's board
 * shows a no-data toast every time the tab is entered.
 */
package com.zalronor.kindergarten.misc;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.ClassBoardActivity;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.host.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClassBoardTest extends AppSession {

	@Test
	public void classBoardShowsRemarkAroundAvatarAndNotices() {
		MainActivity main = login("parent1", "123456");
		main.findViewById(R.id.tab_message_board_bt_id).performClick();
		// After its tab is tapped, the page at index 2 is taken to be the class board.
		ClassBoardActivity board = (ClassBoardActivity) app.getPagerActivity(2);
		TextView knowledge = board.findViewById(R.id.knowledgeContent);
		// A non-empty knowledge text marks that the board's answer has been shown.
		TestHost.await("class board", WAIT, () -> knowledge.getText().length() > 0);

		assertEquals("春天气温变化大，早晚请给孩子适当添加衣物，预防感冒。", knowledge.getText().toString());
		assertEquals("本周五下午举行亲子手工活动，请家长准时参加。",
				((TextView) board.findViewById(R.id.classContent)).getText().toString());
		// The flow text view's text is read from its mText field by reflection.
		Object remark = ReflectionHelpers.getField(board.findViewById(R.id.flowTextView), "mText");
		assertEquals("宝宝这周表现很好，能主动和小朋友分享玩具，午睡也很安静。希望继续保持，多喝水，多吃蔬菜。", remark.toString());
		ImageView avatar = board.findViewById(R.id.babyImage);
		// The avatar counts as loaded once its bitmap is 16 px wide.
		TestHost.await("avatar", WAIT, () -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 16);
	}

	@Test
	public void emptyBoardTipsNoDataOnEveryVisit() {
		MainActivity main = login("parent2", "654321");
		main.findViewById(R.id.tab_message_board_bt_id).performClick();
		TestHost.await("no data tip", WAIT, () -> ShadowToast.showedToast("暂无数据"));
		// Resetting the toasts makes the second wait see only a new tip.
		ShadowToast.reset();
		// Leaving for the mail tab and coming back is the second visit.
		main.findViewById(R.id.tab_mail_box_bt_id).performClick();
		main.findViewById(R.id.tab_message_board_bt_id).performClick();
		TestHost.await("no data tip again", WAIT, () -> ShadowToast.showedToast("暂无数据"));
	}
}
