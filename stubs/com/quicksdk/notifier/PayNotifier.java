// Stand-in for the game channel's sign-in and billing SDK (com.quicksdk), which no registry serves.
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String orderId, String extrasParams, String productCode);

    void onFailed(String message, String orderId, String error);

    void onCancel(String orderId);
}
