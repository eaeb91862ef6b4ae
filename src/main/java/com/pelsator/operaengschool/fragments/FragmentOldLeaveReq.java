/*
 * Lists earlier leave requests. Each onCreateView sends a GET for Glob.GetLeave_Result through the
 * AppController queue. The reply's Leave_Result array becomes one three-line string per entry,
 * shown in lv_leave by a plain ArrayAdapter. lv_leave has no adapter until the reply arrives, and
 * a fresh request goes out every time the view is recreated.
 */
package com.pelsator.operaengschool.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelsator.operaengschool.Glob;
import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.application.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Earlier leave requests from GetLeave_Result: dates, reason and status of each.
 */
public class FragmentOldLeaveReq extends Fragment {

    ListView lv_leave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_leave_req, container, false);
        lv_leave = (ListView) view.findViewById(R.id.lv_leave);
        // Called after lv_leave is found, since the response handler writes into it.
        getLeaveResult();
        return view;
    }

    private void getLeaveResult() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, Glob.GetLeave_Result, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<String> leaves = new ArrayList<>();
                        try {
                            JSONArray leaveArray = response.getJSONArray("Leave_Result");
                            for (int i = 0; i < leaveArray.length(); i++) {
                                JSONObject leave = leaveArray.getJSONObject(i);
                                // An entry {FromDate:a, ToDate:b, Reason:r, Status:Pending}
                                // becomes "a - b", then "r", then "Pending" on three lines.
                                leaves.add(leave.getString("FromDate") + " - " + leave.getString("ToDate")
                                        + "\n" + leave.getString("Reason") + "\n" + leave.getString("Status"));
                            }
                        } catch (JSONException e) {
                            // A missing key or array ends the loop at that entry. Rows built
                            // before it are still shown, because the adapter is set after the
                            // catch.
                            Toast.makeText(getActivity(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        lv_leave.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, leaves));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only toasts, and the list gets no adapter.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }
}
