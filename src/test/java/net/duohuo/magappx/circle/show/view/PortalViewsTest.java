/*
 * Robolectric tests of ContentStatementDialog and AiCommentDataView against a PortalServer built
 * from inline JSON. Each test instance gets its own server, view box and result list. The
 * constructor points portal.url at that server, and @After closes it. The open and load helpers
 * each wait through awaitReply for the posted reply before returning. got collects whatever the
 * callbacks pass, so its order records the order of the calls.
 */
package net.duohuo.magappx.circle.show.view;

import static net.duohuo.magappx.Example.awaitReply;
import static net.duohuo.magappx.common.comp.comment.AiCommentDataView.AiCommentType.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.view.*;
import android.widget.TextView;

import com.alibaba.fastjson.*;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.comment.AiCommentDataView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import butterknife.*;
import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class PortalViewsTest {

    /**
     * Declarations are A with id 1 and B with id 2. Each kind has one suggestion, for content id
     * "7" only; the server answers any other id with an empty array.
     */
    private final PortalServer portal = new PortalServer(JSON.parseObject("{'declarations':[{'id':'1','name':'A'},{'id':'2','name':'B'}],"
            + "'share':{'7':['s']},'video':{'7':['v']},'info':{'7':['i']}}"));
    private final ViewGroup box = (ViewGroup) LayoutInflater.from(getApplication()).inflate(R.layout.view_ai_comment, null);
    private final AiCommentDataView comments = new AiCommentDataView(getApplication(), box);
    private final List<Object> got = new ArrayList<>();

    public PortalViewsTest() throws Exception {
        // JUnit makes a new instance for each test, so each test's requests go to its own server
        // port.
        System.setProperty("portal.url", portal.url());
    }

    @After
    public void stopPortal() throws Exception {
        portal.close();
    }

    private ContentStatementDialog open(ContentStatementDialog.CheckCallback callback) throws Exception {
        ContentStatementDialog dialog = new ContentStatementDialog(getApplication(), "2", callback);
        dialog.show();
        awaitReply();
        return dialog;
    }

    private void load(int kind, String contentId) throws Exception {
        // The test expects each answered load to pass its suggestion array to got.
        AiCommentDataView.loadAiComment(comments, new AiCommentDataView.AiCommentType(kind, contentId), got::add);
        awaitReply();
    }

    private static List<String> texts(ViewGroup rows, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child must hold a TextView with the given id, or the cast or getText call
            // fails.
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsDeclarationsChecksCurrentAndReportsPick() throws Exception {
        ContentStatementDialog dialog = open((name, id) -> got.addAll(List.of(name, id)));
        assertEquals(List.of("A", "B"), texts(dialog.statementBox, R.id.content));
        // A, whose id differs from the current "2", has its icon INVISIBLE rather than GONE, while
        // B's is VISIBLE.
        assertEquals(View.INVISIBLE, dialog.statementBox.getChildAt(0).findViewById(R.id.check_icon).getVisibility());
        assertEquals(View.VISIBLE, dialog.statementBox.getChildAt(1).findViewById(R.id.check_icon).getVisibility());
        dialog.statementBox.getChildAt(0).performClick();
        // The callback gets the name first, then the id, and the pick closes the dialog.
        assertEquals(List.of("A", "1"), got);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutCallbackThenCloseThenUnbindThenFailedRequest() throws Exception {
        ContentStatementDialog dialog = open(null);
        // Without a callback, a tap on a row leaves the dialog open.
        dialog.statementBox.getChildAt(0).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        // Binding again yields a fresh Unbinder; unbinding it nulls statementBox and removes the
        // close listener, and a second unbind throws.
        Unbinder binding = ButterKnife.bind(dialog);
        binding.unbind();
        assertNull(dialog.statementBox);
        assertFalse(dialog.findViewById(R.id.close).hasOnClickListeners());
        assertThrows(IllegalStateException.class, binding::unbind);

        // With the server closed the fetch fails, Result is empty, and the reopened dialog has no
        // rows.
        portal.close();
        assertEquals(0, open(null).statementBox.getChildCount());
    }

    @Test
    public void showsOneRowPerSuggestionAndReportsTap() {
        comments.setAiCommentCallback(got::add);
        comments.setData(JSON.parseArray("['a','b']"));
        assertEquals(List.of("a", "b"), texts(box, R.id.text));
        assertEquals(View.VISIBLE, box.getVisibility());
        // Tapping the second row reports its text "b".
        box.getChildAt(1).performClick();
        assertEquals(List.of("b"), got);
        // An empty array hides the box.
        comments.setData(new JSONArray());
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void loadsOnlyKnownKindsEachFromItsEndpoint() throws Exception {
        // Of the five loads, got expects four arrays. Kind 9 is none of the three constants and
        // adds nothing. Content id 8 is absent from the data, so it yields the server's empty
        // array, and the box stays hidden.
        load(9, "7");
        load(TYPE_SHARE, "8");
        assertEquals(View.GONE, box.getVisibility());
        load(TYPE_SHARE, "7");
        load(TYPE_VIDEO, "7");
        load(TYPE_INFO, "7");
        assertEquals(JSON.parseArray("[[],['s'],['v'],['i']]"), got);
        // The box is expected to hold the rows of all three answered loads together.
        assertEquals(List.of("s", "v", "i"), texts(box, R.id.text));
    }
}
