// Stand-in for Estimote's com.estimote.coresdk.common.requirements.SystemRequirementsChecker (not served by
// any registry): only the members this app calls.
package com.estimote.coresdk.common.requirements;

import android.app.Activity;

/**
 * Without a radio there are no requirements to ask for, so no dialogs are shown.
 */
public final class SystemRequirementsChecker {
    private SystemRequirementsChecker() {
    }

    public static boolean checkWithDefaultDialogs(Activity activity) {
        return true;
    }
}
