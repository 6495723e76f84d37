/*
 * Lists the videos of one category. onCreate reads the category title passed under the "Key"
 * extra, shows it in the toolbar, maps it to a Parse class name and queries that class in the
 * background. When the query returns, each result becomes a VideoItem in the shared items list. An
 * ItemAdapter over that list is then attached to the ListView; it inflates one row per item and
 * loads the row's thumbnail with Picasso. Tapping a row starts VideoActivity with that row's link.
 * If the "activity_buy" preference is false and the category is not the free one, the tap sends
 * the user to MainActivity with the "murmur8" extra instead.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListActivity extends AppCompatActivity {

    private ListView listView;

    /**
     * Filled only inside the query callback and read by ItemAdapter and the row click listener, so
     * a list position indexes this list directly.
     */
    private List<VideoItem> items;

    public TextView titleView = null;
    public ImageView backButton = null;

    public String greeting = "hello";
    /**
     * Replaced by one of the mapped class names when the title matches one of them; if none
     * matches, the query runs against this initial value.
     */
    public String parseClassName = "hello";

    /**
     * Returns false both when there is no active network and when one exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // The toolbar id resolves to a TextView here, which holds the category title.
        titleView = (TextView) findViewById(R.id.toolBar);
        Bundle extras = getIntent().getExtras();

        String title = extras.getString("Key");
        if (extras != null) {
            String value = extras.getString("Key");
            if (value != null) {
                titleView.setText(value);
            }
        }

        // This only shows a warning toast; the Parse query below is still issued, and its failure
        // branch shows the same message.
        if (!isNetworkAvailable()) {
            Toast.makeText(ListActivity.this, "لطفاً ابتدا به اینترنت وصل شوید", Toast.LENGTH_LONG).show();
        }


        listView = (ListView) findViewById(R.id.MyListView);
        items = new ArrayList<VideoItem>();


        // Map the selected category title to its Parse class name
        if (title.equals("اورژانس")) {
            parseClassName = "Emergency";
        }
        if (title.equals("جراحی")) {
            parseClassName = "Surgery";
        }
        if (title.equals("پوست")) {
            parseClassName = "Dermatology";
        }
        if (title.equals("منتخب رایگان")) {
            parseClassName = "FreeSelection";
        }
        if (title.equals("متفرقه")) {
            parseClassName = "Medicine";
        }
        if (title.equals("مهارت های بالینی")) {
            parseClassName = "Clinical";
        }
        if (title.equals("ارتوپدی")) {
            parseClassName = "Orthopedia";
        }

        // The query runs asynchronously, so onCreate finishes before any results arrive and the
        // list stays empty until done is called.
        ParseQuery<ParseObject> query = ParseQuery.getQuery(parseClassName);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    Log.d("score", "Retrieved " + objects.size() + " scores");
                    for (ParseObject object : objects) {
                        // Fields are read by key and cast to String, so each stored value must be
                        // a string for the cast to succeed.
                        String title = (String) object.get("title");
                        String link = (String) object.get("link");
                        String imageLink = (String) object.get("imageLink");
                        String doctor = (String) object.get("doctor");
                        String timez = (String) object.get("timez");
                        String date = (String) object.get("date");
                        VideoItem item = new VideoItem(title, link, imageLink, doctor, timez, date);
                        items.add(item);
                    }
                    // The adapter is created only after the loop, so the list view first sees the
                    // complete item list; on error no adapter is set and the list stays empty.
                    ItemAdapter adapter = new ItemAdapter();
                    listView.setAdapter(adapter);
                } else {
                    Log.d("score", "Error: " + e.getMessage());
                    Toast.makeText(ListActivity.this, "لطفاً ابتدا به اینترنت وصل شوید", Toast.LENGTH_LONG).show();
                }

                // Registered on both the success and error paths; after an error there are no
                // rows, so it is never triggered.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position maps one to one onto items, because the adapter exposes
                        // that list in order.
                        String link = items.get(position).getLink();
                        Bundle extras = getIntent().getExtras();
                        String value = extras.getString("Key");
                        // The purchase flag lives in the same "MedvidPREF" file that MainActivity
                        // reads; a missing value counts as not purchased.
                        SharedPreferences preferences = view.getContext().getSharedPreferences("MedvidPREF", Context.MODE_PRIVATE);
                        boolean activity_buy = preferences.getBoolean("activity_buy", false);
                        // Without a purchase only the free selection plays; other categories show the upgrade prompt
                        if (!activity_buy) {
                            // This compares against the same free-category title that
                            // MainActivity.freeSelection passes, so only that category plays
                            // without a purchase.
                            if (value.equals("منتخب رایگان")) {
                                Intent myIntent = new Intent(view.getContext(), VideoActivity.class);
                                myIntent.putExtra("Link", link);
                                view.getContext().startActivity(myIntent);
                            } else {
                                Context context = view.getContext();
                                Intent intent = new Intent(context, MainActivity.class);
                                // MainActivity checks for "murmur8" and answers it with the demo
                                // dialog and its buy button.
                                intent.putExtra("heart_murmur", "murmur8");
                                context.startActivity(intent);
                            }
                        }
                        // After a purchase, any category's link plays.
                        if (activity_buy) {
                            Intent myIntent = new Intent(view.getContext(), VideoActivity.class);
                            myIntent.putExtra("Link", link);
                            view.getContext().startActivity(myIntent);
                        }
                    }
                });
            }
        });

        backButton = (ImageView) findViewById(R.id.backToolbar);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Reads the activity's items list live rather than a copy, which is why it is attached only
     * after the list has been filled.
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row binds the title, doctor, timez and date of the item at position into the
            // four text views of the row layout.
            View rowView = getLayoutInflater().inflate(R.layout.row, null);
            VideoItem item = items.get(position);
            TextView tvName = (TextView) rowView.findViewById(R.id.textView);
            tvName.setText(item.getTitle());

            TextView tvDoctor = (TextView) rowView.findViewById(R.id.textView2);
            tvDoctor.setText(item.getDoctor());

            TextView tvTimez = (TextView) rowView.findViewById(R.id.textView3);
            tvTimez.setText(item.getTimez());

            TextView tvDate = (TextView) rowView.findViewById(R.id.textView4);
            tvDate.setText(item.getDate());

            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewPicasso);
            // Picasso loads the thumbnail URL asynchronously into the row's image view, using the
            // application context.
            Picasso.with(getApplicationContext()).load(item.getImageLink()).into(imageView);
            return rowView;
        }
    }
}
