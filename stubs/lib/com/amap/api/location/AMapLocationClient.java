package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for AMap's location client, whose native location engine can't run here (the rest of
 * AMap's location package is the real one). It reports the location set for the device: the last
 * known location of Android's location service, with the city and district names that location
 * carries in its extras ("city", "district"), or error 12 when there is none or no permission.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // no permission: no fix
        }
        AMapLocation fix = last == null ? new AMapLocation("") : new AMapLocation(last);
        if (last == null) {
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        } else if (last.getExtras() != null) {
            fix.setCity(last.getExtras().getString("city"));
            fix.setDistrict(last.getExtras().getString("district"));
        }
        if (listener != null) listener.onLocationChanged(fix);
    }

    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
