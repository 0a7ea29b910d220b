// Stand-in for media3's LibraryResult: a media library's answer, with its result code and items.
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.MediaItem;

import java.util.ArrayList;
import java.util.List;

public final class LibraryResult implements Bundleable {
    public final int resultCode;
    public final List<MediaItem> items;

    public LibraryResult(int resultCode, List<MediaItem> items) {
        this.resultCode = resultCode;
        this.items = items;
    }

    @Override
    public Bundle toBundle() {
        ArrayList<Bundle> list = new ArrayList<>();
        for (MediaItem item : items) {
            list.add(item.toBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("code", resultCode);
        bundle.putParcelableArrayList("items", list);
        return bundle;
    }

    /** The result of a call that answers with one item: the first, if any. */
    public static LibraryResult fromItemBundle(Bundle bundle) {
        LibraryResult all = fromItemListBundle(bundle);
        return new LibraryResult(all.resultCode, all.items.isEmpty() ? all.items : all.items.subList(0, 1));
    }

    /** The result of a call that answers with a list of items. */
    public static LibraryResult fromItemListBundle(Bundle bundle) {
        List<MediaItem> items = new ArrayList<>();
        ArrayList<Bundle> list = bundle.getParcelableArrayList("items");
        if (list != null) {
            for (Bundle item : list) {
                items.add(MediaItem.fromBundle(item));
            }
        }
        return new LibraryResult(bundle.getInt("code"), items);
    }

    /** The result of a call that answers with no item. */
    public static LibraryResult fromVoidBundle(Bundle bundle) {
        return new LibraryResult(bundle.getInt("code"), new ArrayList<>());
    }

    public static LibraryResult fromUnknownBundle(Bundle bundle) {
        return fromVoidBundle(bundle);
    }
}
