// Working replacement for AndroidEventBus's ThreadMode (org.simple.eventbus, not served here): the
// thread on which EventBus hands an event to a @Subscriber method.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the Android main looper. */
    MAIN,
    /** On the bus's background thread, never on the poster's thread. */
    ASYNC,
    /** On the thread that calls post. */
    POST
}
