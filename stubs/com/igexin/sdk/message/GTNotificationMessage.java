// Stand-in for Getui push's GTNotificationMessage (com.igexin.sdk, not served here): a notification
// message; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
