/*
 * Marker interface with no members; the view callback interfaces shown extend it.
 */
package com.app.starsage.ui;

public interface IView {
}
