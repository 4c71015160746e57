/*
 * Runs one of FolderAdapter's static favorite notifications for its adapter when consume is
 * called, chosen by the action code fixed at construction.
 */
package fr.ralrofen.lorvalin.ui.favorite;

public final class FolderActionCallback implements CallBack {
    @Override
    public final void consume() {
        // Codes 0 to 2 each pick a specific notification; 3 or any other value falls through to
        // notifyFavoriteAddedNow.
        switch (this.action) {
            case 0:
                FolderAdapter.notifyFavoriteMovedDefault(this.owner);
                return;
            case 1:
                FolderAdapter.notifyFavoriteMoved(this.owner);
                return;
            case 2:
                FolderAdapter.notifyFavoriteAdded(this.owner);
                return;
            default:
                FolderAdapter.notifyFavoriteAddedNow(this.owner);
                return;
        }
    }

    public FolderActionCallback(FolderAdapter adapter, int actionCode) {
        this.action = actionCode;
        this.owner = adapter;
    }

    public final int action;
    public final FolderAdapter owner;
}
