// Stand-in for the game channel's sign-in and billing SDK (com.quicksdk), which no registry serves.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Signs in a stand-in account, made at sign-in, and keeps the role the game reports.
 */
public class User {

    private static final User instance = new User();
    private static final SecureRandom random = new SecureRandom();

    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean newRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        userInfo = new UserInfo(String.valueOf(100000 + random.nextInt(900000)), UUID.randomUUID().toString());
        // Reports success at once, before login returns and with no sign-in screen; the real SDK
        // calls this notifier after the player signs in.
        QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
    }

    public boolean isLogin(Activity activity) {
        return userInfo != null;
    }

    public void logout(Activity activity) {
        userInfo = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean newRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.newRole = newRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isNewRole() {
        return newRole;
    }
}
