// Stand-in for the crash-reporting kit that MainActivity starts the SDK with; it reports nothing.
package com.crashlytics.android;

public class a_2 {
}
