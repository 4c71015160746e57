/*
 * Fills the header rating card of a place. It writes an address line with an optional region
 * prefix, a title of the form "#id - type" and a creation line with the creator's UUID, then shows
 * the average note and stars only when the place has comments. Three clicks post notifications
 * tagged "Lieu_" plus the place id. The add link sends an empty review draft under "rate_place",
 * and the note area sends "anchor_to_rating" only when comments exist. The creator line sends
 * "to_user_fragment" with the user id, but only when the online check passes.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuDateFormatter;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.tools.Tools;

import app.model.Review;

public class RatingCell extends DetailCell {

    private LinearLayout noteLayout;
    private TextView note;
    private TextView creator;
    private TextView addReview;
    private TextView adresse;
    private View divider;
    private TextView titre;

    @Override
    public void initView() {
        note = layoutItem.findViewById(R.id.lieuNoteMoyenne);
        addReview = layoutItem.findViewById(R.id.lieuAddComment);
        noteLayout = layoutItem.findViewById(R.id.lieuNoteMoyenneLayout);
        creator = layoutItem.findViewById(R.id.lieuCreator);
        divider = layoutItem.findViewById(R.id.divider);
        titre = layoutItem.findViewById(R.id.lieuPosition);
        adresse = layoutItem.findViewById(R.id.lieuCellularAdress);

        addReview.setPaintFlags(addReview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        addReview.setTypeface(lorvalinApp.getBlack(context));
        addReview.setOnClickListener(view -> {
            // The draft comes from ReviewSummaryCell.emptyDraft, so this link and the summary card
            // post the same kind of blank review for the same place id.
            Review draft = ReviewSummaryCell.emptyDraft(mLieu.getIdentifier());
            GDNotificationService.notify("rate_place", draft, "Lieu_"+ mLieu.getIdentifier());
        });

        String pays = mLieu.getPays() != null ? mLieu.getPays() : "";
        String postal = mLieu.getCodepostal() != null ? mLieu.getCodepostal() : "";
        // The region is the country and postal code joined and trimmed; when it is not empty it is
        // wrapped as "( FR 75001 ) " before the title, otherwise the title is shown alone.
        String region = (pays + " " + postal).trim();

        String adresseString = "";
        if (!region.isEmpty()) {
            adresseString = "( " + region + " ) ";
        }

        adresse.setText( new StringBuilder(adresseString).append(mLieu.getTitle()).toString());

        // A custom type shows the reseaux value after the id; otherwise the type is treated as a
        // string resource name and resolved.
        if(mLieu.isCustomType())
            titre.setText("#" + mLieu.getIdentifier() + " - " + mLieu.getReseaux());
        else {
            String stringType =  Tools.getStringResourceByName(mLieu.getType(),context);
            titre.setText("#" + mLieu.getIdentifier() + " - " + stringType);
        }

        String creationDate = LieuDateFormatter.creationDateLabel(mLieu, context);
        String creatorString = context.getResources().getString(R.string.commun_par) + " " + mLieu.getUUID();

        creator.setText(creationDate  + " " + creatorString);

        RatingBar bar = layoutItem.findViewById(R.id.lieuNoteBar);

        // With no comments, the note, bar, add link and divider become INVISIBLE rather than GONE,
        // so they keep their space; noteLayout also gets no click listener in that case.
        if(mLieu.getNbCommentaires() > 0) {
            noteLayout.setOnClickListener(view -> {
                GDNotificationService.notify("anchor_to_rating", null, "Lieu_"+ mLieu.getIdentifier());
            });

            bar.setRating((float) mLieu.getFloatNoteMoyenne() );
            bar.setVisibility(View.VISIBLE);
            addReview.setVisibility(View.VISIBLE);

        } else {
            note.setVisibility(View.INVISIBLE);
            bar.setVisibility(View.INVISIBLE);
            addReview.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
        }

        creator.setTypeface(lorvalinApp.getBold(context));
        adresse.setTypeface(lorvalinApp.getBold(context));
        titre.setTypeface(lorvalinApp.getBlack(context));
        creator.setOnClickListener(view -> {
            if (BF_InternetEnableService.isOnlineWithPopUp(context)) {
                GDNotificationService.notify("to_user_fragment", mLieu.getUser_id(), "Lieu_"+ mLieu.getIdentifier());
            }

        });
        // The note text is set to the average followed by "/5" even when the note view was hidden
        // above.
        note.setText(mLieu.getNoteMoyenne() + "/5");
    }

    @Override
    public int getLayout() {
        return R.layout.cell_lieu_rating;
    }

    @Override
    public void onDestroy() {
    }
}
