/*
 * Shows a static screen of other apps, keeps the display on, and applies the Yekan font from
 * assets to the toolbar title, several text views and two buttons. The back icon starts
 * MainActivity with the "medvid7" extra instead of finishing, while the action bar home item
 * finishes this activity. openBazarHeart opens a fixed store page through ACTION_VIEW.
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

public class MurmurActivity extends AppCompatActivity {

    public TextView titleView = null;
    public ImageView backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_murmur);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        titleView = (TextView) findViewById(R.id.toolBar);
        titleView.setText("برنامه های دیگر");

        backButton = (ImageView) findViewById(R.id.backToolbar);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a new MainActivity instead of finishing, so that instance reads "medvid7"
                // as its launch extra, which matches neither the toast case nor the dialog case.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("heart_murmur", "medvid7");
                startActivity(intent);
            }
        });

        TextView textView3 = (TextView) findViewById(R.id.textView3);
        // The same asset font file is loaded again for each view below, and every listed view gets
        // the same typeface.
        Typeface face3 = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        textView3.setTypeface(face3);

        TextView textView4 = (TextView) findViewById(R.id.textView4);
        Typeface face4 = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        textView4.setTypeface(face4);

        // This is the same toolbar view as titleView, so the title text set above gets the font
        // too.
        TextView textView5 = (TextView) findViewById(R.id.toolBar);
        Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        textView5.setTypeface(face5);

        TextView textView6 = (TextView) findViewById(R.id.textView5);
        Typeface face6 = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        textView6.setTypeface(face6);

        TextView textView7 = (TextView) findViewById(R.id.textView6);
        Typeface face7 = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        textView7.setTypeface(face7);


        // These button ids are read through the TextView type, which is enough for setTypeface.
        TextView textView9 = (TextView) findViewById(R.id.button1);
        Typeface face9 = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        textView9.setTypeface(face9);

        TextView textView10 = (TextView) findViewById(R.id.button2);
        Typeface face10 = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        textView10.setTypeface(face10);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            // The action bar's home item finishes this activity, returning to whatever started it.
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    public void openBazarHeart(View view) {
        // A fixed store page URI is opened with ACTION_VIEW, and the system picks an app that can
        // handle it, such as a browser.
        Uri webpage = Uri.parse("https://cafebazaar.ir/app/com.example.heartsounds/?l=fa");
        Intent myWebLink = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(myWebLink);
    }
}
