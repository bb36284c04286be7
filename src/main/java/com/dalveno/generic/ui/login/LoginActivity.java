/*
 * Signs the user in through a chain of three asynchronous steps: the token call started by login,
 * then UserSelfPresenter, then RalbeNorPresenter. Each step starts from the result of the one
 * before. onResult tells the last two apart by request code and stops the chain on any
 * ErrorResult. Only after the settings are saved is the user marked logged in, a Login device
 * event stored and the home screen opened. A failure at any step therefore leaves this screen
 * open.
 */
package com.dalveno.generic.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.RalbeNorDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.TokenResponse;
import com.dalveno.generic.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.TokenApi;
import app.common.ApiClients;
import app.common.AppPrefs;
import app.common.DeviceEventMapper;
import app.common.UserPrefs;
import app.ralbenor.RalbeNorPresenter;
import app.user.UserSelfPresenter;
import model.OrderSetting;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;
import repository.DeviceEventRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.DialogUtils;

/**
 * Signs the user in: tokens from the token endpoint, then the user with the permissions of the
 * user's role, then the organization's settings; then the home screen opens.
 */
public class LoginActivity extends AppCompatActivity implements ResultListener {
    private EditText userNameInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_title);
        setContentView(R.layout.activity_login);
        userNameInput = findViewById(R.id.et_user_name);
        passwordInput = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The user name is trimmed but the password is not, so spaces in a password are sent
        // exactly as typed.
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // An empty field gets its error on its own input and no request goes out. The user name is
        // checked first, so with both fields empty only the user name shows the error.
        if (userName.isEmpty()) {
            userNameInput.setError(getString(R.string.login_field_required));
            return;
        }
        if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.login_field_required));
            return;
        }
        // This is a password grant: grant type "password" with the typed credentials, and the
        // fourth argument passed as null.
        ApiClients.createBaseService(this).create(TokenApi.class)
                .token("password", userName, password, null)
                .enqueue(new Callback<TokenResponse>() {
                    @Override
                    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                        // A non-2xx response or an empty body counts as a failed login. On success
                        // the tokens are stored before the user fetch starts.
                        if (response.isSuccessful() && response.body() != null) {
                            TokenManager.saveTokens(LoginActivity.this, response.body());
                            new UserSelfPresenter(LoginActivity.this, LoginActivity.this).fetchSelfUser();
                        } else {
                            DialogUtils.showDialog(LoginActivity.this, R.string.dialog_title_error, R.string.login_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenResponse> call, Throwable t) {
                        // A network failure shows the throwable's own message instead of the fixed
                        // login-failed text.
                        DialogUtils.showDialog(LoginActivity.this, R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    /** The presenters have shown what went wrong; an ErrorResult just stops here. */
    @Override
    public void onResult(Result result) {
        if (result.getData() instanceof ErrorResult) return;
        if (UserSelfPresenter.requestCode.equals(result.getRequestCode())) {
            UserPrefs.saveUser(this, (UserDTO) result.getData());
            List<String> names = new ArrayList<>();
            // The settings requested are the names of every OrderSetting constant, so adding a
            // constant adds its setting to this request.
            for (OrderSetting setting : OrderSetting.values()) {
                names.add(setting.getName());
            }
            new RalbeNorPresenter(this, this).loadByNames(names);
        } else if (RalbeNorPresenter.requestId.equals(result.getRequestCode())) {
            // The loaded values are wrapped in a single ModularSettingsDTO and saved as a
            // one-element list.
            ModularSettingsDTO settings = new ModularSettingsDTO();
            @SuppressWarnings("unchecked")
            List<RalbeNorDTO> values = (List<RalbeNorDTO>) result.getData();
            settings.setModularSettings(values);
            UserPrefs.saveModularSettings(this, Collections.singletonList(settings));
            // The logged-in flag is set only here, after both the user and the settings have been
            // saved.
            AppPrefs.setLoggedIn(this, true);
            DeviceEventRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase())
                    .saveEvent(DeviceEventMapper.createDeviceEvent(this, "Login"));
            // finish takes the login screen off the back stack, so Back from the home screen does
            // not return here.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
