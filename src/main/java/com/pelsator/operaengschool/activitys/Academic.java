/*
 * Fetches the academic section from a web service and fills a WebView with its HTML detail, a
 * TextView with its title and an ImageView with its banner. When no active network is reported at
 * startup, onCreate shows the bundled static image, an empty page and a toast instead of calling
 * the service. getAcademic's OkHttp callbacks arrive on a worker thread. The body is saved into a
 * field, and all JSON parsing and view updates are moved onto the UI thread. The Detail, Images
 * and Title fields carry parsed values from the parser to the rendering runnable.
 */
package com.pelsator.operaengschool.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.pelsator.operaengschool.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Academic extends BaseActivity {
    ImageView imglogo,img_static;
    TextView tv_title;
    WebView tv_details;
    /**
     * Holds the response text between the worker-thread callback and the UI-thread parser.
     */
    String responceapi;
    private ProgressDialog pDialog;
    /**
     * Empty until a response parses; an empty array in a later response leaves these fields as
     * they were.
     */
    String Detail = "";
    String Images = "";
    String Title = "";
    String Appname = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        imglogo = (ImageView) findViewById(R.id.imglogo);
        tv_title = (TextView) findViewById(R.id.tv_title);
       tv_details = (WebView) findViewById(R.id.tv_details);
        tv_details.getSettings().setJavaScriptEnabled(true);

        img_static=(ImageView) findViewById(R.id.img_static);

        Appname = getResources().getString(R.string.app_name);
        pDialog = new ProgressDialog(this);
        // Progress dialog shown while the http request runs
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);

        // API call
        if (isNetworkConnected()) {
            // Network presence is the only check. The server may still fail, and onFailure handles
            // that case.
            getAcademic();
        }else{
            imglogo.setVisibility(View.GONE);
            img_static.setVisibility(View.VISIBLE);
            tv_details.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            tv_details.setSelected(true);
            Toast.makeText(this,"Please Check Your internet connection...!",Toast.LENGTH_LONG).show();
        }

    }


    public void getAcademic() {
        OkHttpClient client = new OkHttpClient();
        showpDialog();


        Request request = new Request.Builder()
                .url("https://school.example/webservice/WebServiceAndroid.asmx/GetAcademic")
                .get()
                .build();

        // Callbacks run on an OkHttp worker thread after enqueue returns.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                // Reached on transport errors such as a timeout; HTTP error statuses arrive in
                // onResponse instead.
                Log.e("Aboutus", "fail");
                hidepDialog();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Academic.this,"Please Check Your internet connection...!",Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                // Read before the status check because the body stream can be read only once.
                responceapi = response.body().string();
                hidepDialog();
                Log.e("Aboutus", responceapi);

                // Unsuccessful statuses only dismiss the dialog; the views stay as they were.
                if (response.isSuccessful()){

                    try {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    JSONObject jobj = new JSONObject(responceapi);
                                    JSONArray jsonmerarray = jobj.getJSONArray("Academic");
                                    // Index 0 is read on every pass, so the first entry always
                                    // wins; a three-entry array sets the same values three times.
                                    for (int i = 0; i < jsonmerarray.length(); i++) {
                                        Detail = jsonmerarray.getJSONObject(0).getString("Detail");
                                        Images = jsonmerarray.getJSONObject(0).getString("Image");
                                        Title = jsonmerarray.getJSONObject(0).getString("Title");
                                    }
                                    // Runs immediately because this runnable already executes on
                                    // the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An empty Detail loads an empty page.
                                            if(Detail.equals("")){
                                                tv_details.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                                                tv_details.setSelected(true);

                                            }else{
                                                tv_details.loadDataWithBaseURL(null, Detail, "text/html", "utf-8", null);
                                                tv_details.setSelected(true);
                                            }

                                            // The title view is changed only when Title has text.
                                            if (!Title.equals("")) {
                                                tv_title.setText(Title);
                                            }

                                            // The literal text "null" selects the static image.
                                            // Other values form a file name under the Academic
                                            // image folder, with academicbanner shown while
                                            // Picasso loads.
                                            if (Images.equals("null")) {
                                                imglogo.setVisibility(View.GONE);
                                                img_static.setVisibility(View.VISIBLE);

                                            } else {
                                                imglogo.setVisibility(View.VISIBLE);
                                                img_static.setVisibility(View.GONE);
                                                Picasso.with(Academic.this).
                                                        load("https://school.example/Schools/school.example/Academic/" + Images).placeholder(R.drawable.academicbanner).into(imglogo);


                                            }
                                        }
                                    });


                                } catch (JSONException e) {
                                    // Parse errors skip rendering and show the message in a toast;
                                    // this code already runs on the UI thread.
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Catches only failures from posting to the UI thread, not JSON errors.
                        e.printStackTrace();
                        hidepDialog();
                    }

                }
            }
        });
    }
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * True when any active network object exists, even one not yet connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

}
