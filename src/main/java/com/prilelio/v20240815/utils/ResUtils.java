/*
 * Finds resource ids by name at run time rather than through R constants.
 */
package com.prilelio.v20240815.utils;

import android.content.Context;

public class ResUtils {

    /**
     * The id of the resource of this type ("id", "layout", ...) and name in the app's package; 0
     * when there is none.
     */
    public static int getElementByName(Context context, String name, String type) {
        // Each call searches by name, which Android documents as slower than reading an R field.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
