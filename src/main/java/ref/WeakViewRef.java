package ref;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a view
 */
public class WeakViewRef extends WeakReference<View> {

    /**
     * Creates a weak reference to the given view
     *
     * @param view the view to reference
     */
    public WeakViewRef(View view) {
        // Does not keep the view alive; get() returns null once it is collected.
        super(view);
    }
}
