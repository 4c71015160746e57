/*
 * Shows the favorite folders as a list made of one header row followed by one row per folder. Each
 * row gets a click action chosen by the current FavoriteAdapterState and by whether the user can
 * access pro features. Clicks go to listener objects built from the adapter and a numeric code,
 * and the public static methods forward to private actions on a given adapter. Most actions either
 * post a named event through GDNotificationService or ask the FavoriteFolders singleton to add or
 * move the stored Lieu, and many end by calling the shared CallBack's consume. The adapter only
 * reads the folders list and never changes it.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import listeners.SharedClickListener;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder must cast each holder itself, using
 * the view type to pick FavoriteHeaderHolder or FolderHolder.
 */
public class FolderAdapter extends RecyclerView.Adapter {

  /**
   * Used for the connectivity checks, color resources, loading the edit fragment and the pro
   * landing check.
   */
  private final MainActivity activity;
  private final List<FavoriteFolder> folders;
  /**
   * Final, so every bind uses the same mode for the adapter's whole life, and switching modes
   * means building a new adapter.
   */
  private final FavoriteAdapterState state;
  /**
   * Called by many actions once they have acted; the add and move actions never call it directly
   * and hand a FolderActionCallback to FavoriteFolders instead.
   */
  private final CallBack callBack;
  /**
   * The place that the add and move actions and the favorite_added and favorite_moved events
   * carry.
   */
  private final Lieu lieu;

  /**
   * Keeps the caller's list object itself rather than a copy, so later changes to it show up in
   * the count and in later binds.
   */
  public FolderAdapter(List<FavoriteFolder> folders, MainActivity activity, FavoriteAdapterState state, Lieu lieu, CallBack callBack) {
    this.folders = folders;
    this.activity = activity;
    this.state = state;
    this.lieu = lieu;
    this.callBack = callBack;
  }

  /**
   * This and each static method below forward to the matching private action of the given adapter;
   * the View argument is passed on, but no action reads it.
   */
  public static void selectNoFolder(FolderAdapter adapter, View view) {
    adapter.selectNoFolderAction(view);
  }

  public static void showDefaultFolderLieux(FolderAdapter adapter, View view) {
    adapter.showDefaultFolderLieuxAction(view);
  }

  public static void editFolder(FolderAdapter adapter, FavoriteFolder folder, View view) {
    adapter.editFolderAction(folder, view);
  }

  public static void moveToDefaultFolder(FolderAdapter adapter, View view) {
    adapter.moveToDefaultFolderAction(view);
  }

  public static void notifyFavoriteMovedDefault(FolderAdapter adapter) {
    adapter.notifyFavoriteMovedDefaultAction();
  }

  /**
   * Also passed as the closing callback to the folder edit fragment in editFolderAction.
   */
  public static void noOp() {
    noOpAction();
  }

  public static void notifyPremiumC(View view) {
    notifyPremiumCAction(view);
  }

  public static void setDefaultFolder(FolderAdapter adapter, View view) {
    adapter.setDefaultFolderAction(view);
  }

  public static void showFolderLieux(FolderAdapter adapter, FavoriteFolder folder, View view) {
    adapter.showFolderLieuxAction(folder, view);
  }

  public static void addToFolder(FolderAdapter adapter, FavoriteFolder folder, View view) {
    adapter.addToFolderAction(folder, view);
  }

  public static void notifyFavoriteMoved(FolderAdapter adapter) {
    adapter.notifyFavoriteMovedAction();
  }

  public static void addToDefaultFolder(FolderAdapter adapter, View view) {
    adapter.addToDefaultFolderAction(view);
  }

  public static void moveToFolder(FolderAdapter adapter, FavoriteFolder folder, View view) {
    adapter.moveToFolderAction(folder, view);
  }

  public static void notifyPremiumA(View view) {
    notifyPremiumAAction(view);
  }

  public static void notifyFavoriteAdded(FolderAdapter adapter) {
    adapter.notifyFavoriteAddedAction();
  }

  public static void requirePro(FolderAdapter adapter, View view) {
    adapter.requireProAction(view);
  }

  public static void checkOnline(FolderAdapter adapter, View view) {
    adapter.checkOnlineAction(view);
  }

