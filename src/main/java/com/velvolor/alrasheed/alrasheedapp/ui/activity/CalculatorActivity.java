/*
 * Computes zakat for gold, silver or money from typed amounts. A three-column menu of MenuItem
 * entries, built once in init_recycler_view, selects the mode. Its click handler stores the mode
 * in type, swaps hints and visible fields, and calls init_clicked_recycler_view to swap the icons
 * and choose which of nesab_gold, nesab_silver and nesab_money is visible. The calculate button
 * parses the inputs, validates them with attemptCalc or attemptCalcmoney depending on type, and
 * writes the result of calculate_zakat into zakat_value. init must run before the listeners are
 * attached, since it creates the adapter and binds every view they use.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.MenuItem;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.CalculatorAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CalculatorActivity extends AppCompatActivity {
    Button btn ;
    AutoCompleteTextView quentity;
    LinearLayout valueofgolden_linear ;
    AutoCompleteTextView valueofgolden ;
    TextView zakat_value , gram_value ,nesab_gold , nesab_silver ,nesab_money ;
    ImageView selecttype ;
    RecyclerView recycler_view;
    private CalculatorAdapter adapter;
    private List<MenuItem> feedsList = new ArrayList<>();
    /**
     * Current mode: 1 gold, 2 silver, 3 money, as set by the menu handler. It starts at 1 to agree
     * with init, which shows the gold icon and nesab_gold first.
     */
    int type = 1 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_calculator);
            setTitle(getResources().getString(R.string.CalculatorActivity));
            init();
            adapter.setonMenuItemClickListener(new OnMenuItemClickListener() {
                @Override
                public void onItemClick(MenuItem item) {

                    // activity_name is compared only with "golden" and "silver"; any other value,
                    // including "money", falls into the money branch.
                    final String activity_name = item.getActivity_name();
                    if(activity_name.equals("golden")){
                        selecttype.setImageResource(R.drawable.ic_gold);
                        valueofgolden_linear.setVisibility(View.VISIBLE);
                        gram_value.setVisibility(View.VISIBLE);
                        valueofgolden.setHint(getResources().getString(R.string.valueofgolden));
                        quentity.setHint(getResources().getString(R.string.enter_number_gold));
                        type = 1 ;
                    }else if(activity_name.equals("silver")){
                        selecttype.setImageResource(R.drawable.ic_silver);
                        valueofgolden_linear.setVisibility(View.VISIBLE);
                        gram_value.setVisibility(View.VISIBLE);
                        valueofgolden.setHint(getResources().getString(R.string.valueofsilver));
                        quentity.setHint(getResources().getString(R.string.enter_number_silver));
                        type = 2 ;
                    }else{
                        selecttype.setImageResource(R.drawable.ic_mony);
                        // In money mode the value row and gram_value are hidden, and the value
                        // field's hint is left unchanged.
                        valueofgolden_linear.setVisibility(View.GONE);
                        gram_value.setVisibility(View.GONE);
                        quentity.setHint(getResources().getString(R.string.enter_number));
                        type = 3 ;
                    }
                    init_clicked_recycler_view(item.getActivity_name());
                    // The icon changes are made on the shared MenuItem objects, so
                    // notifyDataSetChanged redraws the menu with them.
                    adapter.notifyDataSetChanged();
                }

            });
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty or non-numeric input leaves quantity and value at 0. Numbers beyond
                    // int range and decimals such as "12.5" also fail Integer.parseInt and count
                    // as 0.
                    int quantity = 0 ;
                    try{
                        quantity = Integer.parseInt(quentity.getText().toString());
                    }catch (Exception e){}
                    int value = 0 ;
                    try{
                        value = Integer.parseInt(valueofgolden.getText().toString());
                    }catch (Exception e){}
                    try {
                        double zakat = 0;
                        // Gold and silver need both fields filled, and a zero result shows the
                        // no_value string instead of a number. Money needs only the amount and
                        // always prints the number, so a zero shows as "0.0".
                        if (type != 3) {
                        if(attemptCalc()){
                            zakat = calculate_zakat(type, quantity, value);
                            if(zakat==0){
                                zakat_value.setText(getResources().getString(R.string.no_value));
                            }else {
                                // The double is printed by string concatenation, e.g. 125.0.
                                zakat_value.setText(zakat + "");
                            }
                        }
                        } else {
                            if(attemptCalcmoney()){
                            zakat = calculate_zakat(type, quantity, 0);
                            zakat_value.setText(zakat + "");
                        }
                        }
                    }catch (Exception e){}
                }
            });
        }catch (Exception e){}
    }

    private void init(){

        recycler_view = findViewById(R.id.recycler_view);
        // Three columns hold the three menu entries in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recycler_view.setLayoutManager(gridLayoutManager);
        // Must run before the adapter is built, because the adapter is given this same list. The
        // order of entries here fixes the indices 0, 1 and 2 used in init_clicked_recycler_view.
        init_recycler_view();
        // Running init a second time would append another three entries to feedsList, since the
        // list is not cleared first.
        adapter = new CalculatorAdapter(this, feedsList);
        recycler_view.setAdapter(adapter);

        quentity = findViewById(R.id.quentity);
        valueofgolden_linear = findViewById(R.id.valueofgolden_linear);
        valueofgolden = findViewById(R.id.valueofgolden);
        btn = findViewById(R.id.calculator);
        zakat_value = findViewById(R.id.zakat_value);
        selecttype = findViewById(R.id.selecttype);
        gram_value = findViewById(R.id.gram_value);
        nesab_gold = findViewById(R.id.nesab_gold);
        nesab_silver = findViewById(R.id.nesab_silver);
        nesab_money = findViewById(R.id.nesab_money);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hacen-tunisia-lt.ttf");
        quentity.setTypeface(font);
        valueofgolden.setTypeface(font);
        btn.setTypeface(font);
        zakat_value.setTypeface(font);
        nesab_gold.setTypeface(font);
        nesab_silver.setTypeface(font);
        nesab_money.setTypeface(font);
        gram_value.setTypeface(font);
        // This initial visibility matches the starting type of 1.
        nesab_gold.setVisibility(View.VISIBLE);
        nesab_silver.setVisibility(View.GONE);
        nesab_money.setVisibility(View.GONE);

    }

