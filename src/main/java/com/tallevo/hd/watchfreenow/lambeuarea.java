package com.tallevo.hd.watchfreenow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.AdapterListener;
import app.base.adapter.CategoryAdapter;
import app.base.common.CategoryItem;
import app.base.common.ViewAnimation;
import app.core.data.DatabaseHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mainutil.ittas.HashUtil;
import com.mainutil.ittas.ItemOffsetDecoration;
import com.mainutil.ittas.StringDecoder;
import com.mainutil.ittas.UrlFetcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a grid of category items for the category named in the "which" extra. The first page comes
 * from loadMovies, further pages come from the scroll listener, and the sort buttons restart at
 * page zero with a sort added to the request. Every request goes through FetchMoviesTask, whose
 * onPostExecute fills movies and hands off to showMovies, which either builds a new adapter or
 * appends to the current one.
 */
public class lambeuarea extends AppCompatActivity {



        /**
         * Each screen keeps its own, set in onCreate from the "which" extra. The fetch task and the
         * scroll listener read it when they run, not when they were created.
         */
        public String category;
    public RecyclerView recyclerView;
    /**
     * Holds only the latest fetch's items. showMovies treats it as the whole list on page zero and
     * as the batch to append on later pages.
     */
    ArrayList<CategoryItem> movies;
    CardView yearCard;
    CardView rateCard;
    CardView viewCard;
    CategoryAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Written into each request URL after the decoded cd string: twice in every URL except the
     * scroll listener's default branch, which writes it once.
     */
    int limit=2;

    /**
     * requestUrl is built once in onCreate with page zero and is read only by loadMovies; the
     * sorted and paged requests build their own URLs.
     */
    String title, requestUrl;
    private LinearLayout emptyView;
    private LinearLayout progressView;
    private View backdrop;
    LinearLayout fabContainer;
    FloatingActionButton rateFab;
    FloatingActionButton viewFab;
    FloatingActionButton yearFab;
    FloatingActionButton addFab;
    private View rateLayout;
    private View viewLayout;
    private View yearLayout;
    /**
     * Raised by the scroll listener just before a page request, and lowered only by the runnable
     * that appends that page, so overlapping page requests cannot start.
     */
    private boolean loading = false;
    /**
     * Zero means the first page. The scroll listener increments it before building the URL, and
     * resetList puts it back to zero. onPostExecute and showMovies read it to decide between
     * replacing and appending.
     */
    private int page = 0;

    private LinearLayout adMobContainer;
    private LinearLayout fbContainer;

    /**
     * Assigned only in toggleFilter, which both the add button and the backdrop go through, so the
     * panel state and the fab rotation stay in step.
     */
    private boolean filtersVisible = false;

    DatabaseHelper appDatabase;
    /**
     * Starts as "default". The sort buttons and cards set it to the rating, viewed or years
     * string, and the scroll listener matches it against those strings; any other value takes the
     * unsorted branch.
     */
    String sortOrder ;
  /**
   * Boolean.parseBoolean yields false for null or for anything other than "true" in any case, so a
   * missing KONTENTHOME value gives false. The flag is handed to CategoryAdapter.
   */
  boolean isHome=false;

