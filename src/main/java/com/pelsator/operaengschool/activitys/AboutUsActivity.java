/*
 * Shows about-us text fetched from a web service as HTML in a TextView. onCreate prepares a
 * cancelable progress dialog and starts a Volley GET. The success path parses the first entry of
 * the "Aboutus" array and renders its "Detail", while the error path shows the error message. Both
 * paths dismiss the dialog.
 */
package com.pelsator.operaengschool.activitys;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.application.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {
    private ProgressDialog pDialog;
    TextView txt;
    /**
     * Holds the last parsed HTML and stays empty until a response parses.
     */
    String Details = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        txt = (TextView) findViewById(R.id.textView);
        // The dialog must exist before makeJsonObjectRequest, which shows it straight away.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);

        makeJsonObjectRequest();
    }

    private void makeJsonObjectRequest() {

        showpDialog();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://school.example/webservice/WebServiceAndroid.asmx/GetAboutus", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        parseAboutUs(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });
        // Nothing is sent until the request is added to the queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    private void parseAboutUs(JSONObject response) {
        Log.d("About Us", response.toString());
        try {
            JSONArray stdDetailsObj = response.getJSONArray("Aboutus");
            // Only element 0 is used. A missing key or an empty array throws JSONException, and
            // the error toast shows instead.
            Details = stdDetailsObj.getJSONObject(0).getString("Detail");


            // The two-argument fromHtml exists from API 24 (N); older devices use the
            // single-argument form. Exactly one of the two branches runs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                txt.setText(Html.fromHtml(Details));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txt.setText(Html.fromHtml(Details, Html.FROM_HTML_MODE_COMPACT));
            }

        } catch (JSONException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }
        // Reached after both a successful parse and a parse error, so the dialog closes in either
        // case.
        hidepDialog();
    }


    /**
     * The isShowing checks let these be called more than once without showing or dismissing twice.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
