// Stand-in for com.crashlytics.android.Crashlytics (crashlytics, not served): a crash-reporting
// kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
