package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the user for the permissions not yet granted and calls back once with the outcome, without
 * asking when all are granted already. It goes through the activity's result registry without a
 * lifecycle owner, so it can start at any point of the activity's life.
 */
public class PermissionRequest {
    public static final AtomicInteger nextKey = new AtomicInteger();

    public final FragmentActivity activity;
    public String[] permissions = new String[0];

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequest request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void subscribe(PermissionCallback<PermissionResult> callback) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), answers -> {
                    launcher[0].unregister();
                    PermissionResult result = new PermissionResult();
                    for (String permission : permissions) {
                        (Boolean.TRUE.equals(answers.get(permission)) ? result.granted : result.denied).add(permission);
                    }
                    callback.onResult(result);
                });
        launcher[0].launch(permissions);
    }
}
