/*
 * Shows a three-column grid of gallery images fetched from a web service for one entry named by
 * the intent extras. onCreate reads the static Constants.Sectionwise_gallary_images flag to choose
 * between two Volley requests. The section-wise request reads the "DisplayList" array and the
 * other reads "FinalImage". Both prefix each "Image" value with the same base path, store the URLs
 * in the static celebImgStringArrayList and give them to CelebrationRecyclerAdapter. Alongside
 * either request, showmemu asks a separate endpoint over OkHttp whether downloads are allowed and
 * writes "Yes" or "No" into Constants.Cheeckdonload.
 */
package com.pelsator.operaengschool.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.adapters.CelebrationRecyclerAdapter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CelebImageActivity extends BaseActivity {

    /**
     * Replaced, not appended to, on every successful parse, so it holds only the URLs of the
     * latest response, and being public static it outlives this activity instance.
     */
    public static ArrayList<String> celebImgStringArrayList;
    public RecyclerView imgRecyclerView;
    /**
     * Holds only the queue made by the most recent request method call; onDestroy stops this one.
     */
    private RequestQueue requestQueue;

    /**
     * Raw body of the download-permission response, written on OkHttp's background callback
     * thread.
     */
    String responceapi="";
    /**
     * Value of the "AllowDownload" key from that response.
     */
    String Status="";
    /**
     * Filled from the intent only in the section-wise branch of onCreate.
     */
    String Type="";
    String CID="";
    String SectionId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celeb_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        imgRecyclerView = (RecyclerView) findViewById(R.id.imgCelebRecyclerView);

        // Only the exact string "1" selects the section-wise endpoint; any other value uses the
        // celebration-name endpoint.
        if (Constants.Sectionwise_gallary_images.equals("1"))
        {
            setTitle(getIntent().getStringExtra("imgName"));
             Type=getIntent().getStringExtra("type");
             CID=getIntent().getStringExtra("imgId");
             SectionId=getIntent().getStringExtra("SectionId");
            makeJsonObjectRequestNew(Type,CID,SectionId);
            // Runs in parallel with the image request; neither waits for the other.
            showmemu();
        }
        else
        {
            setTitle(getIntent().getStringExtra("imgName"));
            // The "imgName" extra serves both as the title and as the Celebration query parameter.
            makeJsonObjectRequest(getIntent().getStringExtra("imgId"),getIntent().getStringExtra("imgName"));
            showmemu();
        }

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

    public void makeJsonObjectRequestNew(String Type,String CID,String SectionId) {
        // Each call creates a new request queue for this activity; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        // CID and SectionId are taken from the activity's fields
        String url = "https://appserver.example/webservice/WebServiceAndroid.asmx/UserDisplay_Gallery_detail?Type="+encodeParam(Type)+"&CID="+encodeParam(this.CID)+"&SectionId="+encodeParam(this.SectionId)+"&YearId=&excol1=&excol2=&excol3=";
        // Strips any space still in the assembled string; encodeParam has already removed spaces
        // from each value, so a Type of "Annual Day" is sent as "AnnualDay".
        url = url.replace(" ","").trim();
        Log.e("url ",url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // A missing or non-array "DisplayList" throws into the catch below; an empty
                    // array leaves an empty grid.
                    JSONArray finalImageJSONArray = response.getJSONArray("DisplayList");
                    Log.e("response",response.toString());

                    celebImgStringArrayList = new ArrayList<String>();
                    for (int i = 0; i < finalImageJSONArray.length(); i++) {
                        JSONObject celebImageJSONObject = finalImageJSONArray.getJSONObject(i);
                        // An entry such as {"Image":"a.jpg"} becomes the base gallery path
                        // followed by "a.jpg"; an entry without "Image" throws and ends the loop.
                        String finalImage = "https://appserver.example/Schools/appserver.example/Galaryimages/" + celebImageJSONObject.getString("Image");
                        Log.e("image path",finalImage);

                        celebImgStringArrayList.add(finalImage);
                    }

                    // The layout manager and adapter are attached only after the whole array
                    // parses. On a JSONException or a Volley error the grid stays empty and a toast
                    // tells why.
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(CelebImageActivity.this,3));
                    CelebrationRecyclerAdapter adapter = new CelebrationRecyclerAdapter(CelebImageActivity.this,celebImgStringArrayList);
                    imgRecyclerView.setAdapter(adapter);

                } catch (JSONException je) {
                    Log.e("parse json Exception", je.toString());
                    je.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json parsing error: " + je.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("Error in volley request", volleyError.toString());
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();

            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same flow as makeJsonObjectRequestNew, but it queries GetFinalimage by celebration name and
     * id and reads the "FinalImage" array.
     */
    public void makeJsonObjectRequest(String imgId,String celebName) {
        requestQueue = Volley.newRequestQueue(this);
        // For example, celebName "Sports Day" and imgId "12" give Celebration=SportsDay&Id=12.
        String url = "https://appserver.example/webservice/WebServiceAndroid.asmx/GetFinalimage?Celebration="+encodeParam(celebName)+"&Id="+encodeParam(imgId);
        url = url.replace(" ","").trim();
        Log.e("url ",url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray finalImageJSONArray = response.getJSONArray("FinalImage");
                    Log.e("response",response.toString());

                    celebImgStringArrayList = new ArrayList<String>();
                    for (int i = 0; i < finalImageJSONArray.length(); i++) {
                        JSONObject celebImageJSONObject = finalImageJSONArray.getJSONObject(i);
                        String finalImage = "https://appserver.example/Schools/appserver.example/Galaryimages/" + celebImageJSONObject.getString("Image");
                        Log.e("image path",finalImage);

                        celebImgStringArrayList.add(finalImage);
                    }

                    // Reached only when every entry parsed, so a single bad entry shows no images
                    // at all.
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(CelebImageActivity.this,3));
                    CelebrationRecyclerAdapter adapter = new CelebrationRecyclerAdapter(CelebImageActivity.this,celebImgStringArrayList);
                    imgRecyclerView.setAdapter(adapter);

                } catch (JSONException je) {
                    Log.e("parse json Exception", je.toString());
                    je.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json parsing error: " + je.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("Error in volley request", volleyError.toString());
                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();

            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if neither request method ever ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Removes every space and then percent-encodes the rest with Uri.encode, so "A&B C" becomes
     * "A%26BC"; a null value is returned as null.
     */
    private static String encodeParam(String value) {
        return value == null ? null : Uri.encode(value.replace(" ", ""));
    }

    /**
     * Sends a GET on a new OkHttpClient and does not wait for the answer; on a network failure it
     * only logs, so Constants.Cheeckdonload keeps whatever value it had before.
     */
    public  void  showmemu()
    {
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://appserver.example/webservice/WebServiceAndroid.asmx/ImageDownloadPermission")
                .get()
                .build();
        httpClient.newCall(request).enqueue(new okhttp3.Callback () {
            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.e("resdonlod","fail");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read before the success check, so error bodies are logged too;
                // string() consumes the body, so it can be read only once.
                responceapi = response.body().string();
                Log.e("resdonlod",responceapi);
                if (response.isSuccessful()) {
                    try {
                        try {
                            JSONObject jsonobject = new JSONObject(responceapi);
                            // Only the exact, case-sensitive "Yes" enables downloads; any other
                            // value gives "No", and a missing key throws and leaves the flag
                            // unchanged.
                            Status = jsonobject.getString("AllowDownload");
                            if(Status.equals("Yes"))
                            {
                                Constants.Cheeckdonload = "Yes";
                            }
                            else
                            {
                                Constants.Cheeckdonload = "No";
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
