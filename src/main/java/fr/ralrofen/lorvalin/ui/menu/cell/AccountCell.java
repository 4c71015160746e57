/*
 * Builds the account row of the side menu. It sets the title and a plan label from the connected
 * session user and, when online, asks the user repository for the current subscription; that
 * asynchronous result may later replace the description or label text and is also stored back into
 * the session manager. Tapping the row, only while online, opens the subscription screen for pro
 * users and the premium screen for the filters feature for everyone else.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import app.model.Subscription;
import app.model.User;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.ihm.compte.SubscriptionFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class AccountCell extends BaseMenuCell {

  @Override
  public void initView() {
    mContext.setTextView(layoutItem, R.id.itemTitle, mContext.getResources().getString(R.string.MNU_ACCOUNT));
    mContext.setTextViewTypeface(layoutItem, R.id.itemTitle, lorvalinApp.getMedium(mContext.getContext()));

    mContext.setVisibility(layoutItem, R.id.itemFlag, android.view.View.GONE);
    mContext.setVisibility(layoutItem, R.id.itemPrice, android.view.View.VISIBLE);

    final android.widget.ImageView iconView = layoutItem.findViewById(R.id.itemIcon);
    final android.widget.TextView titleView = layoutItem.findViewById(R.id.itemTitle);
    final android.widget.TextView priceView = layoutItem.findViewById(R.id.itemPrice);
    final android.widget.TextView descriptionView = layoutItem.findViewById(R.id.itemDescription);

    // The user is read once here and captured by the click listener, so taps keep using this
    // object; the yearly check below reads the session again instead.
    final User connectedUser = SessionManager.Companion.getConnectedUser();
    iconView.setVisibility(View.VISIBLE);
    layoutItem.setOnClickListener(v -> openSubscriptionOrFilters(connectedUser, v));

    // The request returns before its result arrives, so the texts set below come first and the
    // callback may overwrite them later. descriptionView receives the auto-renewal text, and
    // priceView is passed both as the price view and as the plan view. Offline, the row keeps only
    // the synchronous texts.
    if (BF_InternetEnableService.isOnline(mContext.getContext())) {
      loadSubscriptionData(priceView, descriptionView, titleView, priceView);
    }
    // Ambassadors and admins get the plain account title with the ambassador label, whatever their
    // pro status. Other pro users see the yearly or monthly plan label, and non-pro users get the
    // pro-requirement title and status.
    if (!connectedUser.isAmbassador() && !connectedUser.isAdmin()) {
      if (connectedUser.isPro()) {
        if (SessionManager.Companion.getConnectedUser().isYearlySubscribed()) {
          priceView.setText(mContext.getResources().getString(R.string.PRO_SUB_PLAN_YEARLY_SUBTITLE_GENERIC));
        } else {
          priceView.setText(mContext.getResources().getString(R.string.PRO_SUB_PLAN_MONTH_SUBTITLE));
        }
      } else {
        titleView.setText(mContext.getResources().getString(R.string.PRO_REQUIREMENT_FEATURE_TITLE));
        priceView.setText(mContext.getResources().getString(R.string.PRO_REQUIREMENT_FEATURE_STATUS));
      }
    } else {
      titleView.setText(mContext.getResources().getString(R.string.MNU_ACCOUNT));
      priceView.setText(mContext.getResources().getString(R.string.AMBASSADEUR));
    }
  }

  /**
   * Turns a year-month-day string into the device locale's long date form. Null or empty input
   * gives an empty string, and input that does not start with that pattern is returned unchanged.
   * parse reads from the start of the string, so any text after the day, such as a time part, is
   * ignored.
   */
  private String formatDateReadable(String iso) {
    if (iso == null || iso.isEmpty()) return "";
    try {
      java.text.SimpleDateFormat input = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
      java.util.Date date = input.parse(iso);
      java.text.DateFormat output = java.text.DateFormat.getDateInstance(
          java.text.DateFormat.LONG, java.util.Locale.getDefault());
      return output.format(date);
    } catch (java.text.ParseException e) {
      return iso;
    }
  }

  private void openSubscriptionOrFilters(User connectedUser, View v) {
    // Offline taps do nothing and show no pop-up, unlike the rows that use isOnlineWithPopUp.
    if (!BF_InternetEnableService.isOnline(mContext.getContext())) return;

    if (connectedUser.isPro()) {
      mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new SubscriptionFragment()) );
    } else {
      mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, FragmentFactory.newInstance(false, null, PremiumFeature.FILTERS, false, "standard") ));
    }
  }

  /**
   * Fetches the current subscription and updates the views in the callback. An auto-renewing plan
   * puts the renewal notice and the end date into autoRenewalText. Otherwise an expired plan
   * replaces the price text with the end notice, the end date and a tap-again hint. Any other
   * status leaves the views as they are.
   */
  private void loadSubscriptionData(android.widget.TextView priceView, android.widget.TextView autoRenewalText, android.widget.TextView titleView, android.widget.TextView planView) {
    final LoadingCallback callback = new LoadingCallback(mContext.getMCActivity(), false) {
      @Override
      public void onCompletion(ApiResult.Success result) {
        // The result can arrive after the host is no longer added, so the callback stops here and
        // touches none of its views or resources.
        if (!AccountCell.this.mContext.isAdded()) return;
        final Subscription sub = (Subscription) result.getValue();
        SessionManager.Companion.setSubscription(sub);
        if (sub.getAutoRenew()) {
          final String displayDate = formatDateReadable(sub.getEndDate());
          autoRenewalText.setVisibility(View.VISIBLE);
          final String textToDisplay = AccountCell.this.mContext.getResources().getString(R.string.SUBSCRIPTION_WILL_AUTORENEW)
              + " " + displayDate;
          autoRenewalText.setText(textToDisplay);
        } else if ("expired".equals(sub.getStatus())) {
          final String displayDate = formatDateReadable(sub.getEndDate());
          final String textToDisplay = AccountCell.this.mContext.getResources().getString(R.string.SUBSCRIPTION_ENDED)
              + " " + displayDate
              + "\n" + AccountCell.this.mContext.getResources().getString(R.string.SUBSCRIPTION_TAP_REEDIT);
          priceView.setText(textToDisplay);
        }
      }
      @Override
      public void onFailure(ApiResult.Failure failure) {
        if (!AccountCell.this.mContext.isAdded()) return;
        final String errorMsg = FailureMessageMapper.message(failure);
        // Only a failure whose mapped message contains "No subscription", for a user who is not
        // pro, changes the row, and it sets the same pro-requirement texts as the synchronous
        // branch. Every other failure leaves the row unchanged.
        if (errorMsg.contains("No subscription") && !SessionManager.Companion.getConnectedUser().isPro()) {
          titleView.setText(AccountCell.this.mContext.getResources().getString(R.string.PRO_REQUIREMENT_FEATURE_TITLE));
          planView.setText(AccountCell.this.mContext.getResources().getString(R.string.PRO_REQUIREMENT_FEATURE_STATUS));
        }
      }
    };
    UserRepository.Companion.instance().getCurrentSubscription(ResultCallback.Companion.call(callback));
  }

  @Override
  public int getLayout() {
    return R.layout.item_menu;
  }
}