  /**
   * Blocks the calling thread until the default folder setting has been applied; see
   * setDefaultFolderAwaitingAction.
   */
  public static void setDefaultFolderAwaiting(FolderAdapter adapter, FavoriteFolder folder, View view) {
    adapter.setDefaultFolderAwaitingAction(folder, view);
  }

  public static void notifyPremiumB(View view) {
    notifyPremiumBAction(view);
  }

  public static void selectFolder(FolderAdapter adapter, FavoriteFolder folder, View view) {
    adapter.selectFolderAction(folder, view);
  }

  public static void notifyFavoriteAddedNow(FolderAdapter adapter) {
    adapter.notifyFavoriteAddedNowAction();
  }

  // The view type is the position itself; position 0 is the favorites header.
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    // Adds one for the header row, so an empty folder list still yields a count of 1, which is the
    // header alone.
    return this.folders.size() + 1;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    // Maps adapter positions to list indexes past the header: position 3 gives folders index 2,
    // and the header's value of -1 is never used.
    final int folderPosition = position - 1;
    // Because the view type equals the position, only position 0 takes this header branch.
    if(holder.getItemViewType() == 0) {
      FavoriteHeaderHolder favoriteHeaderHolder = (FavoriteHeaderHolder) holder;
      // Only SHOW displays the section titles, dividers, arrow and the folderLimit count. The
      // other four states hide these, show the count in folderLimitDefault, and differ only in the
      // listener code. A state that matches no branch leaves the header as inflated, with no click
      // listener.
      if(state == FavoriteAdapterState.SHOW) {
        favoriteHeaderHolder.divider2.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.divider.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.userFolderTitle.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.defaultFolderTitle.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.arrow.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.folderLimit.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.folderLimitDefault.setVisibility(View.GONE);
        // The count is total favorites over the favorites limit, both read from the
        // FavoriteFolders singleton at bind time: 7 favorites with a limit of 20 gives "(7/20)".
        favoriteHeaderHolder.folderLimit.setText("(" + FavoriteFolders.getInstance().getFavoritesId().size() + "/" + FavoriteFolders.getInstance().getFavoriteLimit() + ")");
        // The second argument is the code the listener acts on; the header uses codes 4, 5, 6, 0
        // and 1 for SHOW, ADD, DELETE, SET_DEFAULT and ITINERARY.
        favoriteHeaderHolder.favoriteLayout.setOnClickListener(new FolderAdapterClickListener(this, 4));
      } else if(state == FavoriteAdapterState.ADD) {
        favoriteHeaderHolder.divider2.setVisibility(View.GONE);
        favoriteHeaderHolder.divider.setVisibility(View.GONE);
        favoriteHeaderHolder.userFolderTitle.setVisibility(View.GONE);
        favoriteHeaderHolder.defaultFolderTitle.setVisibility(View.GONE);
        favoriteHeaderHolder.arrow.setVisibility(View.GONE);
        favoriteHeaderHolder.folderLimit.setVisibility(View.GONE);
        favoriteHeaderHolder.folderLimitDefault.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.folderLimitDefault.setText("(" + FavoriteFolders.getInstance().getFavoritesId().size() + "/" + FavoriteFolders.getInstance().getFavoriteLimit() + ")");
        favoriteHeaderHolder.favoriteLayout.setOnClickListener(new FolderAdapterClickListener(this, 5));
      } else if(state == FavoriteAdapterState.DELETE) {
        favoriteHeaderHolder.divider2.setVisibility(View.GONE);
        favoriteHeaderHolder.divider.setVisibility(View.GONE);
        favoriteHeaderHolder.userFolderTitle.setVisibility(View.GONE);
        favoriteHeaderHolder.defaultFolderTitle.setVisibility(View.GONE);
        favoriteHeaderHolder.arrow.setVisibility(View.GONE);
        favoriteHeaderHolder.folderLimit.setVisibility(View.GONE);
        favoriteHeaderHolder.folderLimitDefault.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.folderLimitDefault.setText("(" + FavoriteFolders.getInstance().getFavoritesId().size() + "/" + FavoriteFolders.getInstance().getFavoriteLimit() + ")");
        favoriteHeaderHolder.favoriteLayout.setOnClickListener(new FolderAdapterClickListener(this, 6));
      } else if(state == FavoriteAdapterState.SET_DEFAULT) {
        favoriteHeaderHolder.divider2.setVisibility(View.GONE);
        favoriteHeaderHolder.divider.setVisibility(View.GONE);
        favoriteHeaderHolder.userFolderTitle.setVisibility(View.GONE);
        favoriteHeaderHolder.defaultFolderTitle.setVisibility(View.GONE);
        favoriteHeaderHolder.arrow.setVisibility(View.GONE);
        favoriteHeaderHolder.folderLimit.setVisibility(View.GONE);
        favoriteHeaderHolder.folderLimitDefault.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.folderLimitDefault.setText("(" + FavoriteFolders.getInstance().getFavoritesId().size() + "/" + FavoriteFolders.getInstance().getFavoriteLimit() + ")");
        favoriteHeaderHolder.favoriteLayout.setOnClickListener(new FolderAdapterClickListener(this, 0));
      } else if(state == FavoriteAdapterState.ITINERARY) {
        favoriteHeaderHolder.divider2.setVisibility(View.GONE);
        favoriteHeaderHolder.divider.setVisibility(View.GONE);
        favoriteHeaderHolder.userFolderTitle.setVisibility(View.GONE);
        favoriteHeaderHolder.defaultFolderTitle.setVisibility(View.GONE);
        favoriteHeaderHolder.arrow.setVisibility(View.GONE);
        favoriteHeaderHolder.folderLimit.setVisibility(View.GONE);
        favoriteHeaderHolder.folderLimitDefault.setVisibility(View.VISIBLE);
        favoriteHeaderHolder.folderLimitDefault.setText("(" + FavoriteFolders.getInstance().getFavoritesId().size() + "/" + FavoriteFolders.getInstance().getFavoriteLimit() + ")");
        favoriteHeaderHolder.favoriteLayout.setOnClickListener(new FolderAdapterClickListener(this, 1));
      }
    } else {
      final FolderHolder folderHolder = (FolderHolder) holder;
      // Valid because getItemCount limits positions to 1 through folders.size(), so the index
      // stays between 0 and size - 1.
      final FavoriteFolder folder = this.folders.get(folderPosition);
      folderHolder.folderName.setText(folder.getName());
      folderHolder.icon.setText(folder.getIcon());
      // The icon is shown only for a non-null, non-empty string; the text is set before this
      // check, so a hidden icon still holds its text.
      if(folder.getIcon() != null && !folder.getIcon().equals("")) {
        folderHolder.icon.setVisibility(View.VISIBLE);
      } else {
        folderHolder.icon.setVisibility(View.GONE);
      }
      // Pro access is read on every bind, so a change in access shows on a row only once that row
      // is bound again.
      if(SessionManager.Companion.userCanAccessPro()) {
        folderHolder.padlock.setVisibility(View.GONE);
        if(state == FavoriteAdapterState.SHOW) {
          folderHolder.arrow.setVisibility(View.VISIBLE);
          folderHolder.folderLimitAdd.setVisibility(View.GONE);
          // Places in this folder over the folder's limit, for example "(3/10)" for three places
          // in a folder that allows ten.
          folderHolder.folderLimit.setText("(" + folder.getIdLieux().size() + "/" + folder.getLimit() + ")");
          folderHolder.btnEdit.setVisibility(View.VISIBLE);
          // Connectivity is read once, at bind time. Online rows open the editor through item code
          // 5, offline rows get adapter code 2, and the choice stays until the row is bound again.
          if(BF_InternetEnableService.isOnline(activity)) {
            folderHolder.btnEdit.setOnClickListener(new FolderItemClickListener(this, folder, 5));
          } else {
            folderHolder.btnEdit.setOnClickListener(new FolderAdapterClickListener(this, 2));
          }
          // In SHOW, a tap on the whole row uses item code 0 for this folder. The other states use
          // codes 1 to 4 and show the count in folderLimitAdd instead of folderLimit.
          folderHolder.container.setOnClickListener(new FolderItemClickListener(this, folder, 0));
        } else if(state == FavoriteAdapterState.ADD) {
          folderHolder.arrow.setVisibility(View.GONE);
          folderHolder.folderLimitAdd.setText("(" + folder.getIdLieux().size() + "/" + folder.getLimit() + ")");
          folderHolder.folderLimitAdd.setVisibility(View.VISIBLE);
          folderHolder.btnEdit.setVisibility(View.GONE);
          folderHolder.folderLimit.setVisibility(View.GONE);
          folderHolder.container.setOnClickListener(new FolderItemClickListener(this, folder, 1));
        } else if(state == FavoriteAdapterState.DELETE) {
          folderHolder.arrow.setVisibility(View.GONE);
          folderHolder.folderLimitAdd.setText("(" + folder.getIdLieux().size() + "/" + folder.getLimit() + ")");
          folderHolder.folderLimitAdd.setVisibility(View.VISIBLE);
          folderHolder.btnEdit.setVisibility(View.GONE);
          folderHolder.folderLimit.setVisibility(View.GONE);
          folderHolder.container.setOnClickListener(new FolderItemClickListener(this, folder, 2));
        } else if(state == FavoriteAdapterState.SET_DEFAULT) {
          folderHolder.arrow.setVisibility(View.GONE);
          folderHolder.folderLimitAdd.setText("(" + folder.getIdLieux().size() + "/" + folder.getLimit() + ")");
          folderHolder.folderLimitAdd.setVisibility(View.VISIBLE);
          folderHolder.btnEdit.setVisibility(View.GONE);
          folderHolder.folderLimit.setVisibility(View.GONE);
          folderHolder.container.setOnClickListener(new FolderItemClickListener(this, folder, 3));
        } else if(state == FavoriteAdapterState.ITINERARY) {
          folderHolder.arrow.setVisibility(View.GONE);
          folderHolder.folderLimitAdd.setText("(" + folder.getIdLieux().size() + "/" + folder.getLimit() + ")");
          folderHolder.folderLimitAdd.setVisibility(View.VISIBLE);
          folderHolder.btnEdit.setVisibility(View.GONE);
          folderHolder.folderLimit.setVisibility(View.GONE);
          folderHolder.container.setOnClickListener(new FolderItemClickListener(this, folder, 4));
        }
      } else {
        // ------------------------------------------------------ Paywall
        if(state == FavoriteAdapterState.SHOW) {
          RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) folderHolder.padlock.getLayoutParams();
          // addRule changes the padlock's existing params object in place, and setLayoutParams
          // applies the change.
          params1.addRule(RelativeLayout.ALIGN_PARENT_END);
          folderHolder.padlock.setLayoutParams(params1);
          folderHolder.folderLimitAdd.setVisibility(View.GONE);
          folderHolder.icon.setVisibility(View.GONE);
          folderHolder.folderLimit.setVisibility(View.GONE);
          folderHolder.container.setOnClickListener(new FolderAdapterClickListener(this, 3));
        } else if(state == FavoriteAdapterState.ADD) {
          RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) folderHolder.padlock.getLayoutParams();
          params1.addRule(RelativeLayout.ALIGN_PARENT_END);
          folderHolder.padlock.setLayoutParams(params1);
          folderHolder.folderLimitAdd.setVisibility(View.GONE);
          folderHolder.icon.setVisibility(View.GONE);
          folderHolder.folderLimit.setVisibility(View.GONE);
          folderHolder.container.setOnClickListener(new SharedClickListener(4));
        } else if(state == FavoriteAdapterState.DELETE) {
          RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) folderHolder.padlock.getLayoutParams();
          params1.addRule(RelativeLayout.ALIGN_PARENT_END);
          folderHolder.padlock.setLayoutParams(params1);
          folderHolder.folderLimitAdd.setVisibility(View.GONE);
          folderHolder.icon.setVisibility(View.GONE);
          folderHolder.folderLimit.setVisibility(View.GONE);
          folderHolder.container.setOnClickListener(new SharedClickListener(5));
        } else if(state == FavoriteAdapterState.SET_DEFAULT || state == FavoriteAdapterState.ITINERARY) {
          RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) folderHolder.padlock.getLayoutParams();
          params1.addRule(RelativeLayout.ALIGN_PARENT_END);
          folderHolder.padlock.setLayoutParams(params1);
          folderHolder.folderLimitAdd.setVisibility(View.GONE);
          folderHolder.icon.setVisibility(View.GONE);
          folderHolder.folderLimit.setVisibility(View.GONE);
          folderHolder.container.setOnClickListener(new SharedClickListener(6));
        }
        // These last steps run for every non-pro row whatever the state: no edit button or arrow,
        // a visible padlock and a grey name.
        folderHolder.btnEdit.setVisibility(View.GONE);
        folderHolder.arrow.setVisibility(View.GONE);
        folderHolder.padlock.setVisibility(View.VISIBLE);
        folderHolder.folderName.setTextColor(activity.getResources().getColor(R.color.grey));
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // View type 0 is the header; since getItemViewType returns the position, any other value is a
    // folder row.
    if (viewType == 0) {
      View itemView = inflater.inflate(R.layout.favorite_title_raw, parent, false);
      return new FavoriteHeaderHolder(itemView);
    } else {
      View itemView = inflater.inflate(R.layout.folder_item_raw, parent, false);
      return new FolderHolder(itemView);
    }
  }

  private static void noOpAction() {
  }

  /**
   * The three premium actions are identical: each posts "premium" with a null payload and ignores
   * the view.
   */
  private static void notifyPremiumAAction(View v) {
    GDNotificationService.notify("premium", null);
  }

  private static void notifyPremiumBAction(View v) {
    GDNotificationService.notify("premium", null);
  }

  private static void notifyPremiumCAction(View v) {
    GDNotificationService.notify("premium", null);
  }

  private void showDefaultFolderLieuxAction(View v) {
    // The string "0" is the id used here for the default folder, matching the 0 passed to
    // setFolderIdDefault and addLieuToFolder elsewhere.
    GDNotificationService.notify("show_folder_lieux", String.valueOf(0));
    callBack.consume();
  }

  private void selectFolderAction(FavoriteFolder folder, View v) {
    // Unlike the show actions, consume runs before the event is logged and posted, with the
    // folder's global id sent as a string.
    callBack.consume();
    Logger2.d("Itinerary", "FodlerAdapter :" + folder.getGlobalId() + " selected");
    GDNotificationService.notify("select_folder", String.valueOf(folder.getGlobalId()));
  }

  private void setDefaultFolderAwaitingAction(FavoriteFolder folder, View v) {
    // The latch has a count of 1 and goes to the injected continuation. await returns only once it
    // is counted down, so consume always runs after setFolderIdDefault has reported back. An
    // interrupt is rethrown as a RuntimeException and consume is skipped.
    CountDownLatch countDownLatch = new CountDownLatch(1);
    UserSettings.Companion.setFolderIdDefault(folder.getGlobalId(), DependencyInjector.injectAwaitedContinuation(countDownLatch));
    try {
      countDownLatch.await();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
    callBack.consume();
  }

  private void checkOnlineAction(View v) {
    // Only shows the connectivity pop-up; its result is ignored and the callback is not consumed,
    // so the list stays open.
    BF_InternetEnableService.isOnlineWithPopUp(activity);
  }

  private void addToFolderAction(FavoriteFolder folder, View v) {
    // What happens after the add, including any consume, is left to FolderActionCallback with code
    // 3.
    FavoriteFolders.getInstance().addLieuToFolder(lieu, folder.getGlobalId(), new FolderActionCallback(this, 3));
  }

  private void showFolderLieuxAction(FavoriteFolder folder, View v) {
    GDNotificationService.notify("show_folder_lieux", String.valueOf(folder.getGlobalId()));
    callBack.consume();
  }

  private void setDefaultFolderAction(View v) {
    // Resets the default folder to id 0 but, unlike setDefaultFolderAwaitingAction, does not wait
    // for the setting before consuming.
    UserSettings.Companion.setFolderIdDefault(0, DependencyInjector.injectDefaultContinuation());
    callBack.consume();
  }

  private void notifyFavoriteAddedAction() {
    // Same steps as notifyFavoriteAddedNowAction: post the stored place as favorite_added, then
    // consume.
    GDNotificationService.notify("favorite_added", this.lieu);
    callBack.consume();
  }

  private void notifyFavoriteMovedAction() {
    // Same steps as notifyFavoriteMovedDefaultAction: post the stored place as favorite_moved,
    // then consume.
    GDNotificationService.notify("favorite_moved", this.lieu);
    callBack.consume();
  }

  private void notifyFavoriteMovedDefaultAction() {
    GDNotificationService.notify("favorite_moved", this.lieu);
    callBack.consume();
  }

  private void notifyFavoriteAddedNowAction() {
    GDNotificationService.notify("favorite_added", this.lieu);
    callBack.consume();
  }

  private void selectNoFolderAction(View v) {
    callBack.consume();
    Logger2.d("Itinerary", "FodlerAdapter : 0 selected");
    // Posts "0", the id for the default folder, the same value showDefaultFolderLieuxAction uses.
    GDNotificationService.notify("select_folder", "0");
  }
  private void addToDefaultFolderAction(View v) {
    // Folder id 0 targets the default folder, and the result goes to FolderActionCallback code 2.
    FavoriteFolders.getInstance().addLieuToFolder(lieu, 0, new FolderActionCallback(this, 2));
  }

  private void moveToDefaultFolderAction(View v) {
    // Moves to folder 0 with callback code 0; moveToFolderAction uses the folder's global id and
    // code 1.
    FavoriteFolders.getInstance().moveFavoriteToFolder(lieu, 0, new FolderActionCallback(this, 0));
  }

  private void moveToFolderAction(FavoriteFolder folder, View v) {
    FavoriteFolders.getInstance().moveFavoriteToFolder(lieu, folder.getGlobalId(), new FolderActionCallback(this, 1));
  }

  private void requireProAction(View v) {
    ProAccessGuard.ensureProOrShowLanding(activity, "folders");
    // Consume runs whether or not the user has pro access, so the list closes either way.
    callBack.consume();
  }

  private void editFolderAction(FavoriteFolder folder, View v) {
    // Opens the folder editor as a modal fragment with noOp as its callback, then consumes.
    activity.loadFragment(new FragmentTransition(FragmentTransition.MODALE,
        FavoriteFolderEditFragment.newInstance(false, folder, FolderAdapter::noOp, true)));
    callBack.consume();
  }

  /**
   * Looks up the folder_item_raw views once per holder; the outer adapter reads the private fields
   * directly.
   */
  public class FolderHolder extends RecyclerView.ViewHolder {
    private final TextView folderName;
    private final TextView folderLimit;
    private final TextView folderLimitAdd;
    private final ImageView arrow;
    private final RelativeLayout container;
    private final ImageView btnEdit;
    private final TextView icon;
    private final ImageView padlock;

    public FolderHolder(View itemView) {
      super(itemView);
      this.arrow = itemView.findViewById(R.id.arrow);
      this.container = itemView.findViewById(R.id.folder_layout);
      this.btnEdit = itemView.findViewById(R.id.btn_edit);
      this.folderName = itemView.findViewById(R.id.folder_name);
      this.folderLimitAdd = itemView.findViewById(R.id.folder_limit_add);
      this.folderLimit = itemView.findViewById(R.id.folder_limit);
      this.icon = itemView.findViewById(R.id.icon);
      this.padlock = itemView.findViewById(R.id.lock);
    }
  }

  /**
   * Holds the favorite_title_raw views; this layout also uses the folder_layout id, here as the
   * header's clickable area.
   */
  public class FavoriteHeaderHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout favoriteLayout;
    private final ImageView arrow;
    private final TextView folderLimit;
    private final TextView folderLimitDefault;
    private final View divider;
    private final View divider2;
    private final TextView userFolderTitle;
    private final TextView defaultFolderTitle;

    public FavoriteHeaderHolder(View itemView) {
      super(itemView);
      this.favoriteLayout = itemView.findViewById(R.id.folder_layout);
      this.folderLimit = itemView.findViewById(R.id.folder_limit);
      this.folderLimitDefault = itemView.findViewById(R.id.default_folder_limit);
      this.arrow = itemView.findViewById(R.id.arrow_favorite);
      this.divider = itemView.findViewById(R.id.view2);
      this.divider2 = itemView.findViewById(R.id.view4);
      this.userFolderTitle = itemView.findViewById(R.id.user_folder_title);
      this.defaultFolderTitle = itemView.findViewById(R.id.default_folder_title);
    }

  }
}
