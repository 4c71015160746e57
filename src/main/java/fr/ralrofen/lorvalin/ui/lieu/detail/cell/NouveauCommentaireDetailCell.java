/*
 * Shows the rating summary and a five-star input for a place. initView creates one draft
 * Commentaire tied to the place id. Each star sets its score on that same object and posts
 * "rate_place" tagged "Lieu_" plus the id, so successive taps overwrite the score on one instance.
 * The commentaires list given to the constructor chooses between the average display and the
 * empty-state image and title, and it supplies the count in the subtitle.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.Tools;

import java.util.List;
import java.util.Locale;

public class NouveauCommentaireDetailCell extends DetailCell {

	/**
	 * Held by reference and read only for its size.
	 */
	private final List<Commentaire> 	commentaires;
	private 		  Commentaire 		comm;

	public NouveauCommentaireDetailCell(List<Commentaire> commentaires) {
		this.commentaires = commentaires;
	}
	@Override
	public int getLayout() {
		return R.layout.cell_detail_nouveau_commentaire;
	}

	@Override
	public void initView() {
		// Recreated on every initView call, so a fresh binding starts with only the place id set
		// and no score until a star is tapped.
		comm = new Commentaire();
		comm.setIdLieu(mLieu.getIdentifier());


		ImageView imageView 	= layoutItem.findViewById(R.id.logo_no_commentaire);
		TextView 	titreView 	= layoutItem.findViewById(R.id.tv_no_commentaire);
		TextView 	subtitTile 	= layoutItem.findViewById(R.id.cell_nb_comment);
		RatingBar 	rb 			= layoutItem.findViewById(R.id.cell_detail_info_rating);
		TextView 	note 		= layoutItem.findViewById(R.id.cell_text_note);
		LinearLayout lyt_rating = layoutItem.findViewById(R.id.rating_container);
		TextView avis_text 	    = layoutItem.findViewById(R.id.avis_text);
		ImageView note1	=	layoutItem.findViewById(R.id.note1);
		ImageView note2	=	layoutItem.findViewById(R.id.note2);
		ImageView note3	=	layoutItem.findViewById(R.id.note3);
		ImageView note4	=	layoutItem.findViewById(R.id.note4);
		ImageView note5	=	layoutItem.findViewById(R.id.note5);

		avis_text.setTypeface(lorvalinApp.getBold(context));
		subtitTile.setTypeface(lorvalinApp.getBlack(context));
		titreView.setTypeface(lorvalinApp.getBold(context));
		avis_text.setTypeface(lorvalinApp.getBold(context));
		subtitTile.setTypeface(lorvalinApp.getBlack(context));


		// Star n sets note n (1 to 5) before posting; each listener reads comm at click time, so
		// the posted object carries the latest score.
		note1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comm.setNote(1);
				GDNotificationService.notify(context, "rate_place", comm, "Lieu_" + mLieu.getIdentifier());
			}
		});

		note2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				comm.setNote(2);
				GDNotificationService.notify(context, "rate_place", comm, "Lieu_" + mLieu.getIdentifier());
			}
		});

		note3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comm.setNote(3);
				GDNotificationService.notify(context, "rate_place", comm, "Lieu_" + mLieu.getIdentifier());
			}
		});

		note4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comm.setNote(4);
				GDNotificationService.notify(context, "rate_place", comm, "Lieu_" + mLieu.getIdentifier());
			}
		});

		note5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comm.setNote(5);
				GDNotificationService.notify(context, "rate_place", comm, "Lieu_" + mLieu.getIdentifier());
			}
		});

		note.setText(mLieu.getNoteMoyenne() + "/5");


		// With a non-empty list, the bar shows the float average but is hidden on extra-small
		// density screens. With an empty list, the bar, average text and subtitle are hidden and
		// the no-comment image and title are shown.
		if (commentaires.size() > 0) {
			rb.setRating(mLieu.getFloatNoteMoyenne());
			
			if (Tools.isDensityXSmall(context)){
				rb.setVisibility(View.GONE);
			} else {
				rb.setVisibility(View.VISIBLE);
			}
		} else {
			rb.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            titreView.setVisibility(View.VISIBLE);
            subtitTile.setVisibility(View.GONE);
			note.setVisibility(View.GONE);
		}

		// Setting a listener, even an empty one, makes these views clickable, so taps on them are
		// consumed and do nothing.
		lyt_rating.setOnClickListener(v -> {

        });
		avis_text.setOnClickListener(v -> {

        });

		// A line break goes before the count only when the default locale's ISO3 language is "eng"
		// and the place has more than nine comments. With 12 comments, the subtitle is the average
		// label, a newline, then " (12 " plus the reviews label and ")". The threshold uses
		// getNbCommentaires, while the number shown is the list size.
		if (Locale.getDefault().getISO3Language().equals("eng") && mLieu.getNbCommentaires() > 9){
			subtitTile.setText(context.getResources().getString(R.string.moyenne) + "\n" + " (" + commentaires.size() + " " + context.getResources().getString(R.string.avis) + ")");
		} else {
			subtitTile.setText(context.getResources().getString(R.string.moyenne) + " (" + commentaires.size() + " " + context.getResources().getString(R.string.avis) + ")");
		}
	}

	@Override
	public void onDestroy() {
	}
}
