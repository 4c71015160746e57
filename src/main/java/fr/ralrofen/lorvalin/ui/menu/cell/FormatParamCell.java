/*
 * Settings row that shows the current distance unit system and switches it between metric and
 * imperial on each tap. initView writes the title and the current label. The listener then reads
 * the stored system, flips it and saves it through UserSettings. It relabels the cell from the
 * value it just computed rather than reading the setting again.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import com.lorvalin.p4nsharedlayers.domain.managers.MetricSystem;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Settings cell: the distance units (metric or imperial); a click switches them.
 */
public class FormatParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_format;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.param_format));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));
        showMetric(UserSettings.Companion.getMetricSystem());

        layoutItem.setOnClickListener(view -> {
            // Any value other than METRIC flips to METRIC, so only METRIC moves to IMPERIAL.
            MetricSystem next = UserSettings.Companion.getMetricSystem() == MetricSystem.METRIC ? MetricSystem.IMPERIAL : MetricSystem.METRIC;
            UserSettings.Companion.getInstance().setMetricSystem(next, DependencyInjector.injectDefaultContinuation());
            showMetric(next);
        });
    }

    /**
     * Any system other than METRIC gets the imperial label.
     */
    private void showMetric(MetricSystem metric) {
        mContext.setTextView(layoutItem, R.id.cell_param_label, mContext.getResources().getString(
                metric == MetricSystem.METRIC ? R.string.param_format_metric : R.string.param_format_imperial));
    }
}
