/*
 * Edits or creates the demand of one project. Document types come from the server through
 * BrareZaDocumentTypePresenter and are saved into the repository; the repository's observed list
 * then rebuilds one title and one input per type. The project's demand comes from
 * BrareZaDetailsLoader. Either can arrive first, so both paths end in showDemand, which fills the
 * inputs once both the rows and the demand exist. save checks the date, collects the non-empty
 * texts per type, and creates or updates depending on whether a demand was loaded.
 */
package com.dalveno.generic.ui.projectDemand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.dto.BrareZaDocumentDTO;
import com.dalveno.generic.dto.BrareZaDocumentTypeDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.brareza.BrareZaCreateTask;
import app.brareza.BrareZaDetailsLoader;
import app.brareza.BrareZaSaveTask;
import app.repository.BrareZaDocumentTypeRepository;
import brareza.BrareZaDocumentTypePresenter;
import entity.ProjectDemandDocumentTypeEntity;
import entity.Site;
import mapper.SiteMapper;
import mvp.Result;
import mvp.ResultListener;
import u1.BrareZaManageFragmentBinding;
import u1.DemandAddListItemBinding;
import u1.DemandAddListTitleBinding;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/**
 * dest_project_demand_manage ("site"): the demand of a project, its expected date and a text under
 * each active document type (fetched and kept on the device); saving adds the project's first demand
 * or edits the one it has.
 */
public class BrareZaManageFragment extends Fragment implements ResultListener {
    private BrareZaManageFragmentBinding binding;
    private BrareZaDocumentTypeRepository typeRepository;
    /**
     * Input rows keyed by type id in display order, so the saved documents follow that order.
     */
    private final Map<Long, DemandAddListItemBinding> rows = new LinkedHashMap<>();
    /**
     * Type names by id, used to rebuild each document's type at save.
     */
    private final Map<Long, String> typeNames = new LinkedHashMap<>();
    private Site site;
    /**
     * Null until the details reply brings a demand, and it stays null when the project has none;
     * that choice later picks create over save.
     */
    private BrareZaDTO demand;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.project_demand_manage_fragment, container, false);
        // The caller must pass a Site under "site"; its name is shown here and the whole Site is
        // mapped into the saved demand.
        site = (Site) requireArguments().getSerializable("site");
        binding.projectNameText.setText(site.getSiteName());
        binding.saveButton.setOnClickListener(v -> save());
        typeRepository = BrareZaDocumentTypeRepository.getInstance(
                ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        // Observed on the view's lifecycle, so each change to the stored types rebuilds the rows
        // while the view exists.
        typeRepository.getBrareZaDocumentTypes().observe(getViewLifecycleOwner(), this::showTypes);
        new BrareZaDocumentTypePresenter(requireActivity(), this).load();
        new BrareZaDetailsLoader(requireActivity(), this).load(site);
        return binding.getRoot();
    }

    /** A title and a text input per document type, filled from the demand where it has that type. */
    private void showTypes(List<ProjectDemandDocumentTypeEntity> types) {
        // Rebuilding discards the old inputs and whatever was typed in them; showDemand then
        // refills only what the loaded demand holds.
        binding.documentContainer.removeAllViews();
        rows.clear();
        typeNames.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ProjectDemandDocumentTypeEntity type : types) {
            DemandAddListTitleBinding title = DataBindingUtil.inflate(inflater, R.layout.demand_add_list_title,
                    binding.documentContainer, true);
            title.titleText.setText(type.getName());
            rows.put(type.getId(), DataBindingUtil.inflate(inflater, R.layout.demand_add_list_item,
                    binding.documentContainer, true));
            typeNames.put(type.getId(), type.getName());
        }
        showDemand();
    }

    private void showDemand() {
        if (demand == null) return;
        binding.expectedDateInput.setText(demand.getExpectedDate());
        // A null document list is treated as empty.
        for (BrareZaDocumentDTO document : demand.getDocumentList() == null
                ? new ArrayList<BrareZaDocumentDTO>() : demand.getDocumentList()) {
            DemandAddListItemBinding row = document.getDocumentType() == null ? null
                    : rows.get(document.getDocumentType().getId());
            // Documents with no type, or with a type that has no row, are skipped.
            if (row != null) row.descriptionInput.setText(document.getDescription());
        }
    }

    private void save() {
        // DateUtils.formatDate gives null for input it cannot use, and that stops the save with a
        // warning.
        String expectedDate = DateUtils.formatDate(binding.expectedDateInput.getText().toString());
        if (expectedDate == null) {
            DialogUtils.showDialog(requireActivity(), R.string.dialog_title_warning, R.string.demand_date_invalid);
            return;
        }
        // An existing demand is changed in place, so whatever else it holds is kept.
        BrareZaDTO saved = demand != null ? demand : new BrareZaDTO();
        saved.setProject(SiteMapper.toDto(site));
        saved.setExpectedDate(expectedDate);
        List<BrareZaDocumentDTO> documents = new ArrayList<>();
        for (Map.Entry<Long, DemandAddListItemBinding> row : rows.entrySet()) {
            String text = CollectionUtils.trimText(row.getValue().descriptionInput.getText().toString());
            // Empty texts produce no document. With types 3 and 5 and text only under 3, the list
            // holds one document of type 3, named from typeNames.
            if (CollectionUtils.isEmpty(text)) continue;
            BrareZaDocumentTypeDto type = new BrareZaDocumentTypeDto();
            type.setId(row.getKey());
            type.setName(typeNames.get(row.getKey()));
            BrareZaDocumentDTO document = new BrareZaDocumentDTO();
            document.setDocumentType(type);
            document.setDescription(text);
            documents.add(document);
        }
        // This list replaces the demand's documents outright rather than merging with them.
        saved.setDocumentList(documents);
        if (demand != null) new BrareZaSaveTask(requireActivity(), this).submit(saved);
        else new BrareZaCreateTask(requireActivity(), this).submit(saved);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        if (binding == null) return;
        Integer key = result.getRequestCode();
        Object data = result.getData();
        // Types are only stored here; the repository observer is what redraws the rows.
        if (BrareZaDocumentTypePresenter.requestId.equals(key) && data instanceof List) {
            typeRepository.saveBrareZaDocumentTypes((List<BrareZaDocumentTypeDto>) data);
        } else if (BrareZaDetailsLoader.requestCode.equals(key) && (data == null || data instanceof BrareZaDTO)) {
            demand = (BrareZaDTO) data;
            showDemand();
        } else if ((BrareZaCreateTask.requestCode.equals(key) || BrareZaSaveTask.requestCode.equals(key))
                && data instanceof Long) {
            // Only a Long reply counts as saved; the screen then shows the dialog and navigates
            // back.
            DialogUtils.showDialog(requireActivity(), R.string.dialog_title_success, R.string.demand_saved);
            NavHostFragment.findNavController(this).navigateUp();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
