// Stand-in for the maker's base library (com.filep.audf): only lets the app's code run.
package com.filep.audf;

import android.app.Application;

/**
 * Base Application of the library: keeps the application for {@link UaasInitializer#getContext()}.
 */
public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UaasInitializer.context = this;
    }
}
