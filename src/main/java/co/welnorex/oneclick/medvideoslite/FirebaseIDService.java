/*
 * Receives instance ID token refreshes, reads the current token, logs it and passes it to
 * sendToken.
 */
package co.welnorex.oneclick.medvideoslite;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // getToken may return null if no token has been generated yet.
        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MFirebaseIIDService" , "Refreshed token: " + refreshToken);
        sendToken(refreshToken);


    }

    private void sendToken(String refreshToken) {
    }
}
