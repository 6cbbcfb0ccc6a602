/*
 * Collects a support request from a form and posts it to a server endpoint. onCreate inflates the
 * layout and binds the views through init, then attaches a submit handler. The handler reads the
 * four text fields and turns each of the three checkboxes into a "1" or "0" string. It sends only
 * when name and email are filled and at least one box is ticked. It then shows a blocking progress
 * dialog, registers response and error callbacks on a Connection, builds a Support object and
 * posts it, and each callback closes the dialog and reports the outcome with a toast.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Support;
import com.velvolor.alrasheed.alrasheedapp.network.Connection;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportActivity extends AppCompatActivity {

    /**
     * Phone and info are sent as typed, even when empty, since the handler checks only name and
     * email.
     */
    AutoCompleteTextView edName , edEmail , edPhone , edInfo;
    CheckBox chStudent , chFood , chOrphans;
    Button  btn;
    TextView one ;
    /**
     * Set to this activity in onCreate and read inside the anonymous callbacks, where this would
     * refer to the listener object instead.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Requires a theme that provides an action bar; getSupportActionBar returns null otherwise
        // and this call would throw.
        getSupportActionBar().setTitle(getResources().getString(R.string.SupportActivity));

        // init must run before the click listener is attached, because it assigns btn and every
        // field the handler reads.
        init();
        context = this;

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edName.getText().toString();
                String email = edEmail.getText().toString();
                String phone = edPhone.getText().toString();
                String info = edInfo.getText().toString();
                String student, food, orphans;

                // Each box becomes a "1" or "0" string; for example, ticking only food yields
                // student "0", food "1", orphans "0".
                if(chStudent.isChecked())
                    student = "1";
                else
                    student = "0";

                if(chFood.isChecked())
                    food = "1";
                else
                    food = "0";

                if(chOrphans.isChecked())
                    orphans = "1";
                else
                    orphans = "0";

                // TextUtils.isEmpty treats only null or zero-length text as empty, so a name made
                // of spaces passes this check.
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(email)){

                    // All three flags at "0" means no box is ticked, so nothing is sent and the
                    // user is asked to pick a type.
                    if(student.equals("0") && food.equals("0") && orphans.equals("0")){
                        Toast.makeText(SupportActivity.this, "Please Choose a Type", Toast.LENGTH_SHORT).show();
                    }else{

                        // Not cancelable, so the user cannot dismiss it; only the response or
                        // error callback dismisses it.
                        final MaterialDialog di = new MaterialDialog
                                .Builder(context)
                                .title(R.string.waite)
                                .content(R.string.please_wait)
                                .progress(true, 0)
                                .cancelable(false)
                                .show();

                        // The listener is registered before post is called, so the callbacks are
                        // in place when the reply arrives.
                        Connection connection = new Connection(context);
                        connection.setListener(new Connection.networkResponse() {
                            @Override
                            public void OnResponseDone(JSONObject response, String tag) {
                                // The dialog is dismissed first so it closes on every path, including
                                // when the status cannot be read.
                                di.dismiss();
                                // Starting from an empty string means a missing or unreadable
                                // status falls through to the failure toast instead of a null
                                // dereference at equals.
                                String status = "";
                                try {
                                    status = response.getString("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The status is compared as text, so only the exact string "200"
                                // counts as success.
                                if(status.equals("200")){

                                    try {
                                        // The message key must also be present; if it is missing,
                                        // getString throws, the catch only logs, and no success
                                        // toast is shown.
                                        response.getString("message");
                                        Toast.makeText(context, getResources().getString(R.string.order_done), Toast.LENGTH_SHORT)
                                                .show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void OnBitmap(Bitmap response, String tag) {

                            }

                            @Override
                            public void OnError(ANError error, String tag) {
                                // On a network or HTTP failure the dialog is closed and a generic
                                // failure toast is shown, with no retry.
                                di.dismiss();
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        });

                        String base = "https://charity.example/index.php/api/support";
                        // Packs the form values and flags into one object in the order name,
                        // email, phone, info, student, food, orphans.
                        Support support = new Support(name , email , phone , info , student , food , orphans);
                        // The tag argument is the same for every request, and the callbacks above
                        // do not read it.
                        connection.post(base, support , "tag", Priority.HIGH);
                    }

                }else{
                    Toast.makeText(SupportActivity.this, getResources().getString(R.string.fill_data), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up every view by id and applies one asset font to all of them; onCreate depends on it
     * running before the listener is attached.
     */
    private void init(){
        edName = findViewById(R.id.support_name);
        edEmail = findViewById(R.id.support_email);
        edPhone = findViewById(R.id.support_phone);
        edInfo = findViewById(R.id.support_info);
        chStudent = findViewById(R.id.cb_student);
        chFood = findViewById(R.id.cb_food);
        chOrphans = findViewById(R.id.cb_orphans);
        btn = findViewById(R.id.support_submit);
        one = findViewById(R.id.one);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/hacen-tunisia-lt.ttf");
        edName.setTypeface(typeface);
        edEmail.setTypeface(typeface);
        edInfo.setTypeface(typeface);
        edPhone.setTypeface(typeface);
        chFood.setTypeface(typeface);
        chStudent.setTypeface(typeface);
        chOrphans.setTypeface(typeface);
        btn.setTypeface(typeface);
        one.setTypeface(typeface);

    }
}
