/*
 * Sends a mail from the mail-box tab as parent1 and follows it through the form's checks, the
 * confirm dialog and the server's log. A missing title and a missing content are each refused with
 * a toast and no dialog. Once both are filled in, the send button opens a confirm dialog whose
 * first button sends the mail. The form is then cleared, and the stub server's mails.log holds the
 * line.
 */
package com.zalronor.kindergarten.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.MailBoxActivity;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.host.TestHost;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MailBoxTest extends AppSession {

	@Test
	public void mailIsCheckedConfirmedAndKeptByTheServer() throws Exception {
		MainActivity main = login("parent1", "123456");
		main.findViewById(R.id.tab_mail_box_bt_id).performClick();
		ShadowLooper.idleMainLooper();
		MailBoxActivity mailBox = (MailBoxActivity) app.getPagerActivity(3);
		EditText title = mailBox.findViewById(R.id.mail_box_input_title_id);
		EditText content = mailBox.findViewById(R.id.mail_box_input_content_id);
		// The number of dialogs shown so far, so the test can show that refused sends add none.
		int dialogs = ShadowDialog.getShownDialogs().size();

		mailBox.findViewById(R.id.mail_box_send_button_id).performClick();
		assertEquals("请输入邮件标题", ShadowToast.getTextOfLatestToast());
		// nanoTime makes the subject unique, so a line from an earlier send cannot match the check
		// below.
		String subject = "Mail " + System.nanoTime();
		title.setText(subject);
		mailBox.findViewById(R.id.mail_box_send_button_id).performClick();
		assertEquals("请输入邮件内容", ShadowToast.getTextOfLatestToast());
		assertEquals("nothing to confirm yet", dialogs, ShadowDialog.getShownDialogs().size());

		content.setText("请问明天几点接孩子？");
		mailBox.findViewById(R.id.mail_box_send_button_id).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认发送", ((TextView) confirm.findViewById(R.id.common_dialog_title_id)).getText().toString());
		// The first button is taken to be confirm; the title check above makes sure this is the
		// right dialog.
		confirm.findViewById(R.id.common_dialog_first_button).performClick();
		TestHost.await("mail sent", WAIT, () -> ShadowToast.showedToast("邮件已发送"));

		// Both fields come back empty once the send succeeds.
		assertEquals("", title.getText().toString());
		assertEquals("", content.getText().toString());
		Path log = TestHost.server().getDataDir().resolve("mails.log");
		// The fields are joined by bars: account, user id 1001, 1, subject and content, then a
		// newline. Whatever comes before the first bar is not checked.
		assertTrue(new String(Files.readAllBytes(log), StandardCharsets.UTF_8)
				.contains("|parent1|1001|1|" + subject + "|请问明天几点接孩子？\n"));
	}
}