    /**
     * Picks the source of the first page: the shared list from lambeubra for the cached category,
     * or one network fetch of requestUrl otherwise.
     */
    private void loadMovies() {
        // "09090909" reuses the list already loaded by lambeubra instead of fetching
        if (Objects.equals(category, "09090909")) {
            // No request is made here, and page is still zero, so showMovies builds the adapter
            // and hides the progress view straight away.
            movies = lambeubra.cachedItems;
            showMovies();
        }else{
            new FetchMoviesTask().execute( requestUrl);
        }
    }
    /**
     * On page zero it replaces whatever is shown with a new adapter over movies. On later pages it
     * appends movies to the existing adapter after a delay.
     */
    private void showMovies() {
        if(page==0){
            adapter = new CategoryAdapter(lambeuarea.this, movies,"search",isHome);
            recyclerView.setAdapter(adapter);
            // The empty view depends only on the first page's count; later pages never change it.
            if (adapter.getItemCount()==0){
                emptyView.setVisibility(View.VISIBLE);

            }else {
                emptyView.setVisibility(View.GONE);

            }
            setProgressVisible(false);


           // The layout animation is set before notifyDataSetChanged and scheduled after it, so
           // the fall-down animation plays on the newly bound items.
           LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
          recyclerView.setLayoutAnimation(controller);
            adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
            // The anonymous listener overrides nothing, which compiles only because
            // AdapterListener leaves no method abstract.
            adapter.setListener(new AdapterListener() {


            });

        }else {
            // showMovies runs from onPostExecute on the main thread, so this Handler posts back to
            // that thread.
            Handler handler = new Handler();

            // New pages are appended after one second, and the progress view stays up until then.
            // loading is cleared only once the page is appended, so no other page is requested
            // while this one is waiting.
            handler.postDelayed(new Runnable() {
                public void run() {

                    // Here movies is the list onPostExecute created for this page alone, so only
                    // the new items are added.
                    adapter.addItems(movies);
                    adapter.notifyDataSetChanged();
                    setProgressVisible(false);
                    loading = false;
                }
            }, 1000);
        }



    }
    /**
     * Called before every sort fetch. It gives the fetch an empty list, flips the filter panel
     * (closing it when open), and sets page to zero. With page at zero, the new URL asks for the
     * first page and showMovies builds a fresh adapter rather than appending.
     */
    private void resetList() {
        movies = new ArrayList<>();
        toggleFilter(addFab);
         page=0;

    }
    /**
     * Reached when a fetch returns null or an empty body.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(lambeuarea.this);
        builder.setTitle(getString(R.string.prob) );
        builder.setMessage(getString(R.string.probdet));

        builder.setCancelable(false);
        // The dialog cannot be cancelled, so OK is the only way out. It starts this activity again
        // with the same intent and closes the failed one.
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();

            lambeuarea.this.startActivity(lambeuarea.this.getIntent());
            finish();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
  /**
   * Builds the same URL as requestUrl but with the current page (zero after resetList), then adds
   * the srt string and the rating string. The views and years variants differ only in that last
   * string.
   */
  private void fetchByRating() {
        new FetchMoviesTask()
                .execute(StringDecoder.decode(getString(R.string.surf),"makannasi") + StringDecoder.decode(getString(R.string.getsear),"makannasi") + category+"&p=" + page + StringDecoder.decode(getString(R.string.javac),"makannasi") + RuntimeInfo.get()
                        + StringDecoder.decode(getString(R.string.emu),"makannasi") + EmulatorInfo.get()+
                        StringDecoder.decode(getString(R.string.paknam),"makannasi") + StringDecoder.decode(getString(R.string.getPackageName),"makannasi") + StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+
                        getString(R.string.srt)+ getString(R.string.rating));
        }

        /**
         * Same request as fetchByRating, ending with the viewed string instead.
         */
        private void fetchByViews() {
        new FetchMoviesTask()
                .execute(StringDecoder.decode(getString(R.string.surf),"makannasi") + StringDecoder.decode(getString(R.string.getsear),"makannasi") + category+"&p=" + page + StringDecoder.decode(getString(R.string.javac),"makannasi") + RuntimeInfo.get()
                        + StringDecoder.decode(getString(R.string.emu),"makannasi") + EmulatorInfo.get()+
                        StringDecoder.decode(getString(R.string.paknam),"makannasi") + StringDecoder.decode(getString(R.string.getPackageName),"makannasi") + StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+
                        getString(R.string.srt)+ getString(R.string.viewed));
        }

