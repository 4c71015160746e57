package fr.ralrofen.lorvalin.ui.favorite;

public final class FolderActionCallback implements CallBack {
    @Override
    public final void consume() {
        switch (this.action) {
            case 0:
                this.owner.notifyFavoriteMovedDefault();
                return;
            case 1:
                this.owner.notifyFavoriteMoved();
                return;
            case 2:
                this.owner.notifyFavoriteAdded();
                return;
            default:
                this.owner.notifyFavoriteAddedNow();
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
