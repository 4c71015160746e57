/*
 * Shows one icon per service of the place in a LinearLayout, under a title giving the service
 * count. The whole cell is GONE when the place has no services. Tapping an icon posts "show_toast"
 * with that view and the localized service name, tagged with the place id.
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

public class ServicesDetailCell extends DetailCell {
	
			TextView titre;
    
    @Override
    public int getLayout() {
        return R.layout.cell_detail_pictos;
    }

    @Override
    public void initView() {

		titre = layoutItem.findViewById(R.id.cell_detail_pictos_titre);

		titre.setText(mLieu.getServices().size() + " " + context.getString(R.string.services));

		titre.setTypeface(lorvalinApp.getBold(context));

    	LinearLayout pictosLayout = layoutItem.findViewById(R.id.cell_detail_pictos_layout);
    	// Clearing first keeps icons from piling up when initView runs again on the same layout.
    	pictosLayout.removeAllViews();
    	if (mLieu.getServices().size() > 0) {
	    	for (String final_service : mLieu.getServices()) {
	    		
	    		ImageView pictoView = new ImageView(context);

	    		String nomRessourceImage = "drawable/service_"+final_service.toLowerCase();

	    		// getIdentifier returns 0 when no drawable matches; service "WIFI" looks up
	    		// "drawable/service_wifi". A service with no match gets no icon, yet the title
	    		// still counts it.
	    		int resImage = context.getResources().getIdentifier(nomRessourceImage, null, context.getPackageName());
		    	if (resImage > 0) {
					Drawable drawable = context.getResources().getDrawable(resImage);

					GradientDrawable shape = new GradientDrawable();
					shape.setColor(context.getResources().getColor(R.color.blue));
					shape.setCornerRadius(20);
					pictoView.setBackground(shape);

					drawable.setTint(context.getResources().getColor(R.color.white_base));

					Pair<ImageView, String> pair = new Pair<>(pictoView, Tools.getStringResourceByName(final_service.toLowerCase(), context));

					pictoView.setImageDrawable(drawable);

					pictoView.setOnClickListener(v -> GDNotificationService.notify(context, "show_toast", pair, "Lieu_" + mLieu.getIdentifier()));
		    		pictosLayout.addView(pictoView);
		    		// A new ImageView has layout params only after addView, which gives it
		    		// LinearLayout.LayoutParams, so the 30-pixel right margin has to be set after
		    		// the view is added.
		    		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pictoView.getLayoutParams();
		    		param.rightMargin = 30;
		    	}
	    	}	


			layoutItem.setVisibility(View.VISIBLE);
    	} else {
			layoutItem.setVisibility(View.GONE);
    	}
    }

    @Override
    public void onDestroy() {

    }
}
