/*
 * Home screen that shows the category cards in a two-column grid, plus a navigation drawer and the
 * purchase flow. onCreate reads the "activity_buy" flag from the "MedvidPREF" preferences. When
 * the flag is false, it reacts to the "heart_murmur" launch extra: a toast for "newVideo", or a
 * demo dialog whose buy button calls openPurchase for "murmur8". A welcome dialog is shown once,
 * guarded by the "activity_executed8" flag. Parse is initialized once per process through the
 * static parseInitialized flag, and then the grid is filled by loadCategories. Drawer items start
 * other activities, and onBackPressed needs two presses within three seconds to leave.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.parse.Parse;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it is shared by every MainActivity instance in the process; Parse.initialize runs
     * only the first time onCreate finds it false.
     */
    static boolean parseInitialized = false;
    private RecyclerView recyclerView;
    private AlbumAdapter categoryAdapter;
    private List<Album> categories;
    /**
     * Set by the first back press and cleared by a delayed runnable three seconds later; a second
     * press while it is true leaves the app.
     */
    private Boolean exitPending = false;
    /**
     * Asks the package manager for the package's info; the lookup throws NameNotFoundException
     * when the package is absent, which becomes false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);

        SharedPreferences preferences = getSharedPreferences("MedvidPREF", Context.MODE_PRIVATE);
        // Read once here; the same value is used at the end of onCreate to hide the share drawer
        // item after a purchase.
        final boolean activity_buy = preferences.getBoolean("activity_buy", false);
        if (!activity_buy) {
            Intent launchIntent = getIntent();
            // The "heart_murmur" extra says why this activity was started: "newVideo" shows a
            // toast, and "murmur8", sent by ListActivity for a locked category, shows the demo
            // dialog.
            if ((launchIntent.getStringExtra("heart_murmur")).equals("newVideo")) {
                Toast.makeText(MainActivity.this, "ویدئوی جدید اضافه شد", Toast.LENGTH_LONG).show();
            }
            if ((launchIntent.getStringExtra("heart_murmur")).equals("murmur8")) {
                final AlertDialog demoDialog = new AlertDialog.Builder(MainActivity.this).create();
                demoDialog.setMessage("در نسخه دموی برنامه تنها بخش پروسیجرهای منتخب برای نمونه بصورت رایگان قرار داده شده است. جهت مشاهده بقیه قسمت ها، نسخه کامل برنامه را خریداری کنید.");

                demoDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "بستن", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Closing the dialog also finishes this activity.
                        finish();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("heart_murmur", "murmur0");
                    }
                });

                demoDialog.setButton(AlertDialog.BUTTON_POSITIVE, "خرید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // openPurchase starts the purchase screen, and the dialog is dismissed
                        // afterwards.
                        openPurchase();
                        dialogInterface.dismiss();
                    }
                });

                demoDialog.show();
            }
        }
        /////////////////////////////////////////////////////////////////////////////// Alert Dialog
        SharedPreferences pref = getSharedPreferences("MedvidPREF", Context.MODE_PRIVATE);
        // Defaults to false, so the welcome dialog appears on first launch; the flag is stored
        // before the dialog shows, so it appears only once even if the button is never tapped.
        boolean firstRun = pref.getBoolean("activity_executed8", false);
        Log.d("my Log", "First Run: " + firstRun);

        if (!firstRun) {
            SharedPreferences.Editor ed = pref.edit();
            ed.putBoolean("activity_executed8", true);
            ed.commit();

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            View view = inflater.inflate(R.layout.alert_pix, null);
            builder.setView(view);
            // The listener is empty because an AlertDialog button dismisses the dialog on its own.
            builder.setPositiveButton("ادامه", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.show();

        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        if (!MainActivity.parseInitialized) {
            // The server URL comes from the "parse.server" system property when that is set,
            // otherwise from the built-in default.
            Parse.initialize(new Parse.Configuration.Builder(getApplicationContext())
                    .applicationId("YOUR_APP_ID")
                    .server(System.getProperty("parse.server", "http://203.0.113.10:8888/parseapp/"))
                    .build());
            MainActivity.parseInitialized = true;
        }


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        categories = new ArrayList<Album>();
        // The adapter holds the same list object that loadCategories fills afterwards, hence the
        // notify call at the end of that method.
        categoryAdapter = new AlbumAdapter(this, categories);

        // Two columns; the spacing decoration is given the same span count of 2 so its column
        // arithmetic matches the layout.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The 10 dp spacing is converted to pixels, so on a screen of density 2.0 it becomes 20
        // px.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(categoryAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        loadCategories();

        try {
            // Glide loads the backdrop drawable; any exception is printed and the screen carries
            // on without it.
            Glide.with(this).load(R.drawable.mpland).into((ImageView) findViewById(R.id.backdrop));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The share item either opens the purchase flow or reports full status, so after a
        // purchase it is hidden.
        if (activity_buy) {
            MenuItem share = navigationView.getMenu().findItem(R.id.nav_share);
            share.setVisible(false);
        }
    }

    /**
     * Builds the fixed category list in display order; each Album gets a title, a number and the
     * cover drawable at the matching index of covers.
     */
    private void loadCategories() {
        int[] covers = new int[]{R.drawable.emergency3, R.drawable.skill, R.drawable.derm, R.drawable.surgery, R.drawable.others, R.drawable.orto};

        Album album = new Album("اورژانس", 13, covers[0]);
        categories.add(album);

        album = new Album("مهارت های بالینی", 8, covers[1]);
        categories.add(album);

        album = new Album("پوست", 11, covers[2]);
        categories.add(album);

        album = new Album("جراحی", 14, covers[3]);
        categories.add(album);

        album = new Album("متفرقه", 12, covers[4]);
        categories.add(album);


        album = new Album("ارتوپدی", 1, covers[5]);
        categories.add(album);

        // Needed because the adapter was attached before these items were added.
        categoryAdapter.notifyDataSetChanged();
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension scales dp by the display density and the result is rounded, so 10 dp at
        // density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public void nextActivity(View view) {
        Intent intent = new Intent(this, ListActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.draw, menu);
        return true;
    }

    /**
     * If the store package is installed, BuyActivity starts; otherwise PreBuyActivity starts
     * together with a short toast.
     */
    public void openPurchase() {
        PackageManager pm = getPackageManager();
        boolean bazarInstalled = isPackageInstalled("com.farsitel.bazaar", pm);
        if (bazarInstalled) {
            Intent intent = new Intent(MainActivity.this, BuyActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, PreBuyActivity.class);
            startActivity(intent);
            Toast.makeText(MainActivity.this, "برنامه کافه بازار بر روی دستگاه شما نصب نیست", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        SharedPreferences preferences = getSharedPreferences("MedvidPREF", Context.MODE_PRIVATE);
        // The flag is read again here instead of reusing onCreate's copy, so the share item acts
        // on the currently stored state.
        boolean activity_buy = preferences.getBoolean("activity_buy", false);
        // Home does nothing except close the drawer below.
        if (id == R.id.nav_home) {


        } else if (id == R.id.nav_camera) {
            Intent intent = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(intent);


        } else if (id == R.id.nav_help) {
            Intent intent = new Intent(MainActivity.this, HelpActivity.class);
            startActivity(intent);


        } else if (id == R.id.nav_gallery) {
            Intent intent = new Intent(MainActivity.this, ReferencesActivity.class);
            startActivity(intent);


        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(MainActivity.this, DeveloperActivity.class);
            startActivity(intent);


        } else if (id == R.id.nav_manage) {
            Intent intent = new Intent(MainActivity.this, MurmurActivity.class);
            startActivity(intent);


        } else if (id == R.id.nav_request) {
            Intent intent = new Intent(MainActivity.this, RequestActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_share) {
            if (!activity_buy) {
                openPurchase();
            }
            if (activity_buy) {
                Toast.makeText(MainActivity.this, "وضعیت: نسخه پیشرفته برنامه - تمام امکانات فعال است", Toast.LENGTH_LONG).show();

            }
        } else if (id == R.id.nav_exit) {
            // Sends the user to the launcher without finishing this activity, unlike the second
            // back press.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
        }

        // Every selection, including home, closes the drawer, and returning true marks the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Passes the free-category title as "Key", so ListActivity queries the free class and lets its
     * rows play without a purchase.
     */
    public void freeSelection(View view) {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("Key", "منتخب رایگان");
        startActivity(intent);
    }

    /**
     * Sets per-cell offsets for a grid of spanCount columns; this assumes each item spans exactly
     * one column.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            if (includeEdge) {
                // With spanCount 2 and spacing 20, column 0 gets left 20 and right 10, and column
                // 1 gets left 10 and right 20, so the outer edges and the inner gap are each 20.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing, while every row gets bottom spacing, so
                // each vertical gap is exactly one spacing.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // With spanCount 2 and spacing 20, column 0 gets left 0 and right 10, and column 1
                // gets left 10 and right 0, leaving only the inner gap of 20.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Only rows after the first get top spacing, so there is no gap above the first
                // row.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            // After the launcher is brought forward, this activity is also finished.
            finish();
        } else {
            Toast.makeText(MainActivity.this, "برای خروج دوباره دکمه بازگشت را بزنید", Toast.LENGTH_SHORT).show();
            exitPending = true;
            // The Handler is created on the thread that handles back presses, so the reset runs on
            // the same thread that reads exitPending.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }

            }, 3 * 1000);
        }

    }
}
