/*
 * Static screen listing references. It sets the toolbar title, applies the Yekan asset font to the
 * title, description and toolbar text, and keeps the screen on while open. Its custom back image
 * starts MainActivity with heart_murmur set to "medvid7" instead of closing itself.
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

public class  ReferencesActivity extends AppCompatActivity {

    public TextView toolbarTitle = null;
    public ImageView backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_references);

        // The keep-screen-on flag applies only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        toolbarTitle = (TextView) findViewById(R.id.toolBar);
        toolbarTitle.setText("منابع");
        backButton = (ImageView) findViewById(R.id.backToolbar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MainActivity on top of the stack without finishing this screen, so
                // system Back still returns here.
                final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("heart_murmur","medvid7");
                startActivity(intent);            }

        });

        TextView title = (TextView) findViewById(R.id.textView3);
        Typeface mFont = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        title.setTypeface(mFont);



        TextView description = (TextView) findViewById(R.id.textView4);
        Typeface mFont1 = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        description.setTypeface(mFont1);

        // This is the same view as toolbarTitle, looked up again by the same id.
        TextView toolbar = (TextView) findViewById(R.id.toolBar);
        Typeface mFont3 = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        toolbar.setTypeface(mFont3);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Runs only if an action bar home item is shown; the custom back image has its own
                // listener and does not come through here.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
