// Stand-in for the game channel's sign-in and billing SDK (com.quicksdk), which no registry serves.
package com.quicksdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's type and extra settings: type 0, and no extra unless a run or test sets one.
 */
public class Extend {

    private static final Extend instance = new Extend();

    private final Map<String, String> extrasConfig = new HashMap<>();

    public static Extend getInstance() {
        return instance;
    }

    public int getParentChannelType() {
        return 0;
    }

    public String getExtrasConfig(String key) {
        return extrasConfig.get(key);
    }

    public void setExtrasConfig(String key, String value) {
        extrasConfig.put(key, value);
    }
}
