/*
 * Shows an about screen with a fixed toolbar title and the Yekan asset font on its text views,
 * plus three handlers that each open a fixed web address through an ACTION_VIEW intent. The custom
 * back image starts MainActivity with a string extra instead of finishing, while the Up menu item
 * finishes the activity.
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

public class AboutActivity extends AppCompatActivity {

    public TextView toolbarTitle=null;
    public ImageView backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Keep Screen in ON (awake) state
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The same toolBar view is looked up again further down to get the custom font, so the
        // title text and the typeface both end up on one TextView.
        toolbarTitle = (TextView) findViewById(R.id.toolBar);
        toolbarTitle.setText("درباره برنامه");

        backButton = (ImageView)findViewById(R.id.backToolbar);
        // No intent flags are set and finish() is not called, so under default launch behaviour
        // this screen stays beneath the new MainActivity.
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

        TextView about3 = (TextView)findViewById(R.id.toolBar);
        Typeface myFont2 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about3.setTypeface(myFont2);



    }
    // to listen on home key and finish activity when pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id is what the action bar's Up control reports; finishing closes this
            // activity and returning true marks the event handled.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The View argument is not read; the single-View signature is the form Android needs for a
     * handler named in a layout's onClick attribute.
     */
    public void openWebsite(View view) {
        Uri webpage = Uri.parse("http://app-site.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    public void openWebsite2(View view) {
        Uri webpage = Uri.parse("https://t.me/example_channel");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    public void openWebsite3(View view) {
        Uri webpage = Uri.parse("https://instagram.com/example_page");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }
}
