/*
 * Tells DiffUtil how an old and a new list of favorite drivers differ, so a list adapter can apply
 * item-level updates instead of redrawing everything.
 */
package com.elsaro.elsaro.REST.offline;

import android.support.v7.util.DiffUtil;

import com.elsaro.elsaro.REST.Model.FavoriteDriver;

import java.util.List;

public class FavoriteListDiffCallback extends DiffUtil.Callback {
    List<FavoriteDriver> oldFav;
    List<FavoriteDriver> newFav;
    public FavoriteListDiffCallback(List<FavoriteDriver> oldFav, List<FavoriteDriver> newFav){
        this.oldFav = oldFav;
        this.newFav = newFav;
    }
    @Override
    public int getOldListSize() {
        return oldFav.size();
    }

    @Override
    public int getNewListSize() {
        return newFav.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        // Items match by driver id, so an edited favorite counts as changed rather than removed
        // and reinserted.
        return oldFav.get(oldItemPosition).getDriver().getId() == newFav.get(newItemPosition).getDriver().getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs matched above; false marks that row as changed.
        return oldFav.get(oldItemPosition).equals(newFav.get(newItemPosition));
    }
}
