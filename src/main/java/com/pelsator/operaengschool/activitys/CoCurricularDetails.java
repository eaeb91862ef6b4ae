/*
 * Shows one co-curricular category as an auto-playing image slider above a vertical card list.
 * Every endpoint, base path and JSON key comes from the intent extras set by CoCurricularActivity.
 * onCreate sends two GETs through the shared AppController queue. Type 1 fills the slider from the
 * array named by objimgname, and type 2 fills the cards from the array named by objname. Both
 * requests share one progress dialog that opens when a request starts and closes on the first
 * response or error, whichever comes first. The slider's auto-cycle stops in onStop.
 */
package com.pelsator.operaengschool.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.adapters.CardAdapter;
import com.pelsator.operaengschool.application.AppController;
import com.pelsator.operaengschool.models.DataModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoCurricularDetails extends BaseActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    String imagedata;
    String imagepath;
    String objimgname;
    /**
     * One map per card entry, with "id" holding the entry's Id and "name" holding its Description.
     */
    ArrayList<HashMap<String, String>> contactList;
    /**
     * One map per slider entry, holding its Id and image file name.
     */
    ArrayList<HashMap<String, String>> contactListImg;

    RecyclerView recview;
    /**
     * Card models that parseActivityName appends to; it is never cleared.
     */
    ArrayList<DataModel> usersArray = new ArrayList<>();
    String activityname;
    String newimgpath;
    String objname;


    // Slider
    SliderLayout mDemoSlider;
    /**
     * Slide URLs keyed by each image's "Id"; as a HashMap, a repeated Id keeps only the last
     * image, and slides appear in hash order rather than server order.
     */
    HashMap<String,String> url_maps = new HashMap<String, String>();
    private ProgressDialog pDialog;
    private String TAG = "Tagg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_cirricular_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recview = (RecyclerView) findViewById(R.id.recview);
        imagedata = getIntent().getExtras().getString("imgdataurl");
        imagepath = getIntent().getExtras().getString("imagepath");
        objimgname = getIntent().getExtras().getString("objimgname");
        // objimgname doubles as the title selector; a key outside the four known ones falls back
        // to the general co-curricular title.
        if (objimgname.equals("Activity_Image")) {
            String customeTitle =getResources().getString(R.string.activities);
            getSupportActionBar().setTitle(customeTitle);
        } else if (objimgname.equals("Day_Image")) {
            String customeTitle =getResources().getString(R.string.day_celibration);
            getSupportActionBar().setTitle(customeTitle);
        } else if (objimgname.equals("Month_Image")) {
            String customeTitle =getResources().getString(R.string.Monthly_Plan);
            getSupportActionBar().setTitle(customeTitle);
        } else if (objimgname.equals("Festival_Image")) {
            String customeTitle =getResources().getString(R.string.Festivals);
            getSupportActionBar().setTitle(customeTitle);
        } else {
            String customeTitle =getResources().getString(R.string.co_circulor_Activity);
            getSupportActionBar().setTitle(customeTitle);
        }
        activityname = getIntent().getExtras().getString("activityname");
        newimgpath = getIntent().getExtras().getString("newimgpath");
        objname = getIntent().getExtras().getString("objname");

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Cancelable, so the back key can close the dialog while both requests keep running.
        pDialog.setCancelable(true);

        contactList = new ArrayList<>();
        contactListImg= new ArrayList<>();

        // *********************Slider Image********************

        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        // Both requests are queued back to back, and their responses can arrive in either order.
        makeJsonObjectRequest(imagedata,1);
        makeJsonObjectRequest(activityname,2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * type 1 routes the response to the slider parser; any other value routes it to the card
     * parser.
     */
    private void makeJsonObjectRequest(String url,final int type) {
        showpDialog();
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    if(type==1)
                    {
                        parseResposeImage(response);
                    }
                    else
                    {
                       parseActivityName(response);
                    }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path hides the dialog too, so a failed request does not leave it open.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });

        // Adding request to request queue

        AppController.getInstance().addToRequestQueue(req);
    }

    private void parseActivityName(JSONObject response){
        try {
            hidepDialog();
            // The array key is the objname extra, for example "New_Festival" for the festivals
            // category.
            JSONArray feedArray = response.getJSONArray(objname);
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = feedArray.getJSONObject(i);
                final DataModel model = new DataModel();
                String action = feedObj.getString("Id");
                String name = feedObj.getString("Name");
                String desc = feedObj.getString("Description");
                String filepath = feedObj.getString("Image");
                model.setId(action);
                model.setName(name);
                model.setDescc(desc);
                // The full card image URL is newimgpath plus the file name, for example
                // ".../Fes_Image/" followed by "x.jpg".
                model.setImg(newimgpath+filepath);
                usersArray.add(model);

                HashMap<String, String> contact = new HashMap<>();

                contact.put("id", action);
                // Stores the Description, not the Name, under the "name" key.
                contact.put("name", desc);

                contactList.add(contact);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Json parsing error: " + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });
        }

        // Runs even after a parse error, so the list shows whatever entries were added before the
        // failing one.
        recview.setLayoutManager(new LinearLayoutManager(this));
        CardAdapter adapter = new CardAdapter(this, usersArray);
        recview.setAdapter(adapter);
    }

    private void parseResposeImage(JSONObject response) {
        Log.d(TAG, response.toString());
        try {
            // The array key is the objimgname extra, which also chose the title in onCreate.
            JSONArray feedArray = response.getJSONArray(objimgname);
            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = feedArray.getJSONObject(i);
                String action = feedObj.getString("Id");
                String name = feedObj.getString("Image");
                HashMap<String, String> contact = new HashMap<>();
                contact.put("id", action);
                contact.put("name", name);
                contactListImg.add(contact);
                // For example, imagepath ".../Festival/" and Image "f1.jpg" give the slide URL
                // ".../Festival/f1.jpg".
                url_maps.put(action, imagepath + name);

                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                mDemoSlider.setDuration(4000);
                mDemoSlider.addOnPageChangeListener(this);

            }
            // Slides are built only after the whole array parses; a JSONException inside the loop
            // skips this block, so no slides are added.
            for(String name : url_maps.keySet()){
                TextSliderView textSliderView = new TextSliderView(this);
                textSliderView
                        .image(url_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);

                //add your extra information
                textSliderView.bundle(new Bundle());
                // Carries the map key, which is the image's Id, with each slide.
                textSliderView.getBundle()
                        .putString("extra",name);

                mDemoSlider.addSlider(textSliderView);

            }
        } catch (JSONException e) {
            Log.e(TAG, "Json parsing error: " + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
        // hide the progress dialog
        hidepDialog();
    }

    /**
     * The isShowing checks make repeated show and hide calls from the two requests harmless.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onStop() {
        // Halts the slider's automatic page changes when the screen is no longer visible.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs the page index; the other slider and pager callbacks are left empty.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
