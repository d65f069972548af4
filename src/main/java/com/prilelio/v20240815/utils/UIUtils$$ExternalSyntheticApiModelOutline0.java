package com.prilelio.v20240815.utils;

import android.view.View;

/**
 * The outlined form of an API-level-26 View call.
 */
public final class UIUtils$$ExternalSyntheticApiModelOutline0 {

    public static void m(View view, boolean isFocusedByDefault) {
        view.setFocusedByDefault(isFocusedByDefault);
    }
}
