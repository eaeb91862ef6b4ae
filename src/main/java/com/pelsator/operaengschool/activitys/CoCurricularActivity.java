/*
 * Lets the user pick one of four co-curricular categories from a dialog and opens
 * CoCurricularDetails with the endpoints and image base paths for that category. The button click
 * shows an AlertDialog, and each choice packs six extras. imgdataurl, imagepath and objimgname
 * feed the slider, while activityname, newimgpath and objname feed the card list.
 * CoCurricularDetails uses objimgname and objname as JSON array keys, so each one must match the
 * array name returned by the paired endpoint.
 */
package com.pelsator.operaengschool.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.pelsator.operaengschool.R;

public class CoCurricularActivity extends BaseActivity {

    Button mainbtn,btncocirricular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_curricular);
        // Only this button gets a listener; the dialog is the sole way into the details screen.
        btncocirricular = (Button)findViewById(R.id.cocirricular);
        btncocirricular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectActivity();
            }
        });

    }

    private void selectActivity() {
        // The array order is the order shown in the dialog; the handler below matches on these
        // exact labels, so renaming one here needs the same change in its equals check.
        final CharSequence[] options = {"Activities", "Day Celebration", "Monthly Plan", "Festivals"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Activity");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // item is the tapped index into options; the branch is chosen by comparing label
                // text rather than by index.
                if (options[item].equals("Activities")) {
                    Intent intent = new Intent(CoCurricularActivity.this, CoCurricularDetails.class);
                    intent.putExtra("imgdataurl", "https://appserver.example/webservice/WebServiceAndroid.asmx/GetCo_ActivityImage");
                    intent.putExtra("imagepath", "https://appserver.example/assets/Activity/");
                    // Also picks the details screen's title, since CoCurricularDetails maps
                    // "Activity_Image" to the activities string resource.
                    intent.putExtra("objimgname", "Activity_Image");
                    intent.putExtra("activityname", "https://appserver.example/webservice/WebServiceAndroid.asmx/GetNew_Activity");
                    intent.putExtra("newimgpath", "https://appserver.example/assets/Acti_Image/");
                    intent.putExtra("objname", "New_Activity");
                    startActivity(intent);

                } else if (options[item].equals("Day Celebration")) {
                    Intent intent = new Intent(CoCurricularActivity.this, CoCurricularDetails.class);
                    intent.putExtra("imgdataurl", "https://appserver.example/webservice/WebServiceAndroid.asmx/GetDay_ActivityImage");
                    // The space in this folder name is already written as %20 because the file
                    // name is appended directly, without further encoding.
                    intent.putExtra("imagepath", "https://appserver.example/assets/Day%20Activity/");
                    intent.putExtra("objimgname", "Day_Image");
                    intent.putExtra("activityname", "https://appserver.example/webservice/WebServiceAndroid.asmx/GetNew_Day");
                    intent.putExtra("newimgpath", "https://appserver.example/assets/Computer/");
                    intent.putExtra("objname", "New_Day");
                    startActivity(intent);

                } else if (options[item].equals("Monthly Plan")) {
                    Intent intent = new Intent(CoCurricularActivity.this, CoCurricularDetails.class);
                    intent.putExtra("imgdataurl", "https://appserver.example/webservice/WebServiceAndroid.asmx/Getmonth_ActivityImage");
                    intent.putExtra("imagepath", "https://appserver.example/assets/A_Month/");
                    intent.putExtra("objimgname", "Month_Image");
                    intent.putExtra("activityname", "https://appserver.example/webservice/WebServiceAndroid.asmx/GetNew_Month");
                    intent.putExtra("newimgpath", "https://appserver.example/assets/Dance_Image/");
                    intent.putExtra("objname", "New_Month");
                    startActivity(intent);

                } else if (options[item].equals("Festivals")) {
                    Intent intent = new Intent(CoCurricularActivity.this, CoCurricularDetails.class);
                    intent.putExtra("imgdataurl", "https://appserver.example/webservice/WebServiceAndroid.asmx/GetFestival_ActivityImage");
                    intent.putExtra("imagepath", "https://appserver.example/assets/Festival/");
                    intent.putExtra("objimgname", "Festival_Image");
                    intent.putExtra("activityname", "https://appserver.example/webservice/WebServiceAndroid.asmx/GetNew_Festival");
                    intent.putExtra("newimgpath", "https://appserver.example/assets/Fes_Image/");
                    intent.putExtra("objname", "New_Festival");
                    startActivity(intent);

                }
            }
        });
        // Each tap starts a new CoCurricularDetails.
        builder.show();
    }

}
