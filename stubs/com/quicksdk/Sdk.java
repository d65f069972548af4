// Stand-in for the game channel's sign-in and billing SDK (com.quicksdk), which no registry serves.
package com.quicksdk;

import android.app.Activity;

/**
 * Init and exit, each confirmed at once.
 */
public class Sdk {

    private static final Sdk instance = new Sdk();

    String productCode;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        this.productCode = productCode;
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }
}
