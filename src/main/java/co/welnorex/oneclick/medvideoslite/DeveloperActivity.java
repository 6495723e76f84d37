/*
 * Shows a developers screen with a fixed toolbar title and the Yekan asset font applied to four
 * text views and the toolbar title. The back image opens MainActivity with a fixed string extra,
 * the Up item finishes the activity, and openWebsite launches a viewer for a fixed address.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class DeveloperActivity extends AppCompatActivity {

    public TextView toolbarTitle=null;
    public ImageView backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);

        // Keep Screen in ON (awake) state
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // toolBar is a plain TextView in this layout rather than an action bar; it is fetched
        // again below to get the font.
        toolbarTitle = (TextView) findViewById(R.id.toolBar);
        toolbarTitle.setText("توسعه دهندگان");

        backButton = (ImageView)findViewById(R.id.backToolbar);
        // Navigation here starts a fresh MainActivity carrying heart_murmur set to medvid7; with
        // no flags and no finish() this screen remains in the back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String murmur = "medvid7";
                Intent mainActivity = new Intent(getApplicationContext() , MainActivity.class);
                mainActivity.putExtra("heart_murmur" , murmur);
                startActivity(mainActivity);
            }
        });
        //*************************** Fonts ****************************
        TextView about1 = (TextView)findViewById(R.id.textView3);
        Typeface myFont = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about1.setTypeface(myFont);

        TextView about2 = (TextView)findViewById(R.id.textView4);
        Typeface myFont1 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about2.setTypeface(myFont1);

        TextView about3 = (TextView)findViewById(R.id.textView5);
        Typeface myFont2 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about3.setTypeface(myFont2);

        TextView about4 = (TextView)findViewById(R.id.textView6);
        Typeface myFont3 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about4.setTypeface(myFont3);

        TextView about5 = (TextView)findViewById(R.id.toolBar);
        Typeface myFont4 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about5.setTypeface(myFont4);


    }

    // to listen on home key and finish activity when pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up reports android.R.id.home; finish() closes this screen and returning true
            // consumes the event.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The View parameter is ignored, as the single-View signature is what a layout onClick
     * attribute needs; if no installed app can view the URI, startActivity throws
     * ActivityNotFoundException.
     */
    public void openWebsite(View view) {
        Uri webpage = Uri.parse("http://app-site.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

}
