/*
 * Binds each advice text to a row with a good or bad icon, the same icon for every row of one
 * adapter. When a text contains a web address, tapping the row hands that address to the delegate,
 * which opens the page.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.content.Context;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.databinding.GuidelineRvItemBinding;

import java.util.List;
import java.util.regex.Matcher;

/** The advice on the photos of a place: what makes a good one (good) or a bad one; a link in a text opens in the app. */
public class GuidelineAdapter extends RecyclerView.Adapter<GuidelineAdapter.GuidelineHolder> {
    private final List<String> guidelines;
    /**
     * True shows the good icon on every row, false the bad one.
     */
    private final boolean good;
    private final Context context;
    private final IGoToUrlRvCallback delegate;

    public GuidelineAdapter(List<String> guidelines, boolean good, Context context, IGoToUrlRvCallback delegate) {
        this.guidelines = guidelines;
        this.good = good;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        return guidelines.size();
    }

    @Override
    public GuidelineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuidelineHolder(GuidelineRvItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(GuidelineHolder holder, int position) {
        String text = guidelines.get(position);
        holder.binding.textGuideline.setText(text);
        holder.binding.icon.setImageResource(good ? R.drawable.ic_guideline_good : R.drawable.ic_guideline_bad);
        // Only the first address the matcher finds becomes the link; a second address in the same
        // text cannot be tapped.
        Matcher link = Patterns.WEB_URL.matcher(text);
        if (link.find()) {
            String url = link.group();
            holder.binding.textGuideline.setOnClickListener(view -> delegate.goToUrl(url));
        } else {
            // Holders are reused across positions, so a row without a link must drop any listener
            // a previous text set on it.
            holder.binding.textGuideline.setOnClickListener(null);
        }
    }

    static class GuidelineHolder extends RecyclerView.ViewHolder {
        final GuidelineRvItemBinding binding;

        GuidelineHolder(GuidelineRvItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
