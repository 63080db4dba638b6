/*
 * Receives the single outcome of a PermissionRequest, such as a PermissionResult.
 */
package unnamed;

public interface PermissionCallback<T> {
    void onResult(T result);
}
