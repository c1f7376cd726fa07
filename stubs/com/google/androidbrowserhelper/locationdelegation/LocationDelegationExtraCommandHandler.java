// Stand-in for android-browser-helper's location delegation.
package com.google.androidbrowserhelper.locationdelegation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class LocationDelegationExtraCommandHandler {
    public Bundle handleExtraCommand(Context context, String commandName, Bundle args) {
        // This stub answers only getLocation, synchronously and without asking for permission; the
        // android-browser-helper handler reports location through a browser callback.
        if (!"getLocation".equals(commandName)) return null;
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        Bundle result = new Bundle();
        result.putBoolean("granted", granted);
        Location fix = granted ? ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (fix != null) {
            result.putDouble("latitude", fix.getLatitude());
            result.putDouble("longitude", fix.getLongitude());
        }
        return result;
    }
}
