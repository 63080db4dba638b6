package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Looks up the views that the generated *_ViewBinding classes bind, through butterknife's own
 * lookups: a missing view or one of the wrong type throws IllegalStateException naming `who`.
 */
public class ViewFinder {
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
