/*
 * Shows the upgrade screen: a collapsing toolbar with a fixed title, custom-font text and button,
 * and a price line filled in after a background Parse lookup. The toolbar is installed as the
 * support action bar with Up enabled, so tapping Up reaches onOptionsItemSelected, which finishes
 * the activity.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class BuyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar on the line
        // above, so these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("ارتقاء به نسخه کامل برنامه");
        Typeface myFont1 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        collapsingToolbarLayout.setCollapsedTitleTypeface(myFont1);
        collapsingToolbarLayout.setExpandedTitleTypeface(myFont1);

        TextView about2 = (TextView)findViewById(R.id.TextBuy2);
        Typeface myFont2 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about2.setTypeface(myFont2);

        //*******************  Fonts **********************
        Button about3 = (Button)findViewById(R.id.button4);
        Typeface myFont3 = Typeface.createFromAsset(getAssets() , "fonts/Yekan.ttf");
        about3.setTypeface(myFont3);


        //************ Show the full version's price from the server *************
        ParseQuery<ParseObject> query1 = ParseQuery.getQuery("price");
        // getInBackground fetches one object of class price by a fixed object id without blocking
        // onCreate, so the screen appears first and the price line is filled in later.
        query1.getInBackground("EQ52LAzJcf", new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                // On any error, such as no network or a missing object, nothing is changed, so
                // TextBuy3 keeps whatever text the layout gave it.
                if (e == null) {

                    String price = object.getString("totalprice");
                    Log.d("BuyPrice" , price);
                    TextView about4 = (TextView)findViewById(R.id.TextBuy3);
                    // For a totalprice of 50000 the line reads the fixed label, then 50000, then
                    // the currency word.
                    about4.setText("قیمت نسخه کامل برنامه: "+price+" تومان");
                }
            }
        });
    }


    /**
     * The View argument is not read; the signature lets a layout onClick attribute bind this
     * handler.
     */
    public void openBazarHeart(View view) {
        Uri webpage = Uri.parse("https://cafebazaar.ir/app/co.welnorex.oneclick.medvideos/?l=fa");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    // to listen on home key and finish activity when pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
