/*
 * Collects menu actions with their display labels in insertion order, then hands them back as an
 * action list, a label array or a list of pairs. A label is either given as a string or resolved
 * through the Context from a string resource id. addActionIf adds the entry only when its
 * condition is true. Each add method returns the builder so calls can be chained.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActionSheetBuilder {

    /**
     * A LinkedHashMap keeps insertion order, so index i of buildActions matches index i of
     * buildLabels; adding an action that is already present replaces its label but keeps its first
     * position.
     */
    private final Map<MenuAction, String> actions;
    private final Context context;

    public ActionSheetBuilder(Context context) {
        this.context = context;
        this.actions = new LinkedHashMap<>();
    }

    public ActionSheetBuilder addAction(MenuAction action, int stringResId) {
        actions.put(action, context.getString(stringResId));
        return this;
    }

    public ActionSheetBuilder addAction(MenuAction action, String label) {
        actions.put(action, label);
        return this;
    }

    public ActionSheetBuilder addActionIf(boolean condition, MenuAction action, int stringResId) {
        if (condition) {
            actions.put(action, context.getString(stringResId));
        }
        return this;
    }


    public List<MenuAction> buildActions() {
        return new ArrayList<>(actions.keySet());
    }

    public String[] buildLabels() {
        return actions.values().toArray(new String[0]);
    }

    public List<Pair<MenuAction, String>> buildPairs() {
        List<Pair<MenuAction, String>> pairs = new ArrayList<>();
        for (Map.Entry<MenuAction, String> entry : actions.entrySet()) {
            pairs.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    public int size() {
        return actions.size();
    }
}
