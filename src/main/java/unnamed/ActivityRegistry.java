/*
 * Keeps one shared list of activities that callers add to and remove from; AppTest shows an
 * activity listed after setup and gone after destroy.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegistry {
    public static final ActivityRegistry instance = new ActivityRegistry();

    public final List<Activity> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
