/*
 * Tests Dictionary_Activity against its database. The first start copies wordbook.db into the
 * files folder, the list grows by 500 words each time it is scrolled to the end, and the search
 * box filters by prefix. Tapping a word opens its meaning, and back leaves the detail and then the
 * screen. Background work is awaited through waitForBackgroundTasks, which reads the latest
 * dialog, so a dialog must have been shown before it is called.
 */
package com.eltefen.freeworlddictionary.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltefen.freeworlddictionary.bibledictionary.Launcher_Activity;
import com.eltefen.freeworlddictionary.bibledictionary.R;
import com.eltefen.freeworlddictionary.database.WordDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Dictionary_ActivityTest {

    /**
     * The scrolling test writes this file itself before starting the activity, so the activity is
     * expected to use an existing file rather than copy over it.
     */
    private final File databaseFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wordbook.db");

    @Test
    public void firstStartCopiesTheDatabaseAndListsItsWordsOnce() throws Exception {
        assertFalse(databaseFile.exists());
        ActivityController<Dictionary_Activity> first = Robolectric.buildActivity(Dictionary_Activity.class).setup();
        waitForBackgroundTasks();
        assertTrue(databaseFile.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The bundled database holds 43 words; a second start on the already copied file must show
        // the same 43, not a doubled list.
        assertEquals(43, first.get().adapter.getItemCount());
        assertEquals("Abscess", rowText(first.get(), 0));
        first.pause().stop().destroy();

        Dictionary_Activity again = start();
        assertEquals(43, again.adapter.getItemCount());
    }

    @Test
    public void scrollingToTheLastRowAppendsTheNextWordsUntilAllAreListed() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        db.execSQL("CREATE TABLE wordbook (id INTEGER, a TEXT, b TEXT, langFullWord TEXT, c TEXT, d TEXT, meaning TEXT)");
        for (int i = 0; i < 1234; i++) {
            db.execSQL("INSERT INTO wordbook VALUES (?, '', '', ?, '', '', ?)",
                    new Object[]{i, String.format("Word%04d", i), "meaning " + i});
        }
        db.close();
        final Dictionary_Activity dictionary = start();
        assertEquals(500, dictionary.adapter.getItemCount());
        EditText search = dictionary.findViewById(R.id.Title_Edit);
        // A search, a scroll while filtered and a clear run first, so the paging below also checks
        // that clearing the search resets the list to its first 500 words.
        search.setText("Word");
        scrollToTheEnd(dictionary);
        search.setText("Word1");
        search.setText("");
        dictionary.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        final List<Integer> insertedRowTypes = new ArrayList<>();
        // Records the view type at the start of each insertion, to check that reaching the end
        // first adds exactly one row of type 1, the loading row.
        dictionary.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                insertedRowTypes.add(dictionary.adapter.getItemViewType(positionStart));
            }
        });

        // Counts after each scroll: 500 grows to 1000, then to 1234 when only 234 remain, and a
        // third scroll still shows the loading row but adds nothing.
        for (int listed : new int[]{1000, 1234, 1234}) {
            insertedRowTypes.clear();
            scrollToTheEnd(dictionary);
            assertEquals("the loading row", Arrays.asList(1), insertedRowTypes);
            waitForBackgroundTasks();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(listed, dictionary.adapter.getItemCount());
        }
        for (int i = 0; i < 1234; i++) {
            assertEquals(String.format("Word%04d", i), dictionary.adapter.words.get(i));
        }
    }

    @Test
    public void typingListsTheWordsThatBeginWithIt() throws Exception {
        Dictionary_Activity dictionary = start();
        EditText search = dictionary.findViewById(R.id.Title_Edit);
        search.setText("hy");
        // Prefix matching ignores case: hy lists the two words that start with Hy.
        assertEquals("[Hypertension, Hypoglycemia]", dictionary.adapter.words.toString());
        search.setText("Zz");
        assertEquals(0, dictionary.adapter.getItemCount());
        search.setText("");
        assertEquals(43, dictionary.adapter.getItemCount());
        // The count changes at once, but rows are only bound after a layout pass, so the looper
        // runs before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Abscess", rowText(dictionary, 0));
    }

    @Test
    public void tappingAWordShowsItsMeaningAndBackReturnsToTheListThenHome() throws Exception {
        Dictionary_Activity dictionary = start();
        View list = dictionary.findViewById(R.id.relect_view);
        TextView meaning = dictionary.findViewById(R.id.pronunciation_data);
        ImageView backdrop = dictionary.findViewById(R.id.bg_set);
        assertNotNull(backdrop.getDrawable());

        tapRow(dictionary, 1);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, backdrop.getVisibility());
        assertEquals(View.VISIBLE, dictionary.findViewById(R.id.view_detail).getVisibility());
        assertEquals("Acute (adjective)\nDescribes an illness or symptom that starts suddenly and lasts a short time.",
                meaning.getText().toString());

        // With the detail open, back only returns to the list; with the list showing, back opens
        // Launcher_Activity and finishes.
        dictionary.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, dictionary.findViewById(R.id.view_detail).getVisibility());
        assertFalse(dictionary.isFinishing());

        tapRow(dictionary, 0);
        dictionary.findViewById(R.id.backpress_detail).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        dictionary.onBackPressed();
        assertEquals(Launcher_Activity.class.getName(),
                shadowOf(dictionary).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dictionary.isFinishing());
    }

    @Test
    public void loadingMoreChangesTheListOnTheMainThreadOnly() throws Exception {
        Dictionary_Activity dictionary = start();
        List<Runnable> background = new ArrayList<>();
        // Work handed to the AsyncTask executor is kept in a list instead of being run, so the
        // test can run the load-more task on a thread it controls.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        scrollToTheEnd(dictionary);
        // Lay the loading row out first, so a view change from the worker reaches the window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The queued task runs on a separate thread and is joined. The dialog must then close and
        // the list must keep its 43 words, which holds only if the list is changed back on the
        // main thread.
        Thread worker = new Thread(background.get(0));
        worker.start();
        worker.join();
        waitForBackgroundTasks();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(43, dictionary.adapter.getItemCount());
    }

    @Test
    public void searchesAndPagesShareOneDatabaseConnection() throws Exception {
        WordDatabase database = start().database;
        // Casting to SQLiteCursor exposes the connection behind each cursor, so searches and the
        // full list are expected to share one open database.
        SQLiteDatabase first = ((SQLiteCursor) database.searchWords("a")).getDatabase();
        assertSame(first, ((SQLiteCursor) database.searchWords("b")).getDatabase());
        assertSame(first, ((SQLiteCursor) database.getAllWords()).getDatabase());
    }

    private Dictionary_Activity start() throws InterruptedException {
        Dictionary_Activity dictionary = Robolectric.buildActivity(Dictionary_Activity.class).setup().get();
        waitForBackgroundTasks();
        return dictionary;
    }

    /** Waits until the background task that the activity started has closed its "Please Wait..." dialog. */
    private static void waitForBackgroundTasks() throws InterruptedException {
        // Polls every 10 ms for at most ten seconds, idling the main looper each time so the
        // task's result can reach it and close the dialog. At the deadline it stops silently and
        // leaves the failure to the test's asserts.
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < deadline);
    }

    private static void scrollToTheEnd(Dictionary_Activity dictionary) {
        // Laying out the last position is what makes the list ask for more words, so the looper is
        // idled after the scroll.
        dictionary.recyclerView.scrollToPosition(dictionary.adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Dictionary_Activity dictionary, int position) {
        return dictionary.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Dictionary_Activity dictionary, int position) {
        return ((TextView) row(dictionary, position).findViewById(R.id.tvItem)).getText().toString();
    }

    private static void tapRow(Dictionary_Activity dictionary, int position) {
        row(dictionary, position).findViewById(R.id.tvItem).performClick();
    }
}
