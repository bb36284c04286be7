/*
 * Shows and updates the signed-in user's profile. When the view is created it shows the stored
 * picture URL at once, lays out the profile menu three per row and asks the server for the user,
 * whose reply refreshes the name, designation and picture. A gallery pick is handed to
 * PhotoManager, whose callbacks here preview the bitmap and upload the local file. The uploaded
 * file id then goes to ProfilePicturePresenter, and the URL it returns is shown. onResult routes
 * each of these replies by request code.
 */
package com.dalveno.generic.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.dashboard.DashboardMenuAdapter;
import com.squareup.picasso.Picasso;

import app.common.PhotoCallback;
import app.common.PhotoManager;
import app.common.UserPrefs;
import app.upload.FileUploader;
import app.user.ProfilePicturePresenter;
import app.user.UserSelfPresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import u1.ProfileInfoFragmentBinding;
import util.CollectionUtils;

/**
 * The signed-in user's profile (dest_profile_info): picture, name, code and designation as the
 * server has them, a new picture picked from the gallery and uploaded, and the profile menu.
 */
public class ProfileInfoFragment extends Fragment implements ResultListener, PhotoCallback {
    private ProfileInfoFragmentBinding binding;
    /**
     * Built per view, with this fragment as the callback for a gallery pick.
     */
    private PhotoManager photoManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_info_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoManager = new PhotoManager(requireActivity(), this);
        // The stored URL shows until the server's user record replaces it.
        showImage(UserPrefs.getUserImageUrl(requireContext()));
        binding.menuList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.menuList.setAdapter(new DashboardMenuAdapter(requireContext(),
                UserPrefs.buildProfileMenu(requireContext(), UserPrefs.getUserId(requireContext()))));
        binding.changePictureButton.setOnClickListener(v -> pickPicture());
        new UserSelfPresenter(requireContext(), this).fetchSelfUser();
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PhotoManager.REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, does nothing.
        if (requestCode == PhotoManager.REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            photoManager.handleGalleryResult(data);
        }
    }

    @Override
    public void onImageLoaded(Bitmap bitmapImage) {
        binding.profileImage.setImageBitmap(bitmapImage);
    }

    @Override
    public void onImageEncoded(String name, String localPath, String glideImage) {
        // Only localPath is used; the upload's reply comes back through onResult.
        new FileUploader(requireContext(), this).uploadFile(localPath);
    }

    @Override
    public void onResult(Result result) {
        // Replies can arrive after onDestroyView has cleared the binding, so they are dropped
        // then, as are error results.
        if (binding == null || result.getData() instanceof ErrorResult) return;
        if (UserSelfPresenter.requestCode.equals(result.getRequestCode())) {
            UserDTO user = (UserDTO) result.getData();
            binding.nameText.setText(UserPrefs.formatNameAndCode(requireContext(), user));
            binding.designationText.setText(user.getDesignation());
            showImage(user.getImage());
        } else if (FileUploader.resultTag.equals(result.getRequestCode())) {
            // The upload's data is taken as the stored file's Long id and attached as the profile
            // picture.
            new ProfilePicturePresenter(requireContext(), this).uploadProfilePicture((Long) result.getData());
        } else if (ProfilePicturePresenter.requestCode.equals(result.getRequestCode())) {
            showImage((String) result.getData());
        }
    }

    private void showImage(String url) {
        // The same default drawable stands in while loading and when loading fails, so a missing
        // or broken URL shows the default picture.
        Picasso.get().load(CollectionUtils.toImageUrl(url)).placeholder(R.drawable.ic_profile)
                .error(R.drawable.ic_profile).into(binding.profileImage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late replies find null and stop at the check in onResult.
        binding = null;
    }
}
