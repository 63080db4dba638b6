/*
 * Splits the asked permissions into granted and denied lists, in the order they were asked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PermissionResult {
    public final List<String> granted = new ArrayList<>();
    public final List<String> denied = new ArrayList<>();
}
