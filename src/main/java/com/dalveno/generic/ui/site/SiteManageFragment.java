/*
 * Edits a site's details or creates a new one, then stores it through SiteRepository. onCreateView
 * pairs each text input with a field of ProjectFormViewModel in `inputs`. When a site_id argument
 * is given, it loads that site and copies it into the view model and the inputs once, through
 * show. save moves the trimmed text back into the view model fields and checks the name and the
 * phone. It then writes every field onto the loaded site, or onto a new Site, stores it and
 * navigates up.
 */
package com.dalveno.generic.ui.site;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import app.repository.SiteRepository;
import app.ui.ProjectFormViewModel;
import entity.Site;
import u1.SiteManageFragmentBinding;
import util.CollectionUtils;
import util.DialogUtils;

/**
 * The project form (dest_site_manage): adds a site, or edits the one of site_id, through
 * ProjectFormViewModel; the site is kept on the device and waits for approval until it is approved.
 * The code is left to the server when the organization generates project codes, and the phone is
 * required when its setting says so.
 */
public class SiteManageFragment extends Fragment {
    private SiteManageFragmentBinding binding;
    private ProjectFormViewModel viewModel;
    /**
     * Pairs each EditText with the view model field it is filled from in show and read back into
     * in save. Insertion order keeps both loops walking the inputs in the same order. The site
     * name is not in the map; show and save handle it on its own.
     */
    private final Map<EditText, ObservableField<String>> inputs = new LinkedHashMap<>();
    private Site site;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.site_manage_fragment, container, false);
        viewModel = new ViewModelProvider(this).get(ProjectFormViewModel.class);
        inputs.put(binding.contactNameInput, viewModel.getContactNameInput());
        inputs.put(binding.phoneInput, viewModel.getPhoneInput());
        inputs.put(binding.emailInput, viewModel.getEmailInput());
        inputs.put(binding.addressInput, viewModel.getAddressInput());
        inputs.put(binding.cityInput, viewModel.getCityInput());
        inputs.put(binding.codeInput, viewModel.getCodeInput());
        inputs.put(binding.descriptionInput, viewModel.getDescriptionInput());
        inputs.put(binding.remarkInput, viewModel.getRemarkInput());
        binding.codeInput.setVisibility(viewModel.isAutoGenerateCode() ? View.GONE : View.VISIBLE);
        binding.statusSpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, viewModel.getDropdownLabels()));
        // Spinner position p stands for getNameList().get(p - 1), and position 0 for no status. A
        // status missing from the list gives indexOf -1, which selects position 0, and save turns
        // position 0 back into a null status.
        viewModel.getStatusText().observe(getViewLifecycleOwner(),
                status -> binding.statusSpinner.setSelection(viewModel.getNameList().indexOf(status) + 1));
        binding.saveButton.setOnClickListener(v -> save());
        // Without site_id the form starts empty, site stays null, and save creates a new Site.
        if (getArguments() != null && getArguments().containsKey("site_id")) {
            viewModel.loadProject(getArguments().getLong("site_id"));
            viewModel.getSite().observe(getViewLifecycleOwner(), this::show);
        }
        return binding.getRoot();
    }

    /** Shows the stored site once; later changes to it (this form's own save) leave the inputs as they are. */
    private void show(Site stored) {
        // The site != null guard makes this run only for the first non-null value, so typing is
        // never overwritten by a later emission.
        if (stored == null || site != null) return;
        site = stored;
        // The loop below copies the view model's fields into the inputs, so the stored site is
        // bound into those fields first.
        viewModel.bindProject(stored);
        binding.siteNameInput.setText(stored.getSiteName());
        for (Map.Entry<EditText, ObservableField<String>> input : inputs.entrySet()) {
            input.getKey().setText(input.getValue().get());
        }
    }

    private void save() {
        for (Map.Entry<EditText, ObservableField<String>> input : inputs.entrySet()) {
            // Trimmed text is written into the view model fields, because the phone check and the
            // setters below read those fields, not the views.
            input.getValue().set(CollectionUtils.trimText(input.getKey().getText().toString()));
        }
        String name = CollectionUtils.trimText(binding.siteNameInput.getText().toString());
        if (CollectionUtils.isEmpty(name)) {
            DialogUtils.showDialog(requireActivity(), R.string.dialog_title_warning, R.string.site_name_validation);
            return;
        }
        // The check reads the trimmed field, so a phone of only spaces counts as empty when the
        // setting makes the phone mandatory.
        if (viewModel.isContactNumberMandatory() && CollectionUtils.isEmpty(viewModel.getPhoneInput().get())) {
            DialogUtils.showDialog(requireActivity(), R.string.dialog_title_warning, R.string.site_phone_validation);
            return;
        }
        Site saved = site != null ? site : new Site();
        saved.setSiteName(name);
        saved.setContactName(viewModel.getContactNameInput().get());
        saved.setPhone(viewModel.getPhoneInput().get());
        saved.setEmail(viewModel.getEmailInput().get());
        saved.setAddress(viewModel.getAddressInput().get());
        saved.setCity(viewModel.getCityInput().get());
        saved.setCode(viewModel.isAutoGenerateCode() ? saved.getCode() : viewModel.getCodeInput().get());
        saved.setDescription(viewModel.getDescriptionInput().get());
        saved.setRemark(viewModel.getRemarkInput().get());
        int status = binding.statusSpinner.getSelectedItemPosition();
        // Example: position 2 stores getNameList().get(1), while position 0 stores null.
        saved.setStatus(status > 0 ? viewModel.getNameList().get(status - 1) : null);
        SiteRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase()).saveSite(saved);
        DialogUtils.showDialog(requireActivity(), R.string.dialog_title_success, R.string.site_saved);
        // Leaves the form right after the success dialog is shown.
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone, so the binding is dropped; show and save both use it and must only run
        // while a view exists.
        binding = null;
    }
}
