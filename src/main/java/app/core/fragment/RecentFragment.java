package app.core.fragment;

import app.core.data.RecentWatchStore;

/**
 * A page of the watched items, most recent first.
 */
public class RecentFragment extends CategoryFragment {

    // The home passes a page number; the page shows the same items whatever it is.
    public static RecentFragment newInstance(int id) {
        return new RecentFragment();
    }

    @Override
    void load() {
        showItems(new RecentWatchStore(getContext()).getItems());
    }
}
