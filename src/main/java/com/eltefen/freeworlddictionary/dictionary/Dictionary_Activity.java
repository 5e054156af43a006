/*
 * Shows the dictionary's word list in a RecyclerView, loaded from a WordDatabase in pages of 500
 * rows, with a search box and a detail panel for one word's meaning. onCreate copies the database
 * if it is missing, builds the views and adapter, then runs InitialLoadTask to fill the shared
 * words, meanings and wordIds lists off the main thread. Scrolling to the last row of the full
 * list starts LoadMoreTask, which appends a null placeholder row, reads the next page and merges
 * it on the main thread; the loadingMore flag keeps a second task from starting. Typing swaps the
 * adapter to search results, and clearing the text restores the full lists.
 */
package com.eltefen.freeworlddictionary.dictionary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltefen.freeworlddictionary.database.WordDatabase;
import com.eltefen.freeworlddictionary.bibledictionary.AdController;
import com.eltefen.freeworlddictionary.bibledictionary.Launcher_Activity;
import com.eltefen.freeworlddictionary.bibledictionary.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class Dictionary_Activity extends AppCompatActivity {
    /**
     * Row id from column 0 for each entry, kept in step with words and meanings by index.
     */
    public ArrayList<String> wordIds = new ArrayList<>();

    /**
     * Word text from column 3; a trailing null marks the loading row while a page is being
     * fetched.
     */
    public ArrayList<String> words = new ArrayList<String>();

    /**
     * Meaning HTML from column 6, looked up by the same position as the word.
     */
    public ArrayList<String> meanings = new ArrayList<String>();

    public WordAdapter adapter;

    public RecyclerView recyclerView;

    public WordDatabase database;

    public Context context;

    /**
     * True from the moment LoadMoreTask starts until its result is merged, so scrolling does not
     * start a second task.
     */
    boolean loadingMore = false;
    ProgressDialog progressDialog;
    /**
     * Row count of the full word query, set from the cursor on each load.
     */
    int totalCount = 0;

    /**
     * Number of rows the lists are meant to hold; starts at one page and grows by pageSize, capped
     * at totalCount.
     */
    int loadedCount = 500;

    int pageSize = 500;

    int selectedPosition;
    TextView pronunciationText;
    LinearLayout listView, detailContainer;
    RelativeLayout pronunciationLayout, detailPanel, listPanel;
    ImageView backgroundImage;
    ImageView backButton;
    EditText searchEdit;
    AdController adController;
    /**
     * 1 while the detail panel is shown instead of the list, 0 otherwise; it decides what Back
     * does.
     */
    int detailShown = 0;

    @Override
    public void onBackPressed() {
        // Back first closes the detail panel, restoring the same list views as the back button,
        // and only leaves when the list is already showing.
        if (detailShown == 1) {
            detailContainer.setVisibility(View.GONE);
            detailPanel.setVisibility(View.GONE);
            listPanel.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            detailShown = 0;
            return;
        }
        // From the list, Back starts the launcher screen and finishes this activity instead of
        // returning through the back stack.
        Intent i = new Intent(Dictionary_Activity.this, Launcher_Activity.class);
        startActivity(i);
        finish();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchEdit = (EditText) findViewById(R.id.Title_Edit);
        detailContainer = (LinearLayout) findViewById(R.id.view_detail);
        listView = (LinearLayout) findViewById(R.id.relect_view);
        pronunciationText = (TextView) findViewById(R.id.pronunciation_data);
        backgroundImage = (ImageView) findViewById(R.id.bg_set);
        backButton = (ImageView) findViewById(R.id.backpress_detail);
        detailPanel = (RelativeLayout) findViewById(R.id.toppanel_m);
        listPanel = (RelativeLayout) findViewById(R.id.toppanel_v);
        pronunciationLayout = (RelativeLayout) findViewById(R.id.pronunciation_layout);
        // The screen starts in list mode: detail views hidden, list views visible.
        detailContainer.setVisibility(View.GONE);
        detailPanel.setVisibility(View.GONE);
        listPanel.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailContainer.setVisibility(View.GONE);
                detailPanel.setVisibility(View.GONE);
                listPanel.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                detailShown = 0;
            }
        });
        // The adapter holds the activity's own lists, so appending to them and notifying is enough
        // to show new rows.
        adapter = new WordAdapter(words, meanings);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = Dictionary_Activity.this;
        adController = new AdController();
        adController.loadInterstitial(this);
        adController.loadBannerAd((AdView) findViewById(R.id.adView));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        database = new WordDatabase(getApplicationContext(), this.getFilesDir().getAbsolutePath());
        try {
            // Any failure while copying the database becomes an Error thrown from onCreate, since
            // nothing on this screen works without it.
            database.copyDatabaseIfMissing();
        } catch (Exception ex) {
            throw new Error("Unable to create Database");
        }
        // Views and adapter must exist before the load task posts its result and before the
        // listeners below are attached.
        initViews();
        // On API 11 and later, executeOnExecutor runs the task on the thread pool instead of the
        // serial executor, so it does not wait behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new InitialLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new InitialLoadTask().execute();
        }
        setupScrollListener();
        searchEdit.addTextChangedListener(new SearchWatcher(searchEdit));
    }

    public class InitialLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        /**
         * Reads the first loadedCount rows of the full word query into the shared lists in the
         * background; an exception is logged and keeps the rows already added.
         */
        protected Void loadInBackground(Void... voids) {
            try {
                Cursor cursor = database.getAllWords();
                if (cursor.getCount() > 0) {
                    // Recording totalCount here lets LoadMoreTask know when the list is complete.
                    totalCount = cursor.getCount();
                    for (int i = 0; i < loadedCount; i++) {
                        cursor.moveToNext();
                        words.add(cursor.getString(3));
                        meanings.add(cursor.getString(6));
                        wordIds.add(cursor.getString(0));
                    }
                }
            } catch (Exception ex) {
                Log.v("Exception :", ex.getMessage());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoadResult(result);
        }

        /**
         * Runs on the main thread: hands the filled lists to the adapter and dismisses the wait
         * dialog shown in onCreate.
         */
        protected void onLoadResult(Void result) {
            adapter.updateData(words, meanings);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the next page. The placeholder and the merge happen on the main thread and only the
     * reading runs in the background, so this task changes the shared lists on the main thread
     * only.
     */
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {
        // Rows read in the background; they join the shown lists on the main thread
        ArrayList<String> newWords = new ArrayList<String>();
        ArrayList<String> newMeanings = new ArrayList<String>();
        ArrayList<String> newWordIds = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            // A fresh dialog replaces the reference to the one created in onCreate.
            progressDialog = new ProgressDialog(Dictionary_Activity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // A null entry is shown as the loading row
            words.add(null);
            adapter.notifyItemInserted(words.size() - 1);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadMoreInBackground(params);
        }

        /**
         * Works out the new page bound, then reads rows from currentSize up to it. Example: with
         * 1,230 words and 500 loaded, loadedCount becomes 1,000 and rows 500 to 999 are read; the
         * next call caps it at 1,230 and reads rows 1,000 to 1,229; once loadedCount equals
         * totalCount the loop reads nothing.
         */
        protected Void loadMoreInBackground(Void... params) {
            int currentSize = loadedCount;

            if (loadedCount < totalCount) {
                loadedCount = loadedCount + pageSize;
                if (loadedCount > totalCount) {
                    loadedCount = totalCount;
                }
            } else {
                loadedCount = totalCount;
            }
            Cursor cursor = database.getAllWords();
            if (cursor.getCount() > 0) {
                totalCount = cursor.getCount();
                for (int i = currentSize; i < loadedCount; i++) {
                    // moveToPosition jumps straight to row i, so the fresh cursor does not have to
                    // be walked from the start.
                    cursor.moveToPosition(i);
                    newWords.add(cursor.getString(3));
                    newMeanings.add(cursor.getString(6));
                    newWordIds.add(cursor.getString(0));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onLoadMoreResult(aVoid);
        }

        protected void onLoadMoreResult(Void result) {
            // Drops the null placeholder added in onPreExecute before appending, so the real rows
            // take its place at the end.
            words.remove(words.size() - 1);
            int scrollPosition = words.size();
            adapter.notifyItemRemoved(scrollPosition);
            words.addAll(newWords);
            meanings.addAll(newMeanings);
            wordIds.addAll(newWordIds);
            progressDialog.dismiss();
            adapter.notifyDataSetChanged();
            // Cleared last, once the lists and adapter agree, so the next scroll to the end can
            // start another page.
            loadingMore = false;
        }
    }

    /**
     * Refreshes the list on every edit of the search box, running the database query inside the
     * text callback itself.
     */
    private class SearchWatcher implements TextWatcher {

        private View hostView;

        private SearchWatcher(View hostView) {
            this.hostView = hostView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query restores the full lists, which also re-enables paging because the
            // adapter again holds the activity's words list.
            if (s.length() == 0) {
                adapter.updateData(words, meanings);
                return;
            }
            // Results go into new lists so the shared full lists are left untouched.
            ArrayList<String> words_local = new ArrayList<String>();
            ArrayList<String> meanings_local = new ArrayList<String>();
            try {
                Cursor cursor = database.searchWords(s.toString());
                if (cursor.getCount() > 0) {
                    for (int i = 0; i < loadedCount; i++) {
                        cursor.moveToNext();
                        words_local.add(cursor.getString(3));
                        meanings_local.add(cursor.getString(6));
                    }
                }
            } catch (Exception ex) {
                Log.v("Exception :", ex.getMessage());
            }
            // Whatever rows were collected, including none, replace the adapter's data.
            adapter.updateData(words_local, meanings_local);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast assumes the RecyclerView was given a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && (!loadingMore)) {
                    // The reference check limits paging to the full list: while search results are
                    // shown, the adapter holds other lists and no page is loaded. Paging starts
                    // only when the last row is completely visible.
                    if (adapter.words == words && layoutManager.findLastCompletelyVisibleItemPosition() == words.size() - 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new LoadMoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new LoadMoreTask().execute();
                        }
                        // Set right after the task starts, on the main thread, so further scroll
                        // events ignore the end of the list until the merge.
                        loadingMore = true;
                    }
                }
            }
        });
    }


    /**
     * Adapter over two parallel lists; it keeps references rather than copies, so changes to the
     * lists show once the adapter is notified.
     */
    public class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> words;
        public ArrayList<String> meanings;
        private final int viewTypeWord = 0;
        private final int viewTypeLoading = 1;

        public WordAdapter(ArrayList<String> words, ArrayList<String> meanings) {
            this.words = words;
            this.meanings = meanings;
        }

        /**
         * Swaps in another pair of lists and redraws every row; used to switch between the full
         * list and search results.
         */
        void updateData(ArrayList<String> words, ArrayList<String> meanings) {
            this.words = words;
            this.meanings = meanings;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = viewTypeWord;
            // A null entry is the loading placeholder and gets the loading layout.
            Object type = words.get(position);
            if (type == null) {
                viewType = viewTypeLoading;
            }
            return viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == viewTypeWord) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dic_row, parent, false);
                return new WordHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new LoadingHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof WordHolder) {
                bindWordHolder((WordHolder) holder, position);
            } else if (holder instanceof LoadingHolder) {
                bindLoadingHolder((LoadingHolder) holder, position);
            }
        }

        private void bindLoadingHolder(LoadingHolder holder, int position) {
        }


        private void bindWordHolder(WordHolder holder, int position) {
            String word = words.get(position);
            holder.wordText.setText(word);
        }

        @Override
        public int getItemCount() {
            // The row count follows words alone, so meanings must be at least as long for clicks
            // to find a meaning.
            if (words == null) {
                return 0;
            }
            return words.size();
        }


        private class WordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


            TextView wordText;

            public WordHolder(View itemView) {
                super(itemView);
                wordText = (TextView) itemView.findViewById(R.id.tvItem);
                // Clicks are taken on the text view, not on the whole row, and switch the screen
                // to the detail panel for that position.
                wordText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detailContainer.setVisibility(View.VISIBLE);
                        detailPanel.setVisibility(View.VISIBLE);
                        listPanel.setVisibility(View.GONE);
                        backgroundImage.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        detailShown = 1;
                        selectedPosition = getAdapterPosition();
                        pronunciationLayout.setVisibility(View.VISIBLE);
                        // Meanings are stored as HTML and rendered with Html.fromHtml; the
                        // position indexes the adapter's current meanings, so a search result
                        // shows its own meaning.
                        Spanned meaning = Html.fromHtml(meanings.get(getAdapterPosition()));
                        pronunciationText.setText(meaning);
                        // nextInt(5) returns 0 to 4, so about one tap in five asks the ad
                        // controller for an interstitial.
                        boolean showAd = new Random().nextInt(5) == 1;
                        if (!showAd) return;
                        adController.showInterstitial(context);
                    }
                });
            }

            @Override
            public void onClick(View view) {

            }
        }

        private class LoadingHolder extends RecyclerView.ViewHolder {

            ProgressBar progressBar;

            public LoadingHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }
    }
}
