/*
 * Wraps Android's LocationManager to check which location providers are on, request updates, and
 * keep the latest fix. getLocation stores a Handler, refreshes the gps_enabled and network_enabled
 * flags through CheckGps, then either shows a dialog leading to location settings or registers
 * this object for updates via RequestLocation. Each fix arrives in onLocationChanged, which stores
 * it and sends an empty message (what 0), so the handler's owner reads the fix through
 * getCurrentLocation.
 */
package Raaf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

public class raafMap implements LocationListener{

    Context Ctx;
    protected LocationManager locationManager;
    /**
     * Cached results of the last CheckGps call; both stay false until it runs, so isGpsEnable and
     * isNetworkEnable report false before then.
     */
    Boolean gps_enabled = false;
    Boolean network_enabled = false;
    Location currentLocation;
    Handler handler;

    public raafMap(Context ctx ){
    this.Ctx=ctx;
    locationManager = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
    }

    public raafMap(Context ctx ,Handler handle){
        this.Ctx=ctx;
        handler=handle;
        locationManager = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
    }


    public Boolean isGpsEnable(){
    return  gps_enabled;
    }

    public Boolean isNetworkEnable(){
        return  network_enabled;
    }

    /**
     * Tries GPS, then network, then passive cached fixes, stopping at the first non-null one;
     * currentLocation is overwritten at each step, so it ends equal to the returned value, which
     * is null if no provider has a cached fix.
     */
    public Location getLastKnownLocation(){

        String locationProvider = LocationManager.GPS_PROVIDER;
        Location lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
        currentLocation=lastKnownLocation;

        if(lastKnownLocation==null){
            locationProvider = LocationManager.NETWORK_PROVIDER;
            lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
            currentLocation=lastKnownLocation;
        }

        if(lastKnownLocation==null){
            locationProvider = LocationManager.PASSIVE_PROVIDER;
            lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
            currentLocation=lastKnownLocation;
        }


        return lastKnownLocation;

    }



    public String getBestProvider(Boolean isGps){

        Criteria criteria = new Criteria();
        if(isGps==true){
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
        }else{
            criteria.setPowerRequirement( Criteria.POWER_LOW);
            criteria.setAccuracy( Criteria.ACCURACY_COARSE);
        }

        // With isGps true only fine accuracy is asked for; passing false as enabledOnly lets the
        // chosen provider be one that is currently turned off.
        return locationManager.getBestProvider(criteria, false);

    }

    public  Boolean RequestLocation(){
        Boolean resp=false;

        if(CheckGps()){
            if(gps_enabled){
               // Zero minimum time and distance ask for every update the provider gives; both
               // registrations use this same listener, so fixes from either provider land in
               // onLocationChanged.
               locationManager.requestLocationUpdates(getBestProvider(true),0,0,this);
            }

            if(network_enabled){
                locationManager.requestLocationUpdates(getBestProvider(false),0,0,this);
            }
            // true means at least one provider reported enabled, not that an update request
            // succeeded.
            resp=true;
        }


        return resp;
    }

    public Boolean CheckGps(){

        try{
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch(Exception ex){
            gps_enabled=false;
        }

        try{
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch(Exception ex){
            network_enabled=false;
        }

        // An exception from isProviderEnabled counts as disabled, so this returns true only if
        // some provider actually reported enabled.
        if(gps_enabled==false && network_enabled==false){
            return false;
        }else{
            return true;
        }
    }

    public void getLocation(Handler handle){
        handler=handle;

        CheckGps();
        if(gps_enabled==false && network_enabled==false){
            ShowBuilderGps();
        }else{
           RequestLocation();
        }

    }

    public void ShowBuilderGps(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Ctx);
        builder.setTitle("Attention!");
        builder.setMessage("Sorry, location is not determined. Please enable location providers");
        // OK opens the system location settings through the stored Context; Cancel only closes the
        // dialog.
        builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                Ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNeutralButton("Cancel",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation=location;
        if(handler!=null)
            handler.sendEmptyMessage(0);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        // Only two statuses produce a toast; other values are ignored, and the label says GPS
        // whichever provider s names.
        switch (i)
        {
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                raafDialog.SetToast(Ctx, "GPS Status : Temporarily Unavailable");
                break;

            case LocationProvider.OUT_OF_SERVICE:
                raafDialog.SetToast(Ctx, "GPS Status : Out of Service");
                break;
        }
    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void pause() {
        // Unregisters this listener from every provider it was added to; RequestLocation or
        // getLocation must run again to resume updates.
        locationManager.removeUpdates(this);
    }


    public void destroy(){
        if(handler!=null){

            handler=null;
        }

        // After this, any method that uses locationManager throws NullPointerException, so the
        // object cannot be reused.
        locationManager=null;
    }
}
