/*
 * Lets the user ask for a training video by name. onCreate records once whether a network
 * connection exists, then wires the custom back image and the fonts. sendVideoRequest, called with
 * the tapped view, saves a "VideoRequest" object through Parse in the background and then opens
 * MainActivity with heart_murmur set to "medvid7". The toast shown once the save ends depends on its
 * result and on the connection state captured at creation, not at send time.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

public class RequestActivity extends AppCompatActivity {

    public TextView toolbarTitle = null;
    public ImageView backButton = null;
    public EditText videoNameInput = null;
    public String networkStatus = null;

    /**
     * True only when there is an active network that reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Evaluated once here, so a later change in the connection leaves networkStatus unchanged
        // until the activity is recreated.
        if (isNetworkAvailable()) {
            networkStatus = "True";
        } else {
            networkStatus = "False";
        }

        // Kept in a field because sendVideoRequest reads it; the same view is fetched again below
        // only to set its font.
        videoNameInput = (EditText) findViewById(R.id.editText);

        toolbarTitle = (TextView) findViewById(R.id.toolBar);
        toolbarTitle.setText("درخواست ویدئو آموزشی");
        backButton = (ImageView) findViewById(R.id.backToolbar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("heart_murmur","medvid7");
                startActivity(intent);
            }

        });
        TextView title = (TextView) findViewById(R.id.textView3);
        Typeface mFont = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        title.setTypeface(mFont);

        TextView description = (TextView) findViewById(R.id.textView4);
        Typeface mFont1 = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        description.setTypeface(mFont1);

        TextView toolbar = (TextView) findViewById(R.id.toolBar);
        Typeface mFont3 = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        toolbar.setTypeface(mFont3);

        Button requestButton = (Button) findViewById(R.id.button4);
        Typeface mFont4 = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        requestButton.setTypeface(mFont4);

        EditText editText = (EditText) findViewById(R.id.editText);
        Typeface mFont5 = Typeface.createFromAsset(getAssets(),
                "fonts/Yekan.ttf");
        editText.setTypeface(mFont5);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    public void sendVideoRequest(View view) {
        // Only empty text is rejected, so a single space still counts as a request.
        if (videoNameInput.getText().toString().length() > 0) {
            ParseObject request = new ParseObject("VideoRequest");
            request.put("Request", videoNameInput.getText().toString());
            // saveInBackground returns at once, so the code moves on before the save finishes; the
            // toast follows when it does.
            request.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    // The save is issued either way; only a saved request with this flag set is
                    // told as sent.
                    if (e == null && networkStatus == "True") {
                        Toast.makeText(RequestActivity.this, "درخواست شما با موفقیت ارسال شد", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RequestActivity.this, "لطفاً ابتدا به اینترنت وصل شوید", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // This activity is not finished, so MainActivity is pushed on top of it.
            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("heart_murmur","medvid7");
            startActivity(intent);
        }
        else
        {
            // Empty input shows a prompt and stays on this screen without saving anything.
            Toast.makeText(RequestActivity.this, "نام ویدئوی درخواستی را وارد کنید.", Toast.LENGTH_LONG).show();
        }
    }

}
