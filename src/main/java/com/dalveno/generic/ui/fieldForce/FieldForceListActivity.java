/*
 * Shows the subordinates the repository holds and starts two requests whose results arrive in
 * onResult. The subordinate list is written to the repository, and the screen follows its observed
 * data, so a save redraws the rows with no further call from here. The subordinate roles come back
 * as a list whose ids are stored in one comma-separated preference.
 */
package com.dalveno.generic.ui.fieldForce;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SubordinateListDto;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.repository.SubordinateRepository;
import app.subordinate.SubordinateListLoader;
import app.user.SubordinateListPresenter;
import entity.CustomerItem;
import mvp.Result;
import mvp.ResultListener;

/**
 * The field force: the user's subordinates as kept on the device, refreshed from the server; the
 * subordinate roles are stored for the checks on what the user may do for them.
 */
public class FieldForceListActivity extends AppCompatActivity implements ResultListener {
    private SubordinateRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.team_menu_member);
        setContentView(R.layout.field_force_list_activity);
        ListView listView = findViewById(R.id.subordinate_list);
        repository = SubordinateRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        // Each change in the observed data rebuilds every row; a subordinate with a designation
        // gets it on a second line under the name, one without shows the name alone.
        repository.getSubordinates().observe(this, subordinates -> {
            List<String> rows = new ArrayList<>();
            for (CustomerItem subordinate : subordinates) {
                rows.add(subordinate.getDesignation() == null ? subordinate.getName()
                        : subordinate.getName() + "\n" + subordinate.getDesignation());
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
        // Both requests go out on every creation, while the screen first shows whatever the
        // repository already holds.
        new SubordinateListPresenter(this, this).fetchSubordinates();
        new SubordinateListLoader(this, this).loadSubordinates();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        // Results are told apart by request code and by data type; any other result is ignored.
        if (result.getRequestCode().equals(SubordinateListPresenter.requestCode) && data instanceof List) {
            repository.saveSubordinates((List<SubordinateListDto>) data);
        } else if (result.getRequestCode().equals(SubordinateListLoader.classTag) && data instanceof List) {
            List<String> roleIds = new ArrayList<>();
            for (UserRoleDTO role : (List<UserRoleDTO>) data) {
                roleIds.add(String.valueOf(role.getId()));
            }
            // Role ids are joined with commas, for example roles 4 and 9 give "4,9"; an empty role
            // list stores an empty string.
            AppPrefs.setSubordinateRoleList(this, String.join(",", roleIds));
        }
    }
}
