/*
 * Builds the complementary-info cell for a place. initView looks up the label, content and
 * container views in layoutItem and applies the medium typeface. It then fills the address and
 * coordinates and shows or hides each optional row from mLieu. An empty value, a height of 0 or a
 * charging point of "---" sets that row's container to GONE, and the divider is hidden when all
 * text rows are absent. The open-map link passes the current place on through
 * GDNotificationService.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.LocalisationTools;
import fr.ralrofen.lorvalin.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class InfosCompDetailCell extends DetailCell {
	
	/**
	 * The first eight views receive the row values; the content* views only get a typeface in this
	 * class, and their text is never set here.
	 */
	TextView nbPlaces, prixService, prixStationnement, horaires, gps, hauteur, adresse, borne, openMap, contentHoraire, contentSeat,
			contentParking, contentServices, contentHauteur, contentBorne;
	/**
	 * Each optional row sits in its own container, so hiding the container removes label and value
	 * together; container is the whole cell's background.
	 */
	LinearLayout containerPlace, containerService, containerhauteur, containerBorne, containerParking, containerHoraire, container;
	@Override
	public int getLayout() {
		return R.layout.cell_detail_infos_comp;
	}
	
	@Override
	public void initView() {
		
		//---------------------------------------------------------------------------
		// Regroupe tous les layout
		prixService = layoutItem.findViewById(R.id.cell_detail_info_prix_services);
		prixStationnement = layoutItem.findViewById(R.id.cell_detail_info_prix_stationnement);
		nbPlaces = layoutItem.findViewById(R.id.cell_detail_info_nb_place);
		horaires = layoutItem.findViewById(R.id.cell_detail_info_horaire);
		gps = layoutItem.findViewById(R.id.cell_detail_info_gps);
		adresse = layoutItem.findViewById(R.id.cell_detail_info_adresse);
		hauteur = layoutItem.findViewById(R.id.cell_detail_info_hauteur);
		borne = layoutItem.findViewById(R.id.cell_detail_info_borne);
		openMap = layoutItem.findViewById(R.id.cell_detail_open_map);
		
		//---------------------------------------------------------------------------
		// Regroupe tous les contenu
		contentHoraire = layoutItem.findViewById(R.id.content_horaire);
		contentSeat = layoutItem.findViewById(R.id.content_seat);
		contentParking = layoutItem.findViewById(R.id.content_parking);
		contentServices = layoutItem.findViewById(R.id.content_services);
		contentHauteur = layoutItem.findViewById(R.id.content_hauteur);
		contentBorne = layoutItem.findViewById(R.id.content_borne);
		
		//---------------------------------------------------------------------------
		// Regroupe les conteneurs
		container = layoutItem.findViewById(R.id.container);
		containerPlace = layoutItem.findViewById(R.id.container_place);
		containerBorne = layoutItem.findViewById(R.id.container_borne);
		containerhauteur = layoutItem.findViewById(R.id.container_hauteur);
		containerHoraire = layoutItem.findViewById(R.id.container_horaires);
		containerParking = layoutItem.findViewById(R.id.container_parking);
		containerService = layoutItem.findViewById(R.id.container_services);
		
		//---------------------------------------------------------------------------
		prixService.setTypeface(lorvalinApp.getMedium(context));
		prixStationnement.setTypeface(lorvalinApp.getMedium(context));
		nbPlaces.setTypeface(lorvalinApp.getMedium(context));
		horaires.setTypeface(lorvalinApp.getMedium(context));
		gps.setTypeface(lorvalinApp.getMedium(context));
		adresse.setTypeface(lorvalinApp.getMedium(context));
		hauteur.setTypeface(lorvalinApp.getMedium(context));
		borne.setTypeface(lorvalinApp.getMedium(context));
		
		contentHoraire.setTypeface(lorvalinApp.getMedium(context));
		contentSeat.setTypeface(lorvalinApp.getMedium(context));
		contentParking.setTypeface(lorvalinApp.getMedium(context));
		contentServices.setTypeface(lorvalinApp.getMedium(context));
		contentHauteur.setTypeface(lorvalinApp.getMedium(context));
		contentBorne.setTypeface(lorvalinApp.getMedium(context));
		
		// A null city, postcode or country is replaced by "" on mLieu itself, so the concatenation
		// below prints an empty part instead of the "null" that Java string concatenation would
		// produce.
		if (mLieu.getVille() == null) {
			mLieu.setVille("");
		}
		if (mLieu.getCodepostal() == null) {
			mLieu.setCodepostal("");
		}
		if (mLieu.getPays() == null) {
			mLieu.setPays("");
		}
		adresse.setText(mLieu.getRoute() + "\n"
				+ mLieu.getCodepostal() + " " + mLieu.getVille() + "\n"
				+ mLieu.getPays());
		
		// The first line shows the raw decimal pair; the second shows the same pair converted by
		// LocalisationTools to degree notation, and the text ends with a newline.
		gps.setText(mLieu.getLatitude() + ", " + mLieu.getLongitude() + " (lat, lng)" + "\n"
				+ LocalisationTools.getLatitudeDegree(mLieu.getLatitude()) + " , " + LocalisationTools.getLongitudeDegree(mLieu.getLongitude()) + " (lat, lng)" + "\n");
		
		// Places flagged as having comments get the shape_new_comment background, and all others
		// get the plain white colour.
		if (mLieu.isComments_available()) {
			container.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_new_comment, null));
		}
		else {
			container.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.color.white_base, null));
		}
		// Price values are codes. "" hides the row, "0" shows the free label, and any other value
		// is looked up as a string resource name, so a value "x" becomes " : " followed by the
		// text of resource x.
		if (!mLieu.getPrixStationnement().equals("")) {
			containerParking.setVisibility(View.VISIBLE);
			if (mLieu.getPrixStationnement().equals("0")) {
				prixStationnement.setText(" : " + context.getResources().getString(R.string.gratuit));
			} else {
				prixStationnement.setText(" : " + Tools.getStringResourceByName(mLieu.getPrixStationnement(), context));
			}
		} else {
			containerParking.setVisibility(View.GONE);
		}
		// The service price follows the same three-way rule as the parking price.
		if (!mLieu.getPrixService().equals("")) {
			containerService.setVisibility(View.VISIBLE);
			if (mLieu.getPrixService().equals("0")) {
				prixService.setText(" : " + context.getResources().getString(R.string.gratuit));
			} else {
				prixService.setText(" : " + Tools.getStringResourceByName(mLieu.getPrixService(), context));
			}
		} else {
			containerService.setVisibility(View.GONE);
		}
		// The seat count is shown exactly as stored, with no resource lookup.
		if (!mLieu.getNbPlaceString().equals("")) {
			containerPlace.setVisibility(View.VISIBLE);
			nbPlaces.setText(" : " + mLieu.getNbPlaceString());
		} else {
			containerPlace.setVisibility(View.GONE);
		}
		// Opening hours go through the resource-name lookup but have no "0" special case.
		if (!mLieu.getOuverture().equals("")) {
			containerHoraire.setVisibility(View.VISIBLE);
			horaires.setText(" : " + Tools.getStringResourceByName(mLieu.getOuverture(), context));
		} else {
			containerHoraire.setVisibility(View.GONE);
		}
		
		// The divider is removed only when hours, seats and both prices are empty and the
		// charging-point text is the "---" marker; the height row plays no part in this test.
		if (mLieu.getOuverture().equals("") && mLieu.getNbPlaceString().equals("") && mLieu.getPrixService().equals("") &&
				mLieu.getPrixStationnement().equals("") && mLieu.getBorneString(context).equals("---")) {
			layoutItem.findViewById(R.id.divider).setVisibility(View.GONE);
		}
		// A height limit of 0 hides the row. Other values are formatted by DistanceConverter,
		// which is also given the no-limit text.
		if (mLieu.getHauteurLimit() != 0) {
			containerhauteur.setVisibility(View.VISIBLE);
			String noHeightLimit = context.getString(R.string.pas_hauteur_limite);
			hauteur.setText(" : " + DistanceConverter.Companion.getInstance().textFromMHeight(mLieu.getHauteurLimit(), noHeightLimit));
		} else {
			containerhauteur.setVisibility(View.GONE);
		}
		
		// getBorneString(context) is evaluated again on each call; a null or "---" result hides
		// the charging-point row.
		if (mLieu.getBorneString(context) != null && !mLieu.getBorneString(context).equals("---")) {
			containerBorne.setVisibility(View.VISIBLE);
			
			borne.setText(" : " + mLieu.getBorneString(context));
		} else {
			containerBorne.setVisibility(View.GONE);
		}
		
		// A click wraps the single place in a list and posts "display_lieux" with the pair (list,
		// "place_nearby").
		openMap.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> lieux = new ArrayList<>();
				lieux.add(mLieu);
				GDNotificationService.notify(context, "display_lieux", new Pair<>(lieux, "place_nearby"));
			}
		}));
	}
	
	/**
	 * No cleanup is done for this cell.
	 */
	@Override
	public void onDestroy() {
	
	}
}
