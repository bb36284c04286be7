/*
 * Collects the old, new and confirmation passwords, checks them on the device and sends the old
 * and new ones through ChangePasswordPresenter, closing when its reply confirms the change.
 */
package com.dalveno.generic.ui.profile;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ChangePasswordDTO;

import app.user.ChangePasswordPresenter;
import mvp.Result;
import mvp.ResultListener;
import u1.ActivityChangePasswordBinding;
import util.DialogUtils;

/**
 * Changes the signed-in user's password: the old one and the new one twice, all required, the new
 * ones equal. The server checks the old one; on success the screen closes.
 */
public class ChangePasswordActivity extends AppCompatActivity implements ResultListener {
    private ActivityChangePasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        binding.saveButton.setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        // All three fields are read before the null check, so every empty field gets its error
        // mark at once, not just the first one.
        String oldPassword = required(binding.oldPasswordInput);
        String newPassword = required(binding.newPasswordInput);
        String confirmPassword = required(binding.confirmPasswordInput);
        if (oldPassword == null || newPassword == null || confirmPassword == null) return;
        // The comparison is exact, with no trimming, and the confirmation itself is never sent.
        if (!newPassword.equals(confirmPassword)) {
            binding.confirmPasswordInput.setError(getString(R.string.change_password_mismatch));
            return;
        }
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setOldPassword(oldPassword);
        dto.setNewPassword(newPassword);
        new ChangePasswordPresenter(this, this).changePassword(dto);
    }

    /** The input's text, or null with the field marked when it is empty. */
    private String required(EditText input) {
        // Whitespace counts as text here, so only a field with no characters at all is rejected.
        String text = input.getText().toString();
        if (text.isEmpty()) {
            input.setError(getString(R.string.login_field_required));
            return null;
        }
        return text;
    }

    @Override
    public void onResult(Result result) {
        // The screen closes only when the reply has this request code and its data is exactly
        // Boolean.TRUE. False, null or an error reply leaves the screen open, with nothing shown
        // from here.
        if (ChangePasswordPresenter.requestCode.equals(result.getRequestCode()) && Boolean.TRUE.equals(result.getData())) {
            DialogUtils.showToast(this, R.string.change_password_success);
            finish();
        }
    }
}
