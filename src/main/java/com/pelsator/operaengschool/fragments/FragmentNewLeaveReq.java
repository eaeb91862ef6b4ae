/*
 * Shows a leave form and, on submit, posts the trimmed from date, to date and reason through the
 * AppController queue. They go to Glob.LeaveRequest_Form as the form fields FromDate, ToDate and
 * Reason. Only the reason is checked; the dates are sent as typed. The reply body is not read: any
 * success toasts and clears the reason, and any Volley error toasts a failure.
 */
package com.pelsator.operaengschool.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelsator.operaengschool.Glob;
import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.application.AppController;

import java.util.HashMap;
import java.util.Map;

/**
 * New leave request form: from date, to date and reason, sent to LeaveRequest_Form.
 */
public class FragmentNewLeaveReq extends Fragment {

    EditText et_from_date, et_to_date, et_reason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_leave_req, container, false);
        et_from_date = (EditText) view.findViewById(R.id.et_from_date);
        et_to_date = (EditText) view.findViewById(R.id.et_to_date);
        et_reason = (EditText) view.findViewById(R.id.et_reason);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLeaveRequest();
            }
        });
        return view;
    }

    /**
     * The three values are read into final locals at click time because getParams runs later, when
     * the queue builds the request body. Edits made after the click don't change what is sent.
     */
    private void sendLeaveRequest() {
        final String fromDate = et_from_date.getText().toString().trim();
        final String toDate = et_to_date.getText().toString().trim();
        final String reason = et_reason.getText().toString().trim();
        // Because of the trim, a reason of only spaces counts as empty, so it toasts and returns
        // before any request is queued.
        if (reason.equals("")) {
            Toast.makeText(getActivity(), "Please enter the reason for leave", Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest req = new StringRequest(Request.Method.POST, Glob.LeaveRequest_Form,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(getActivity(), "Leave request sent", Toast.LENGTH_SHORT).show();
                        // Only the reason is cleared; both dates stay in the form.
                        et_reason.setText("");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Leave request failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("FromDate", fromDate);
                params.put("ToDate", toDate);
                params.put("Reason", reason);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }
}
