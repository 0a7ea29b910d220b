/*
 * Adapter that routes String items to registered item providers and records each provider's layout
 * id under its type key.
 */
package com.lorretec;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class MultiItemAdapter extends ProviderMultiAdapter {

    public MultiItemAdapter(@Nullable List data) {
        super(data);
        itemTypeHelper = new KeyedRegistry(0);
        layoutRegistry = new DelegatingHolder(this);

        // Providers must be registered before the loop below, which copies each one's layout id
        // from the registry's storage into layoutRegistry.counts, creating that SparseIntArray on
        // first use.
        registerItemTypes();

        providersByType = (SparseArray) itemTypeHelper.storage;
        for (int i = 0; i < providersByType.size(); i++) {
            int type = providersByType.keyAt(i);
            ItemProvider provider = providersByType.get(type);
            Objects.requireNonNull(provider);
            SparseCounter<Object> registry = layoutRegistry;
            int layoutId = provider.getLayoutId();
            if (registry.counts == null) {
                registry.counts = new SparseIntArray();
            }
            registry.counts.put(type, layoutId);
        }
    }

    @Override
    public int itemType(Object data) {
        // Items must be Strings; "a@b" maps to 16 and "abc" to 17.
        return ((String) data).contains("@") ? 16 : 17;
    }


    public void registerItemTypes() {
        itemTypeHelper.register(new TextItemProvider(0));
        itemTypeHelper.register(new TextItemProvider(1));
    }
}
