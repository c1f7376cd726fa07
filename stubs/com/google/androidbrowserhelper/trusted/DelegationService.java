// Stand-in for android-browser-helper's DelegationService.
package com.google.androidbrowserhelper.trusted;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.androidbrowserhelper.locationdelegation.LocationDelegationExtraCommandHandler;

import java.util.ArrayList;
import java.util.List;

public class DelegationService extends Service {
    private final List<LocationDelegationExtraCommandHandler> handlers = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so nothing can bind here; the real DelegationService hands out a Trusted
        // Web Activity binder.
        return null;
    }

    public void registerExtraCommandHandler(LocationDelegationExtraCommandHandler handler) {
        handlers.add(handler);
    }

    public Bundle onExtraCommand(String commandName, Bundle args) {
        for (LocationDelegationExtraCommandHandler handler : handlers) {
            Bundle result = handler.handleExtraCommand(this, commandName, args);
            if (result != null) return result;
        }
        return null;
    }
}
