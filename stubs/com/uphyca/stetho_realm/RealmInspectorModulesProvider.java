// Stand-in for com.uphyca.stetho_realm.RealmInspectorModulesProvider (stetho_realm, not served):
// the debug inspector's modules, here Stetho's defaults without a view of the Realm data.
// Used only outside release builds.
package com.uphyca.stetho_realm;

import android.content.Context;

import com.facebook.stetho.InspectorModulesProvider;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class RealmInspectorModulesProvider implements InspectorModulesProvider {

    private final Context mContext;

    private RealmInspectorModulesProvider(Context context) {
        mContext = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public Iterable<ChromeDevtoolsDomain> get() {
        return Stetho.defaultInspectorModulesProvider(mContext).get();
    }

    public static class Builder {

        private final Context mContext;

        private Builder(Context context) {
            mContext = context;
        }

        public RealmInspectorModulesProvider build() {
            return new RealmInspectorModulesProvider(mContext);
        }
    }
}