        /**
         * Same request as fetchByRating, ending with the years string instead.
         */
        private void fetchByYears() {
        new FetchMoviesTask()
                .execute(StringDecoder.decode(getString(R.string.surf),"makannasi") + StringDecoder.decode(getString(R.string.getsear),"makannasi") + category+"&p=" + page + StringDecoder.decode(getString(R.string.javac),"makannasi") + RuntimeInfo.get()
                        + StringDecoder.decode(getString(R.string.emu),"makannasi") + EmulatorInfo.get()+
                        StringDecoder.decode(getString(R.string.paknam),"makannasi") + StringDecoder.decode(getString(R.string.getPackageName),"makannasi") + StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+
                        getString(R.string.srt)+ getString(R.string.years));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close the app when the package-name hash check fails
        if (Objects.requireNonNull(HashUtil.hash(getApplicationContext().getPackageName(), "MD5")).substring(8, 9).compareTo("4") == 0) {

        } else {
            finishAffinity();
        }
        setContentView(R.layout.mouvutwntyon);


        Intent i = getIntent();
        // A missing "which" extra leaves category null; the checks below use Objects.equals, which
        // accepts null.
        category =i.getStringExtra("which");
       // title must be present, since its length is read here in onCreate and again in
       // toggleFilter.
       title =i.getStringExtra("title");
         appDatabase = new DatabaseHelper(getBaseContext());

        // Read once per screen, so a change to the stored value shows only on screens created
        // afterward.
        isHome = Boolean.parseBoolean(appDatabase.getValue("KONTENTHOME"));

        Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.merah));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arr_left);
            // setTitle runs only when an action bar exists; otherwise the toolbar keeps its
            // default title.
            setTitle(title);
        }
        movies = new ArrayList<>();


        recyclerView = findViewById(R.id.vertical_courses_list);
        emptyView = findViewById(R.id.lyt_not_found);

        progressView = findViewById(R.id.progrez);
        backdrop =         findViewById(R.id.back_drop);

        fabContainer = findViewById(R.id.fab);
        rateFab = findViewById(R.id.fab_rate);
        viewFab = findViewById(R.id.fab_view);
        yearFab = findViewById(R.id.fab_year);
        addFab = findViewById(R.id.fab_add);
        rateLayout =         findViewById(R.id.lyt_rate);
        viewLayout =         findViewById(R.id.lyt_view);
        yearLayout =         findViewById(R.id.lyt_year);
        rateCard = findViewById(R.id.cr_rate);
        viewCard = findViewById(R.id.cr_view);
        yearCard = findViewById(R.id.cr_year);
        adMobContainer =  findViewById(R.id.bannerss);
         fbContainer =  findViewById(R.id.bannerss2);
         // With "default", the scroll listener asks for later pages without a sort until a sort
         // button or card is used.
         sortOrder = "default";

        lambeukdrop.loadBannerAds(this,adMobContainer,fbContainer);

        // page is still zero at this point, so this URL always requests the first page.
        requestUrl = ""
                +StringDecoder.decode(getString(R.string.surf),"makannasi") + StringDecoder.decode(getString(R.string.getsear),"makannasi") + category +"&p=" + page + StringDecoder.decode(getString(R.string.javac),"makannasi") + RuntimeInfo.get()
                + StringDecoder.decode(getString(R.string.emu),"makannasi") + EmulatorInfo.get()+
                StringDecoder.decode(getString(R.string.paknam),"makannasi") + StringDecoder.decode(getString(R.string.getPackageName),"makannasi") + StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+StringDecoder.decode(getString(R.string.cd),"makannasi") + limit;

         // Sorting and paging apply only to fetched categories. The cached category hides the
         // whole fab container and keeps the list it was given.
         if (!Objects.equals(category, "09090909")) {
             // A title of four characters or fewer hides the year option, and toggleFilter applies
             // the same test so it is never shown. For example, "Kids" has length 4 and is hidden,
             // while "Drama" has length 5 and is shown.
             if (title.length() <= 4) {
                 yearLayout.setVisibility(View.GONE);
             }

             // The three option layouts are prepared once here, before the first toggle animates
             // them in or out.
             ViewAnimation.init(viewLayout);
             ViewAnimation.init(yearLayout);
             ViewAnimation.init(rateLayout);
             addFab.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     toggleFilter(v);
                 }
             });

             // The backdrop is visible only while the panel is open, so tapping it closes the
             // panel. It passes addFab so that button's rotation is undone.
             backdrop.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     toggleFilter(addFab);
                 }
             });

             // sortOrder is set before resetList and the fetch, so later pages requested by
             // scrolling carry the same sort.
             rateFab.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     Log.w("lambeuarea", "clickrate: ");
                     sortOrder=getString(R.string.rating);
                     resetList();

                     fetchByRating();
                 }
             });

             viewFab.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     sortOrder=getString(R.string.viewed);
                     resetList();

                     fetchByViews();
                 }
             });

             yearFab.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     sortOrder=getString(R.string.years);
                     resetList();

                     fetchByYears();
                 }
             });

             yearCard.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     sortOrder=getString(R.string.years);
                     resetList();

                     fetchByYears();
                 }
             });

             // The cards repeat their buttons' fetches, each setting the sort it fetches, so later
             // pages follow the same sort.
             viewCard.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     sortOrder=getString(R.string.viewed);
                     resetList();

                     fetchByViews();
                 }
             });

             rateCard.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     sortOrder=getString(R.string.rating);
                     resetList();

                     fetchByRating();
                 }
             });
         }
             else {
             fabContainer.setVisibility(View.GONE);
         }
        // Adding pages changes the adapter's contents, not the RecyclerView's own size, which is
        // what setHasFixedSize declares.
        recyclerView.setHasFixedSize(true);
        // The column count comes from calculateColumns with 120.0F. The grid manager is kept in a
        // field because the scroll listener reads positions from it.
        int columns = UrlFetcher.calculateColumns(getApplicationContext(), 120.0F );
        layoutManager = new GridLayoutManager(this, columns);
        recyclerView.setLayoutManager(layoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(lambeuarea.this, R.dimen.offsets);
        recyclerView.addItemDecoration(itemDecoration);

        // Shown before the first load; showMovies hides it once the first page is displayed.
        setProgressVisible(true);
        Log.w("lambeuarea", "onCreate: " + category);
        loadMovies();
        // Loads the next page as the user nears the end of the grid, using the same sort as the
        // current list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int pos = layoutManager.findFirstVisibleItemPosition();
                int numItems = layoutManager.getItemCount();
                int visibleCount = layoutManager.getChildCount();
                // The end counts as reached once pos plus visibleCount covers numItems; for example
                // pos 10, visibleCount 6 and numItems 16 gives 16 >= 16, so the next page is requested.
                boolean endHasBeenReached = pos + visibleCount >= numItems;
                // The cached category has no further pages, so scrolling never triggers a request
                // for it.
                if (!Objects.equals(category, "09090909")) {
                    if (!loading ) {
                        if (endHasBeenReached &&visibleCount >= 0) {
                            // loading is raised and page is incremented before the URL is built.
                            // The first scroll request therefore asks for page 1, and events
                            // during the fetch and the one-second delay are ignored.
                            loading = true;
                            page++;

                            // Each branch rebuilds the URL from the current page, with the srt
                            // suffix matching the sort that is currently chosen.
                            if (sortOrder.equals(getString(R.string.viewed))){
                                new FetchMoviesTask()
                                        .execute(StringDecoder.decode(getString(R.string.surf),"makannasi") + StringDecoder.decode(getString(R.string.getsear),"makannasi") + category+"&p=" + page + StringDecoder.decode(getString(R.string.javac),"makannasi") + RuntimeInfo.get()
                                                + StringDecoder.decode(getString(R.string.emu),"makannasi") + EmulatorInfo.get()+
                                                StringDecoder.decode(getString(R.string.paknam),"makannasi") + StringDecoder.decode(getString(R.string.getPackageName),"makannasi") + StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+
                                                getString(R.string.srt)+ getString(R.string.viewed));
                            }else if (sortOrder.equals(getString(R.string.rating))){
                                new FetchMoviesTask()
                                        .execute(StringDecoder.decode(getString(R.string.surf),"makannasi") + StringDecoder.decode(getString(R.string.getsear),"makannasi") + category+"&p=" + page + StringDecoder.decode(getString(R.string.javac),"makannasi") + RuntimeInfo.get()
                                                + StringDecoder.decode(getString(R.string.emu),"makannasi") + EmulatorInfo.get()+
                                                StringDecoder.decode(getString(R.string.paknam),"makannasi") + StringDecoder.decode(getString(R.string.getPackageName),"makannasi") + StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+StringDecoder.decode(getString(R.string.cd),"makannasi") +limit+
                                                getString(R.string.srt)+ getString(R.string.rating));
                            }
                            else if (sortOrder.equals(getString(R.string.years))){
                                new FetchMoviesTask()
                                        .execute(StringDecoder.decode(getString(R.string.surf),"makannasi") + StringDecoder.decode(getString(R.string.getsear),"makannasi") + category+"&p=" + page + StringDecoder.decode(getString(R.string.javac),"makannasi") + RuntimeInfo.get()
                                                + StringDecoder.decode(getString(R.string.emu),"makannasi") + EmulatorInfo.get()+
                                                StringDecoder.decode(getString(R.string.paknam),"makannasi") + StringDecoder.decode(getString(R.string.getPackageName),"makannasi") + StringDecoder.decode(getString(R.string.cd),"makannasi") + limit+StringDecoder.decode(getString(R.string.cd),"makannasi") +limit+
                                                getString(R.string.srt)+ getString(R.string.years));
                            }
                            else{
                                // With no sort chosen, the URL matches requestUrl except for its
                                // page and a single limit value.
                                new FetchMoviesTask()
                                        .execute(StringDecoder.decode(getString(R.string.surf),"makannasi") + StringDecoder.decode(getString(R.string.getsear),"makannasi") + category+"&p=" + page + StringDecoder.decode(getString(R.string.javac),"makannasi") + RuntimeInfo.get()
                                                + StringDecoder.decode(getString(R.string.emu),"makannasi") + EmulatorInfo.get()+
                                                StringDecoder.decode(getString(R.string.paknam),"makannasi") + StringDecoder.decode(getString(R.string.getPackageName),"makannasi") + StringDecoder.decode(getString(R.string.cd),"makannasi") + limit);
                            }
                        }
                    }
                }
            }



        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        final MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Losing focus collapses the search item and clears its text, so reopening it starts
        // empty.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);

                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {

                // Returning false leaves typing to SearchView's default handling; searching starts
                // only on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String keyword) {
                // The submitted text goes to lambeutra under the "ibalpunsamo" extra; this
                // screen's list is left unchanged.
                Intent searchIntent = new Intent(lambeuarea.this, lambeutra.class);

                searchIntent.putExtra("ibalpunsamo", keyword);

                startActivity(searchIntent);
                // Clearing focus fires the focus listener above, which collapses and empties the
                // search field.
                searchView.clearFocus();

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);

        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Flips filtersVisible, rotates the given view to match, and animates the rate, view and (for
     * longer titles) year options in or out together with the backdrop.
     */
    private void toggleFilter(View v) {
        filtersVisible = !filtersVisible;
        ViewAnimation.rotateFab(v, filtersVisible);
        if (filtersVisible) {
            ViewAnimation.showIn(rateLayout);
            ViewAnimation.showIn(viewLayout);
            if (title.length() > 4) {
                ViewAnimation.showIn(yearLayout);
            }
            backdrop.setVisibility(View.VISIBLE);
        } else {
            ViewAnimation.showOut(rateLayout);
            ViewAnimation.showOut(viewLayout);
            if (title.length() > 4) {
                ViewAnimation.showOut(yearLayout);
            }

            backdrop.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches one URL per instance on a background thread and parses the result on the main
     * thread. As an inner class, it reads and writes the activity's category, page and movies
     * directly, using their values at the moment each callback runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchMoviesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // Only the first parameter is fetched. An IOException turns into null, which sends
                // onPostExecute down the error path.
                return UrlFetcher.fetch(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.w("lambeuarea", "onPreExecute: "+category);

            // The progress view goes up for every request and is hidden by showMovies: at once for
            // page zero, after the delay for later pages.
            setProgressVisible(true);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Both null (failed fetch) and an empty body count as failure.
            if (response != null && response.length() != 0) {
                try {
                    // Each entry must carry all eight keys. A missing one throws, which stops the
                    // loop, but the items already added stay in movies and are still shown below.
                    // A later page gets a list of its own, so showMovies appends only its items.
                    if (page > 0) movies = new ArrayList<>();
                    // Items are read from the "kalbe" array. If that key is missing or is not an
                    // array, getJSONArray throws and movies gets no new items.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("kalbe");

                    for (int i = 0; i < array.length(); i++) {
                        // CategoryItem.fromJson builds one item from each array entry, in response
                        // order.
                        movies.add(CategoryItem.fromJson(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.w("lambeuarea", "onPostExecute: "+movies);

                // Runs even after a parse error. On page zero an empty result then shows the empty
                // view.
                showMovies();
            }
            else {
        // The empty view appears behind the dialog, and the dialog's only button restarts the
        // screen.
        emptyView.setVisibility(View.VISIBLE);
        Log.w("lambeuarea", "onPostExecute: gagal");
        showErrorDialog();
            }

        }
    }
    /**
     * Shows or hides the loading view; called before each fetch and after each page is displayed.
     */
    private void setProgressVisible(boolean visible){
        if(visible){
            progressView.setVisibility(View.VISIBLE);
        }else {
            progressView.setVisibility(View.GONE);
        }
    }
}
