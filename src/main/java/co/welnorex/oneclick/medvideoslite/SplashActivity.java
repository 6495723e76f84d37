/*
 * Full-screen splash shown at launch. If it is started with a "link" extra, it opens MainActivity
 * at once with heart_murmur set to "newVideo" and finishes. Otherwise it waits 2000 ms, opens
 * MainActivity with "murmur7" and finishes.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends AppCompatActivity {

    public String linkHandled=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The no-title feature must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        if (getIntent().getExtras()!=null) {
            if (getIntent().getExtras().keySet().contains("link")) {
                Log.i("robin", "link");
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                mainIntent.putExtra("heart_murmur", "newVideo");
                startActivity(mainIntent);
                finish();
                // Marks the link path so that the timer below is not scheduled.
                linkHandled = "yes";
            }
        }
        if (linkHandled != "yes") {
            // The Handler is created on the main thread, so run executes on the UI thread after
            // 2000 ms, and finish then removes the splash from the back stack.
            new Handler().postDelayed(new Runnable() {

                /*
                 * Showing splash screen with a timer.
                 */

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    openMainActivity();

                    // close this activity
                    finish();
                }
            }, 2000);
        }


    }

    public void openMainActivity()
    {
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("heart_murmur","murmur7");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
