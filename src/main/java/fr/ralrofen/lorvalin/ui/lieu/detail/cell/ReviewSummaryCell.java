/*
 * Shows a summary card for the reviews passed at construction. initView builds a RatingStatistics
 * histogram from them and hides the card when no review has a valid rating from 1 to 5. Otherwise
 * it shows the place's average, a capped count label and five progress bars, each holding the
 * share of one star value. The add button posts "rate_place" with a blank draft created at the
 * start of initView.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

import app.model.Review;
import app.model.ReviewAuthor;

import java.util.List;
import java.util.Locale;

/**
 * Cell de résumé des avis.
 */
public class ReviewSummaryCell extends DetailCell {

    private final List<Review> reviews;
    private RatingStatistics statistics;
    private Review draft;

    /**
     * The list is kept as given; statistics are computed from it in initView, so its content at
     * that moment is what the card shows.
     */
    public ReviewSummaryCell(List<Review> reviews) {
        this.reviews = reviews;
    }

    /**
     * Builds a placeholder review for the given place id: the other fields are "0" or "", and the
     * author has all eight fields null; RatingCell uses it too.
     */
    public static Review emptyDraft(String spotId) {
        ReviewAuthor emptyAuthor = new ReviewAuthor(null, null, null, null, null, null, null, null);
        return new Review("0", spotId, "0",
                "", "", emptyAuthor);
    }

    private void onRateClick(View v){
        GDNotificationService.notify("rate_place", draft, "Lieu_"+ mLieu.getIdentifier());
    }

    @Override
    public void initView() {

        // The draft must exist before the click listener is attached, because onRateClick posts
        // this field.
        draft = emptyDraft(mLieu.getIdentifier());

        // Calculer les statistiques
        statistics = RatingStatistics.calculate(reviews);

        TextView addReview;
        // Récupérer les vues
        View ratingCard = layoutItem.findViewById(R.id.lieuCellularContainer);
        TextView labelTitle = layoutItem.findViewById(R.id.lieuReviewTitle);
        addReview = layoutItem.findViewById(R.id.lieuAddCardAction);

        labelTitle.setTypeface(lorvalinApp.getBlack(context));
        addReview.setText("+ " + context.getString(R.string.note_add));
        addReview.setTypeface(lorvalinApp.getBlack(context));

        // Gérer l'affichage conditionnel : afficher si des avis existent
        if (statistics.isEmpty()) {
            ratingCard.setVisibility(View.GONE);
        } else {

            ratingCard.setVisibility(View.VISIBLE);

            // Récupérer les autres vues
            TextView averageNumber = layoutItem.findViewById(R.id.lieuAverageNumber);
            TextView averageLabel = layoutItem.findViewById(R.id.lieuAverageLabel);
            RatingBar averageStars = layoutItem.findViewById(R.id.lieuAverageStars);
            TextView reviewCount = layoutItem.findViewById(R.id.lieuReviewCount);

            // Barres de progression
            ProgressBar bar5 = layoutItem.findViewById(R.id.lieuProgressBar5);
            ProgressBar bar4 = layoutItem.findViewById(R.id.lieuProgressBar4);
            ProgressBar bar3 = layoutItem.findViewById(R.id.lieuProgressBar3);
            ProgressBar bar2 = layoutItem.findViewById(R.id.lieuProgressBar2);
            ProgressBar bar1 = layoutItem.findViewById(R.id.lieuProgressBar1);

            // Appliquer les typefaces
            averageNumber.setTypeface(lorvalinApp.getBlack(context));
            averageLabel.setTypeface(lorvalinApp.getBold(context));
            reviewCount.setTypeface(lorvalinApp.getBlack(context));

            // Afficher la moyenne
            float avg = mLieu.getFloatNoteMoyenne();
            averageNumber.setText(String.format(java.util.Locale.US, "%.2f", avg));

            // Afficher les étoiles
            averageStars.setRating(mLieu.getFloatNoteMoyenne());

            // Compteur d'avis
            int count = mLieu.getNbCommentaires();
            String countText;
            // Counts of 500 or more are capped: 812 shows "+" followed by the plural label for
            // 500.
            if (count >= 500) {
                String plus = "+";
                countText = plus + context.getResources().getQuantityString(R.plurals.place_rating_count, 500, 500);
            } else {
                countText = context.getResources().getQuantityString(R.plurals.place_rating_count, count, count);
            }
            reviewCount.setText(countText);

            // Barres de progression (calcul en %)
            bar5.setProgress(statistics.getPercentage(5));
            bar4.setProgress(statistics.getPercentage(4));
            bar3.setProgress(statistics.getPercentage(3));
            bar2.setProgress(statistics.getPercentage(2));
            bar1.setProgress(statistics.getPercentage(1));
        }

        addReview.setOnClickListener(this::onRateClick);
    }

    @Override
    public int getLayout() {
        return R.layout.cell_lieu_rating_card;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Classe utilitaire pour calculer les statistiques des avis.
     */
    public static class RatingStatistics {
        /**
         * The array has six slots so a star value indexes it directly; slot 0 is never counted.
         */
        private final int[] ratingCounts; // Indices 1-5 correspondant aux étoiles
        private final int totalCount;

        private RatingStatistics(int[] ratingCounts, int totalCount) {
            this.ratingCounts = ratingCounts;
            this.totalCount = totalCount;
        }

        /**
         * Calcule les statistiques à partir d'une liste de reviews.
         */
        public static RatingStatistics calculate(List<Review> reviews) {
            if (reviews == null || reviews.isEmpty()) {
                return new RatingStatistics(new int[6], 0);
            }

            int[] counts = new int[6];
            int total = 0;

            for (Review review : reviews) {
                try {
                    String ratingStr = review.getRating();
                    int rating = Integer.parseInt(ratingStr);

                    if (rating >= 1 && rating <= 5) {
                        counts[rating]++;
                        total++;
                    }
                } catch (NumberFormatException e) {
                    continue;
                }
            }

            return new RatingStatistics(counts, total);
        }

        public int getCount(int rating) {
            // Values outside 1..5 return 0 instead of reading the array.
            if (rating < 1 || rating > 5) {
                return 0;
            }
            return ratingCounts[rating];
        }

        public int getPercentage(int rating) {
            // An empty histogram returns 0 for every rating, which avoids dividing by zero.
            if (totalCount == 0) {
                return 0;
            }

            int count = getCount(rating);
            // The share is rounded to the nearest whole percent: 2 of 3 gives 66.67, shown as 67.
            return Math.round((count * 100f) / totalCount);
        }

        public boolean isEmpty() {
            return totalCount == 0;
        }
    }
}
