/*
 * Screen that offers the upgrade to the full version. It sets up a collapsing toolbar with a fixed
 * title and applies the Yekan asset font to the title, the text and the button. openBazar sends
 * the user to a store web page, and the home item closes the screen.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PreBuyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_buy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("ارتقاء به نسخه کامل برنامه");
        Typeface mCustomFont = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        // Setting both the collapsed and expanded typefaces keeps the font the same while the
        // toolbar changes state.
        collapsingToolbar.setCollapsedTitleTypeface(mCustomFont);
        collapsingToolbar.setExpandedTitleTypeface(mCustomFont);

        Typeface mFont = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        TextView textBuy = (TextView) findViewById(R.id.TextBuy);
        textBuy.setTypeface(mFont);

        Button textButton = (Button) findViewById(R.id.button5);
        textButton.setTypeface(mFont);

    }

    public void openBazar(View view) {
        Uri bazar = Uri.parse("http://www.cafebazaar.ir");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, bazar);
        // startActivity throws ActivityNotFoundException if no installed app handles the view
        // intent.
        startActivity(myAppLinkToMarket);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow finishes this activity and returns to whatever screen opened it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
