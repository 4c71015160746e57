/*
 * Fills the activities cell of a place's detail screen. The title shows how many activities the
 * place has, and a row gets one rounded, tinted icon for each activity that has a matching
 * drawable. Tapping an icon passes its ImageView and localized label through the static
 * onActivityClick bridge to showActivityToast, which posts a "show_toast" notification addressed
 * to this place. The cell hides itself when the list is empty.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.Tools;

public class ActivitiesCell extends DetailCell {

    TextView titre;

    @Override
    public void initView() {

        titre = layoutItem.findViewById(R.id.titre);
        // The count includes activities skipped below for lacking a drawable, so the title can
        // exceed the number of icons shown.
        titre.setText(mLieu.getActivitees().size() + " " + context.getString(R.string.activitees));
        titre.setTypeface(lorvalinApp.getBold(context));

        LinearLayout listActivities = (LinearLayout) layoutItem.findViewById(R.id.listActivites);
        // Clears icons left by an earlier initView, so that running it again does not duplicate
        // the row.
        listActivities.removeAllViews();

        if (mLieu.getActivitees().size() > 0) {
            //On construit la liste en rempant le linear avec les différentes imageView.
            for (String activity : mLieu.getActivitees()) {
                //On capte l'image correspond.
                ImageView imageActivity = new ImageView(context);
                // An activity "Swim" looks up "drawable/activite_swim". getIdentifier returns 0
                // when no such resource exists, and the check below then skips the activity.
                String rname = "drawable/activite_" + activity.toLowerCase();
                int drawableResourceId = context.getResources().getIdentifier(rname, null, context.getPackageName());
                if (drawableResourceId > 0) {
                    Drawable image = context.getResources().getDrawable(drawableResourceId);

                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(context.getResources().getColor(R.color.p4n_colorPrimary));
                    shape.setCornerRadius(20);
                    imageActivity.setBackground(shape);
                    image.setTint(context.getResources().getColor(R.color.p4n_whiteNV));


                    //On crer le pairing activity/String
                    ///On récupère la chaîne en fonction de son code.
                    Pair<ImageView, String> pairing = new Pair<>(imageActivity, Tools.getStringResourceByName(activity.toLowerCase(), context));

                    imageActivity.setImageDrawable(image);
                    imageActivity.setOnClickListener(v -> onActivityClick(this, pairing, v));
                    listActivities.addView(imageActivity);

                    ((LinearLayout.LayoutParams) imageActivity.getLayoutParams()).rightMargin = 30;

                }
            }
            layoutItem.setVisibility(View.VISIBLE);
        } else {
            layoutItem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_detail_cell_activities;
    }

    @Override
    public void onDestroy() {

    }

    public static void onActivityClick(ActivitiesCell activitiesCell, Pair<ImageView, String> dats, View view) {
        activitiesCell.showActivityToast(dats, view);
    }

    private void showActivityToast(Pair<ImageView, String> datas, View view) {
        // The target is "Lieu_" plus the identifier, e.g. "Lieu_42" for place 42.
        GDNotificationService.notify("show_toast", datas , "Lieu_" + mLieu.getIdentifier());
    }

}
