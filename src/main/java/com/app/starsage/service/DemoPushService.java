/*
 * Subclass of the push SDK's PushService that adds nothing and inherits all its behaviour.
 */
package com.app.starsage.service;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
}
