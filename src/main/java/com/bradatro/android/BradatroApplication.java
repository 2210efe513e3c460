/*
 * Subclasses the platform Application without overriding anything, so it keeps the default
 * behavior.
 */
package com.bradatro.android;

import android.app.Application;

public class BradatroApplication extends Application {
}
