// Stand-in for Getui push's GTCmdMessage (com.igexin.sdk, not served here): a command result; the app
// reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
