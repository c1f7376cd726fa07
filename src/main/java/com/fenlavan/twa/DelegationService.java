package com.fenlavan.twa;

import com.google.androidbrowserhelper.locationdelegation.LocationDelegationExtraCommandHandler;

/**
 * Extension of DelegationService that registers the location delegation command handler.
 */
public class DelegationService extends com.google.androidbrowserhelper.trusted.DelegationService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Adds location delegation to the extra commands this service answers, beyond the base
        // set.
        registerExtraCommandHandler(new LocationDelegationExtraCommandHandler());
    }
}