private void init_recycler_view(){

        // gold
    String name = getResources().getString(R.string.zakatg);
    MenuItem item = new MenuItem( name, R.drawable.ic_gold,"golden");
    feedsList.add(item);
    // silver
    name = getResources().getString(R.string.zakats);
    item = new MenuItem( name, R.drawable.ic_empty,"silver");
    feedsList.add(item);
    // money
    name = getResources().getString(R.string.zakatm);
    item = new MenuItem( name, R.drawable.ic_empty_mony,"money");
    feedsList.add(item);

}


    /**
     * Index 0 is gold, 1 silver and 2 money, matching the add order in init_recycler_view. The
     * selected entry gets its filled icon and the others get empty ones.
     */
    private void init_clicked_recycler_view(String activity_name){

        if(activity_name.equals("golden")){
            feedsList.get(0).setImage(R.drawable.ic_gold);
            feedsList.get(1).setImage(R.drawable.ic_empty);
            feedsList.get(2).setImage(R.drawable.ic_empty_mony);
            nesab_gold.setVisibility(View.VISIBLE);
            nesab_silver.setVisibility(View.GONE);
            nesab_money.setVisibility(View.GONE);
        }else if(activity_name.equals("silver")){
            feedsList.get(0).setImage(R.drawable.ic_empty);
            feedsList.get(1).setImage(R.drawable.ic_silver);
            feedsList.get(2).setImage(R.drawable.ic_empty_mony);
            nesab_gold.setVisibility(View.GONE);
            nesab_silver.setVisibility(View.VISIBLE);
            nesab_money.setVisibility(View.GONE);
        }else{
            feedsList.get(0).setImage(R.drawable.ic_empty);
            feedsList.get(1).setImage(R.drawable.ic_empty);
            feedsList.get(2).setImage(R.drawable.ic_mony);
            nesab_gold.setVisibility(View.GONE);
            nesab_silver.setVisibility(View.GONE);
            nesab_money.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Gold quantities below 80 and silver below 650 give 0; otherwise the result is 2.5% of
     * quantity times the per-unit value. For example, gold 100 at value 50 gives 0.025 × 5000 =
     * 125.0, while gold 79 gives 0. Money ignores value, so 1000 gives 25.0.
     */
    private double calculate_zakat(int type,int quantity,int value){

        // gold
        if(type == 1){
            if(quantity<80){
                return 0  ;
            }
            // The cast applies to quantity before the multiplication, so quantity*value is
            // computed in double and cannot overflow int, e.g. 100000 × 100000.
            return 0.025D* ((double) quantity*value) ;
        }else if(type ==2){
            // silver
            if(quantity<650){
                return 0  ;
            }
            return 0.025D* ((double) quantity*value) ;
        }else if(type ==3){
            // money
            return 0.025D* quantity ;
        }

        // Reached only when type is not 1, 2 or 3.
        return 0 ;
    }

    /**
     * Checks only that the fields are non-empty, not that they are numeric. The first empty field
     * gets the error and focus, quantity before value, and the value field is not flagged while
     * quantity is empty.
     */
    private boolean attemptCalc() {
        // Reset errors.
        quentity.setError(null);
        valueofgolden.setError(null);

        String _quentity = quentity.getText().toString();
        String _valueofgolden = valueofgolden.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Both fields are required; focus the first empty one.
        if (TextUtils.isEmpty(_quentity)) {
            quentity.setError(getString(R.string.error_field_required));
            focusView = quentity;
            cancel = true;
        }
        else if (TextUtils.isEmpty(_valueofgolden)) {
            valueofgolden.setError(getString(R.string.error_field_required));
            focusView = valueofgolden;
            cancel = true;
        }

        if (cancel) {
            // focusView is non-null here because every path that sets cancel also sets it.
            focusView.requestFocus();
            return false ;
        } else {
            return true ;
        }
    }
    /**
     * Like attemptCalc, but it checks only the amount field and does not move focus.
     */
    private boolean attemptCalcmoney() {
        // Reset errors.
        quentity.setError(null);
        String _quentity = quentity.getText().toString();
         boolean cancel = false;
        // The amount is required.
        if (TextUtils.isEmpty(_quentity)) {
            quentity.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        if (cancel) {
            return false ;
        } else {
            return true ;
        }
    }
}
