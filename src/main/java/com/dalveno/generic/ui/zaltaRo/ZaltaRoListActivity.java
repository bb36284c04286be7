/*
 * Lets the user pick a team member and decide on that member's tour plan days. The member list
 * follows SubordinateRepository's live data. fetchSubordinates asks the server, and onResult saves
 * the reply through the repository rather than showing it. Picking a member stores memberId and
 * loads that member's plans. Tapping a plan opens a dialog whose approve or disapprove button
 * sends the decision, and the reply reloads the same member's plans. onResult routes each result
 * by request key and data type.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SubordinateListDto;
import com.dalveno.generic.dto.ZaltaRoApproveDisapproveDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import java.util.ArrayList;
import java.util.List;

import app.repository.SubordinateRepository;
import app.user.SubordinateListPresenter;
import app.zaltaro.ZaltaRoApproveTask;
import app.zaltaro.ZaltaRoListLoader;
import entity.CustomerItem;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;
import util.DialogUtils;

/**
 * The team's tour plans: a picked team member's plan days with their approval; a tapped day is
 * approved or disapproved.
 */
public class ZaltaRoListActivity extends AppCompatActivity implements ResultListener {
    private SubordinateRepository repository;
    private ListView planList;
    /**
     * Starts empty and is replaced on each repository update; the names are built in the same
     * order, so a tapped row's position picks its member.
     */
    private List<CustomerItem> members = new ArrayList<>();
    /**
     * Replaced by each plan load; rows are built in its order, so a tapped row's position picks
     * its plan.
     */
    private List<ZaltaRoDetailDTO> plans = new ArrayList<>();
    /**
     * Null until a member is picked, and reused by the reload that follows each decision.
     */
    private Long memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.report_menu_tour_plan);
        setContentView(R.layout.activity_zaltaro_list);
        ListView memberList = findViewById(R.id.lv_team_member);
        planList = findViewById(R.id.lv_team_plan);
        repository = SubordinateRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        // Observed with the activity's lifecycle; each update rebuilds the names and replaces the
        // member list's adapter.
        repository.getSubordinates().observe(this, subordinates -> {
            members = subordinates;
            List<String> names = new ArrayList<>();
            for (CustomerItem member : members) {
                names.add(member.getName());
            }
            memberList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        });
        memberList.setOnItemClickListener((parent, view, position, id) -> {
            memberId = members.get(position).getId();
            loadPlans();
        });
        planList.setOnItemClickListener((parent, view, position, id) -> decide(plans.get(position)));
        new SubordinateListPresenter(this, this).fetchSubordinates();
    }

    private void loadPlans() {
        ZaltaRoListLoader loader = new ZaltaRoListLoader(this, this);
        loader.setUserId(memberId);
        loader.load();
    }

    private void decide(ZaltaRoDetailDTO plan) {
        // One decision object serves both buttons, and only the pressed button's handler sets
        // isApproved and sends it.
        ZaltaRoApproveDisapproveDTO decision = new ZaltaRoApproveDisapproveDTO();
        decision.setId(plan.getId());
        new AlertDialog.Builder(this)
                .setTitle(R.string.report_menu_tour_plan)
                .setMessage(getString(R.string.tour_plan_selected, plan.getTourDate(), ZaltaRoManageActivity.describe(this, plan)))
                .setPositiveButton(R.string.tour_plan_approve, (dialog, which) -> {
                    decision.setIsApproved(true);
                    new ZaltaRoApproveTask(this, this).approve(decision);
                })
                .setNegativeButton(R.string.tour_plan_disapprove, (dialog, which) -> {
                    decision.setIsApproved(false);
                    new ZaltaRoApproveTask(this, this).approve(decision);
                })
                .show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        if (CollectionUtils.isEqual(result.getRequestCode(), SubordinateListPresenter.requestCode) && data instanceof List) {
            // The team list is stored, not shown, here; the member list comes from the repository
            // observer in onCreate.
            repository.saveSubordinates((List<SubordinateListDto>) data);
        } else if (CollectionUtils.isEqual(result.getRequestCode(), ZaltaRoListLoader.requestKey) && data instanceof List) {
            plans = (List<ZaltaRoDetailDTO>) data;
            List<String> rows = new ArrayList<>();
            for (ZaltaRoDetailDTO plan : plans) {
                // The status reads pending for a null isApproved, approved for true and
                // disapproved for false.
                rows.add(getString(R.string.tour_plan_team_row, plan.getTourDate(), ZaltaRoManageActivity.describe(this, plan),
                        getString(plan.getIsApproved() == null ? R.string.tour_plan_status_pending
                                : plan.getIsApproved() ? R.string.tour_plan_status_approved : R.string.tour_plan_status_disapproved)));
            }
            planList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        } else if (CollectionUtils.isEqual(result.getRequestCode(), ZaltaRoApproveTask.requestKey) && data instanceof Boolean) {
            // The toast names the decision returned as a Boolean, and the plans of the same
            // memberId are loaded again so the statuses update.
            DialogUtils.showToast(this, (Boolean) data ? R.string.tour_plan_status_approved : R.string.tour_plan_status_disapproved);
            loadPlans();
        }
    }
}
