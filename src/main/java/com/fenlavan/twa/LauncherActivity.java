/*
 * Starts the Trusted Web Activity only after FCM token retrieval finishes, appending the token and
 * twa=true to the launch URL. onCreate subscribes to the "all" topic and requests the token; the
 * completion callback stores it, then launches.
 */
package com.fenlavan.twa;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class LauncherActivity extends com.google.androidbrowserhelper.trusted.LauncherActivity{
    private String token = "";

    @Override
    protected Uri getLaunchingUrl() {
        Uri url = super.getLaunchingUrl();
        return url.buildUpon()
                .appendQueryParameter("token", token)
                .appendQueryParameter("twa", "true")
                .build();
    }

    @Override
    protected boolean shouldLaunchImmediately(){
        // Launch is deferred until the FCM token has been fetched.
        return false;
    }
    
    /**
    * Launches the TWA once the FCM token task has completed.
    **/

    private void handleTokenTask( Task<String> task){
          // A failed task still launches, keeping the field's initial value, so the TWA opens
          // without a fetched token.
          if(!task.isSuccessful()){
            launchTwa();
            return;
          }
          // The token must be stored before launchTwa, which builds the URL through
          // getLaunchingUrl.
          token = task.getResult();
          launchTwa();
        }
  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    FirebaseMessaging.getInstance().subscribeToTopic("all");
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> handleTokenTask(task));
  }
}
