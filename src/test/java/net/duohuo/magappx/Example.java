/*
 * Robolectric walkthrough that prints rather than asserts. It starts a PortalServer from
 * stubs/portal.json and points portal.url at it. It then opens a ContentStatementDialog with
 * current id "2", prints each row with its check state, and taps the first row. Next it loads
 * suggestions of three kinds into one AiCommentDataView and prints and taps the resulting rows.
 * awaitReply is shared with the other tests and lets each posted reply run before the next step
 * reads the views.
 */
package net.duohuo.magappx;

import static net.duohuo.magappx.common.comp.comment.AiCommentDataView.AiCommentType.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.alibaba.fastjson.*;

import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.view.ContentStatementDialog;
import net.duohuo.magappx.common.comp.comment.AiCommentDataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.FileInputStream;

import portal.PortalServer;

/** Runs both pieces against the portal stand-in serving stubs/portal.json. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** Waits up to 2 s for a reply on the main looper, then runs it. */
    public static void awaitReply() throws InterruptedException {
        // The loop ends as soon as the main looper holds a queued task, after at most 200 sleeps
        // of 10 ms; if nothing arrives, idle() runs nothing and the views keep their old state.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // try-with-resources closes the server socket when the walkthrough ends or throws.
        try (PortalServer portal = new PortalServer(JSON.parseObject(new FileInputStream("stubs/portal.json"), JSONObject.class))) {
            // This must be set before the first request, because Net reads the property at fetch
            // time.
            System.setProperty("portal.url", portal.url());
            ContentStatementDialog dialog = new ContentStatementDialog(context, "2", (name, id) -> System.out.println("picked " + name + ", id " + id));
            dialog.show();
            awaitReply();
            ViewGroup box = dialog.findViewById(R.id.statement_box);
            for (int i = 0; i < box.getChildCount(); i++) {
                View row = box.getChildAt(i);
                // Rows whose check icon is shown get " [checked]" appended.
                System.out.println(((TextView) row.findViewById(R.id.content)).getText() + (row.findViewById(R.id.check_icon).isShown() ? " [checked]" : ""));
            }
            // The tap reaches the printing callback with the row's name and id, and the dialog's
            // showing state is printed afterwards.
            box.getChildAt(0).performClick();
            System.out.println("dialog showing: " + dialog.isShowing());

            ViewGroup rows = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_ai_comment, null);
            AiCommentDataView comments = new AiCommentDataView(context, rows);
            comments.setAiCommentCallback(comment -> System.out.println("tapped " + comment));
            // Each pair is a kind constant and a content id, and the id becomes a string through
            // "" + kind[1].
            for (int[] kind : new int[][]{{TYPE_SHARE, 101}, {TYPE_VIDEO, 202}, {TYPE_INFO, 303}}) {
                AiCommentDataView.loadAiComment(comments, new AiCommentDataView.AiCommentType(kind[0], "" + kind[1]), null);
                // Waiting after each load applies every reply before the next request starts.
                awaitReply();
            }
            for (int i = 0; i < rows.getChildCount(); i++) {
                System.out.println("suggestion: " + ((TextView) rows.getChildAt(i)).getText());
            }
            // Tapping the first suggestion row passes its comment to the printing callback.
            rows.getChildAt(0).performClick();
        }
    }
}
