/*
 * Callback for the folder list fragment: consume either refreshes the fragment or pops it,
 * depending on kind.
 */
package fr.ralrofen.lorvalin.ui.favorite;

public final class PopCallBack implements CallBack {
    public final int kind;
    public final FolderListFragment owner;

    public PopCallBack(FolderListFragment folderListFragment, int i) {
        this.kind = i;
        this.owner = folderListFragment;
    }

    @Override // fr.ralrofen.lorvalin.ui.favorite.FavoriteCallback
    public final void consume() {
        // Kind 0 refreshes; every other value pops the fragment.
        switch (this.kind) {
            case 0:
                FolderListFragment.refresh(this.owner);
                return;
            default:
                this.owner.popFragment();
                return;
        }
    }
}
