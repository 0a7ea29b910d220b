/*
 * Replaces the fragment's items with each new list, clearing first so no old entries remain.
 */
package com.lorretec;

import androidx.lifecycle.Observer;

import java.util.List;

public class ListObserver implements Observer {
    public final PlayFragment owner;

    public ListObserver(PlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        owner.items.clear();
        owner.items.addAll(list);
    }

}
