/*
 * Shows a help screen with a fixed toolbar title and the Yekan asset font on six text views plus
 * the toolbar title. The back image starts MainActivity with a fixed string extra, and the Up item
 * finishes the activity.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpActivity extends AppCompatActivity {

    public TextView toolbarTitle=null;
    public ImageView backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Keep Screen in ON (awake) state
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The title TextView is looked up again at the end of onCreate to get the font, so text
        // and typeface end up on one view.
        toolbarTitle = (TextView) findViewById(R.id.toolBar);
        toolbarTitle.setText("راهنمای برنامه");

        backButton = (ImageView)findViewById(R.id.backToolbar);
        // Back does not return to the previous screen: it launches a new MainActivity with
        // heart_murmur set to medvid7, and since finish() is not called this activity stays open
        // beneath it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String murmur = "medvid7";
                Intent mainActivity = new Intent(getApplicationContext() , MainActivity.class);
                mainActivity.putExtra("heart_murmur" , murmur);
                startActivity(mainActivity);
            }
        });

        //*****************  Fonts ****************************
        TextView about1 = (TextView)findViewById(R.id.textView3);
        // Every id looked up in this block must exist in activity_help; a missing id makes
        // findViewById return null and the setTypeface call throw.
        Typeface myFont = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about1.setTypeface(myFont);

        TextView about2 = (TextView)findViewById(R.id.textView4);
        Typeface myFont1 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about2.setTypeface(myFont1);

        TextView about3 = (TextView)findViewById(R.id.textView5);
        Typeface myFont2 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about3.setTypeface(myFont2);

        TextView about4 = (TextView)findViewById(R.id.textView7);
        Typeface myFont3 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about4.setTypeface(myFont3);

        TextView about5 = (TextView)findViewById(R.id.text1);
        Typeface myFont4 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about5.setTypeface(myFont4);


        TextView about6 = (TextView)findViewById(R.id.text2);
        Typeface myFont5 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about6.setTypeface(myFont5);

        TextView about7 = (TextView)findViewById(R.id.toolBar);
        Typeface myFont6 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about7.setTypeface(myFont6);


    }


    // to listen on home key and finish activity when pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id comes from the Up control; finishing returns to the activity below and
            // true marks the event handled.
            case android.R.id.home:
                finish();
                return true;
            default:
                // Items other than home are passed to AppCompatActivity so its default handling
                // still runs.
                return super.onOptionsItemSelected(item);
        }
    }

}
