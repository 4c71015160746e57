/*
 * Shows the place's services as a row of tinted icons under a title that gives their count. Each
 * service name is mapped to a drawable named "service_" plus its lowercase form; services without
 * such a drawable are skipped. Clicking an icon posts a "show_toast" notification carrying the
 * icon and its resolved label. The whole cell is hidden when the place lists no services.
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

public class ServicesCell extends DetailCell {

    TextView titre;

    @Override
    public void initView() {

        titre = layoutItem.findViewById(R.id.lieuCellularServiceTitle);
        // The count includes every service, even those whose icon is skipped below for lack of a
        // drawable.
        titre.setText(mLieu.getServices().size() + " " + context.getString(R.string.commun_services));
        titre.setTypeface(lorvalinApp.getBold(context));

        LinearLayout iconContainer = layoutItem.findViewById(R.id.lieuCellularServiceLayout);
        // Clearing the container first means a repeated initView does not add the icons twice.
        iconContainer.removeAllViews();

        if(mLieu.getServices().size() > 0) {
            for (String service : mLieu.getServices()) {
                ImageView serviceImage = new ImageView(context);
                String resourceName = "drawable/service_"+service.toLowerCase();
                // getIdentifier returns 0 when no drawable has that name, so such a service gets
                // no icon.
                int imageResourceId = context.getResources().getIdentifier(resourceName, null, context.getPackageName());

                if(imageResourceId <= 0) continue;

                Drawable imageDrawable = context.getResources().getDrawable(imageResourceId);

                // Each icon sits on a rounded background in regular_market colour and is tinted
                // with cellular_background.
                GradientDrawable shape =  new GradientDrawable();
                shape.setColor( context.getResources().getColor(R.color.regular_market));
                shape.setCornerRadius(20);
                serviceImage.setBackground(shape);

                imageDrawable.setTint(context.getResources().getColor(R.color.cellular_background));

                Pair<ImageView, String> pair = new Pair<>(serviceImage, Tools.getStringResourceByName(service.toLowerCase(),context));

                serviceImage.setImageDrawable(imageDrawable);
                serviceImage.setOnClickListener(view -> showToast(pair, view));

                iconContainer.addView(serviceImage);
                // The layout params exist only after addView, which is why the 30 px right margin
                // is set after the icon is added.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) serviceImage.getLayoutParams();
                param.rightMargin = 30;
            };

            // The cell stays visible when the list is not empty, even if every icon was skipped.
            layoutItem.setVisibility(View.VISIBLE);

        } else {
            layoutItem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.cell_lieu_services;
    }

    @Override
    public void onDestroy() {
    }

    //action

    private void showToast(Pair<ImageView, String> pair, View view){
        GDNotificationService.notify("show_toast", pair, "Lieu_"+ mLieu.getIdentifier());
    }

}
