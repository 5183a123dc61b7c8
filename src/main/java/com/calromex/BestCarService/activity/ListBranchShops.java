/*
 * Lets the user pick a branch shop from an expandable list and returns the choice to the caller.
 * Group and child lists are read as JSON from Session_Manager and parsed with Gson. The groups
 * feed the Expands adapter, and the flat child list is indexed when a child is tapped. The chosen
 * shop's name and ShopSK go back as result extras with RESULT_OK.
 */
package com.calromex.BestCarService.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.Session_Manager;
import com.calromex.BestCarService.adapters.Expands;
import com.calromex.BestCarService.models.Child;
import com.calromex.BestCarService.models.Group;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ListBranchShops extends AppCompatActivity {
    ExpandableListView expListView;
    Expands shopAdapter;
    Session_Manager mSession;
    /**
     * Both lists are replaced by the parsed session JSON in onCreate.
     */
    ArrayList<Group> aListgroupmodel = new ArrayList<>();
    ArrayList<Child> aListChildmodel = new ArrayList<Child>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_branch_shops);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

         mSession = new Session_Manager(ListBranchShops.this);
        Gson gson = new Gson();
        String json = mSession.GetGroupdetail();
        // The TypeTokens keep the generic element types, so Gson builds lists of Group and Child
        // rather than untyped maps.
        Type type = new TypeToken<ArrayList<Group>>(){}.getType();
        String json1 = mSession.GetChilddetail();
        Type type1 = new TypeToken<ArrayList<Child>>(){}.getType();
          aListgroupmodel = gson.fromJson(json,type);
          aListChildmodel = gson.fromJson(json1,type1);
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
         shopAdapter = new Expands(this,aListgroupmodel);
        expListView.setAdapter(shopAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // The adapter's child id is used as an index into the flat child list, so each id
                // must match a position in aListChildmodel. For example, an id of 4 returns the
                // fifth child's name and ShopSK.
                int childIndex = (int) shopAdapter.getChildId(groupPosition, childPosition);
              Intent intent = new Intent();
              intent.putExtra("data", aListChildmodel.get(childIndex).getName());
                intent.putExtra("shopsk", aListChildmodel.get(childIndex).getShopSK());
              setResult(RESULT_OK, intent);
              finish();
                // The activity finishes either way; returning false only tells the list the click
                // was not consumed.
                return false;
            }
        });
    }
    /**
     * Closes without calling setResult, so the caller gets no extras. The View parameter matches
     * the signature a layout onClick binding needs.
     */
    public void Loadbackbutton(View v){
        finish();
    }
}
