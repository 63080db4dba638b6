package unnamed;

import android.view.View;

/**
 * Looks up the views that the generated *_ViewBinding classes bind; `who` names the binding in
 * the error when a view is missing or of the wrong type.
 */
public class ViewFinder {
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " is not a " + cls.getName() + ".");
        }
        return cls.cast(view);
    }
}
