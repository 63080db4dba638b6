package unnamed;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the user for the permissions not yet granted and calls back once with the outcome. It goes
 * through the activity's result registry without a lifecycle owner, so it can start at any point
 * of the activity's life.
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
        PermissionResult result = new PermissionResult();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                result.granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(result);
            return;
        }

        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_request_" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> answers) -> {
                    launcher[0].unregister();
                    for (String permission : missing) {
                        if (Boolean.TRUE.equals(answers.get(permission))) {
                            result.granted.add(permission);
                        } else {
                            result.denied.add(permission);
                        }
                    }
                    callback.onResult(result);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
