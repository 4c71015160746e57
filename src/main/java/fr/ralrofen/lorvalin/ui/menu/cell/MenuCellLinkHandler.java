package fr.ralrofen.lorvalin.ui.menu.cell;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.p4nsharedlayers.domain.managers.MetricSystem;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Setting row for distance units. The subtitle names the current system, and a tap opens a custom
 * dialog whose option views are each tagged with a unit value. Picking an option saves the system
 * to UserSettings, refreshes the subtitle and closes the dialog.
 */
public class MenuCellLinkHandler extends BaseMenuCell {

  /**
   * onMetricClick and onMetricSettingClick both open the same unit dialog, so either listener kind
   * behaves the same.
   */
  void onMetricClick(View v) {
    showModalMetric(mContext.getContext());
  }

  void onMetricSettingClick(View v) {
    showModalMetric(mContext.getContext());
  }

  private void showModalMetric(final Context context) {
    final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
    dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    View dialogView = mContext.getLayoutInflater().inflate(R.layout.custom_modal, null);

    // The loop below skips the first child. Each later child is cast to TextView and must carry a
    // tag.
    ViewGroup optionsContainer = (LinearLayout) dialogView.findViewById(R.id.item_menu_modal_parent);

    // Child 2 gets the corner background when the setting is metric, and child 1 gets it
    // otherwise.
    if(UserSettings.Companion.getInstance().isMetric()) {
      optionsContainer.getChildAt(2).setBackgroundResource(R.drawable.corner_option_modal);
    } else {
      optionsContainer.getChildAt(1).setBackgroundResource(R.drawable.corner_option_modal);
    }
    // Refreshing here keeps the subtitle in line with the stored setting each time the dialog
    // opens.
    setUnitSubtitle(UserSettings.Companion.getMetricSystem());

    for(int i = 1;i < optionsContainer.getChildCount(); i++) {
      final TextView textView = (TextView) optionsContainer.getChildAt(i);
      final String optionValue = textView.getTag().toString();
      textView.setOnClickListener(v -> onMetricOptionClick(optionValue, dialog, v));
    }

    dialog.setView(dialogView);
    dialog.show();
  }

  private void onMetricOptionClick(String option, AlertDialog dialog, View v) {
    switchData(option);
    dialog.cancel();
  }

  private void switchData(String option) {
    // Only the tag value "feet" selects imperial; any other tag falls back to metric.
    MetricSystem texte = MetricSystem.METRIC;
    if (option.equals("feet"))
      texte = MetricSystem.IMPERIAL;

    // The choice is saved with the injected default continuation, and the subtitle is updated at
    // once from the local value rather than read back from storage.
    UserSettings.Companion.getInstance().setMetricSystem(texte, DependencyInjector.injectDefaultContinuation());
    setUnitSubtitle(texte);
  }

  private void setUnitSubtitle(MetricSystem system) {
    if (system == MetricSystem.METRIC)
      mContext.setTextView(layoutItem, R.id.itemSubtitle, mContext.getString(R.string.UNITE_LABEL)+" (m, km)");
    else
      mContext.setTextView(layoutItem, R.id.itemSubtitle, mContext.getString(R.string.UNITE_LABEL)+" (miles)");
  }

  @Override
  public void initView() {
    mContext.setTextView(layoutItem, R.id.itemTitle, mContext.getResources().getString(R.string.UNITE_TITLE));
    mContext.setTextViewTypeface(layoutItem, R.id.itemTitle, lorvalinApp.getMedium(mContext.getContext()));

    // A view holds one click listener, so the second call replaces the first and taps run kind 1,
    // onMetricSettingClick. Both kinds open the same dialog.
    layoutItem.setOnClickListener(new MetricClickListener(this, 0));
    layoutItem.setOnClickListener(new MetricClickListener(this, 1));
  }

  @Override
  public int getLayout() {
    return R.layout.item_menu_setting;
  }

}
