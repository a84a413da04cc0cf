// Stand-in for io.fabric.sdk.android.Kit (fabric, not served): a component Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
