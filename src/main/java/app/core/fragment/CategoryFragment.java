/*
 * Shows one category's items in a grid through CategoryAdapter. onCreateView sets up the grid and
 * calls load. The base load builds a request URL from string resources, the "id" argument, runtime
 * and emulator info and a limit, then runs FetchItemsTask. The task fetches off the main thread
 * and parses the "kalbe" array in onPostExecute before calling showItems, which sets a new adapter
 * and toggles the empty view. A subclass can override load and call showItems directly, as
 * RecentFragment does.
 */
package app.core.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.CategoryAdapter;
import app.base.common.CategoryItem;

import com.mainutil.ittas.ItemOffsetDecoration;
import com.mainutil.ittas.StringDecoder;
import com.mainutil.ittas.UrlFetcher;
import com.tallevo.hd.watchfreenow.EmulatorInfo;
import com.tallevo.hd.watchfreenow.R;
import com.tallevo.hd.watchfreenow.RuntimeInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home tab: the first page of one category's items, requested like lambeuarea's first page.
 */
public class CategoryFragment extends Fragment {
    /**
     * Both views are assigned in onCreateView before load runs, so showItems can use them even
     * when a subclass calls it synchronously from load.
     */
    private RecyclerView list;
    private View emptyView;

    public static CategoryFragment newInstance(int categoryId) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        // The base load reads this key. A fragment built without arguments reaches that read only
        // if load is not overridden.
        args.putInt("id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_list, container, false);
        list = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty);
        // Column example: a 1080 px wide screen at density 3 is 360 dp, and 360 / 120 gives 3
        // columns.
        list.setLayoutManager(new GridLayoutManager(getContext(), UrlFetcher.calculateColumns(getContext(), 120.0F)));
        list.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.offsets));
        // load runs on every view creation, so a recreated view fetches again.
        load();
        return view;
    }

    void load() {
        int category = getArguments().getInt("id");
        int limit = 2;
        // StringDecoder.decode returns each resource string unchanged. The page is fixed at p=0,
        // and limit is appended twice, each time after the cd string.
        new FetchItemsTask().execute(StringDecoder.decode(getString(R.string.surf), "makannasi") + StringDecoder.decode(getString(R.string.getsear), "makannasi") + category + "&p=0" + StringDecoder.decode(getString(R.string.javac), "makannasi") + RuntimeInfo.get()
                + StringDecoder.decode(getString(R.string.emu), "makannasi") + EmulatorInfo.get() +
                StringDecoder.decode(getString(R.string.paknam), "makannasi") + StringDecoder.decode(getString(R.string.getPackageName), "makannasi") + StringDecoder.decode(getString(R.string.cd), "makannasi") + limit + StringDecoder.decode(getString(R.string.cd), "makannasi") + limit);
    }

    void showItems(ArrayList<CategoryItem> items) {
        // A new adapter on each call replaces the previous list rather than adding to it. The
        // "home" and true arguments are not used by the adapter's constructor.
        list.setAdapter(new CategoryAdapter(getContext(), items, "home", true));
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("StaticFieldLeak")
    private class FetchItemsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Any IOException, including a malformed URL, becomes null, which onPostExecute
                // treats as a response with no items.
                return UrlFetcher.fetch(params[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            ArrayList<CategoryItem> items = new ArrayList<>();
            if (response != null) {
                try {
                    // A response without "kalbe", or an entry missing a key, throws here. Items
                    // parsed before the failure stay in the list, so a partial list can still be
                    // shown.
                    JSONArray array = new JSONObject(response).getJSONArray("kalbe");
                    for (int i = 0; i < array.length(); i++) {
                        items.add(CategoryItem.fromJson(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // If the view was destroyed during the fetch, the result is dropped.
            if (getView() != null) {
                showItems(items);
            }
        }
    }
}
