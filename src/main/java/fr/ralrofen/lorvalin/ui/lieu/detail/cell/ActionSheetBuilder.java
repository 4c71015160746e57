package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActionSheetBuilder {

    private final Map<CellAction, String> actions;
    private final Context context;

    public ActionSheetBuilder(Context context) {
        this.context = context;
        this.actions = new LinkedHashMap<>();
    }

    public ActionSheetBuilder addAction(CellAction action, int stringResId) {
        actions.put(action, context.getString(stringResId));
        return this;
    }

    public ActionSheetBuilder addAction(CellAction action, String label) {
        actions.put(action, label);
        return this;
    }

    public ActionSheetBuilder addActionIf(boolean condition, CellAction action, int stringResId) {
        if (condition) {
            actions.put(action, context.getString(stringResId));
        }
        return this;
    }


    public List<CellAction> buildActions() {
        return new ArrayList<>(actions.keySet());
    }

    public String[] buildLabels() {
        return actions.values().toArray(new String[0]);
    }

    public List<Pair<CellAction, String>> buildPairs() {
        List<Pair<CellAction, String>> pairs = new ArrayList<>();
        for (Map.Entry<CellAction, String> entry : actions.entrySet()) {
            pairs.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    public int size() {
        return actions.size();
    }
}
