/*
 * Fills the place header. The address line reads "( country postcode ) title", and the title is
 * "#id - " followed by the network name for custom types or the localized type otherwise. The
 * creation line shows the date, "par" and the creator identifier. Taps on the rating and on the
 * creator are forwarded as notifications tagged "Lieu_" plus the place id.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.tools.Tools;

public class InfosDetailDell extends DetailCell {
	
	private TextView  	note, creator, titre, adresse;
	private LinearLayout noteLayout;
	private View divider;

	@Override
	public int getLayout() {
		return R.layout.cell_detail_infos;
	}

	@Override
	public void initView() {
		
		note = layoutItem.findViewById(R.id.cell_text_note);
		
		noteLayout = layoutItem.findViewById((R.id.cell_detail_info_note_layout));
		
		creator = layoutItem.findViewById(R.id.cell_detail_info_creation);

		divider = layoutItem.findViewById(R.id.divider);

		titre = layoutItem.findViewById(R.id.cell_detail_info_titre);

		adresse = layoutItem.findViewById(R.id.cell_detail_info_adresse);
		adresse.setText("( " + mLieu.getPays() + " " + mLieu.getCodepostal() + " ) " + mLieu.getTitle());

		if (mLieu.isCustomType())	{
			titre.setText("#" + mLieu.getIdentifier() + " - " + mLieu.getReseaux());

		} else {
			titre.setText("#" + mLieu.getIdentifier() + " - " + Tools.getStringResourceByName(mLieu.getType(), context));

		}

		creator.setText(mLieu.getDateCreation(context) + " " + context.getResources().getString(R.string.par)
				+ " " + mLieu.getUUIDSecure());

		final RatingBar rb = layoutItem.findViewById(R.id.cell_detail_info_rating);


		// With at least one comment, the note area becomes a link to the ratings and the bar shows
		// the float average. With none, the note, bar and divider are INVISIBLE, so unlike GONE
		// they keep their space in the layout.
		if (mLieu.getNbCommentaires() > 0) {

			noteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GDNotificationService.notify(context, "anchor_to_rating", null, "Lieu_" + mLieu.getIdentifier());
				}
			});

			rb.setRating(mLieu.getFloatNoteMoyenne());
			rb.setVisibility(View.VISIBLE);
		} else {
			note.setVisibility(View.INVISIBLE);
			rb.setVisibility(View.INVISIBLE);
			divider.setVisibility(View.INVISIBLE);
		}

		creator.setTypeface(lorvalinApp.getBold(context));
		adresse.setTypeface(lorvalinApp.getBold(context));
		titre.setTypeface(lorvalinApp.getBlack(context));

		// The user page is requested only when isOnlineWithPopUp returns true.
		creator.setOnClickListener(view -> {
			if (BF_InternetEnableService.isOnlineWithPopUp(context)){
				GDNotificationService.notify(context, "to_user_fragment", mLieu.getUser_id(), "Lieu_"+ mLieu.getIdentifier());
			}
		});
		// The average text is set whichever branch ran above, even when the view is invisible.
		note.setText(mLieu.getNoteMoyenne() + "/5");
	}

	@Override
	public void onDestroy() {
		
	}
}
