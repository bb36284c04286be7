package com.dalveno.generic.ui.notice;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MyNoticeDTO;

import app.notice.NoticeDetailsFetcher;
import mvp.Result;
import mvp.ResultListener;
import u1.ActivityNoticeDetailsBinding;
import util.DialogUtils;

/**
 * One notice, loaded by the id in NOTICE_ID: its title, date and text, and its file, which opens
 * in the app the device has for it. The server counts the notice as read once it is loaded.
 */
public class NoticeDetailsActivity extends AppCompatActivity implements ResultListener {
    public static final String NOTICE_ID = "NOTICE_ID";

    private ActivityNoticeDetailsBinding binding;
    private NoticeDetailsFetcher fetcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_details);
        fetcher = new NoticeDetailsFetcher(this, this);
        fetcher.fetchDetails(getIntent().getLongExtra(NOTICE_ID, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fetcher.cancel();
    }

    @Override
    public void onResult(Result result) {
        if (!(result.getData() instanceof MyNoticeDTO)) return;
        MyNoticeDTO notice = (MyNoticeDTO) result.getData();
        binding.setNotice(notice);
        binding.fileDisplay.getRoot().setOnClickListener(
                v -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notice.getFileUrl())));
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToast(this, R.string.notice_file_cannot_open);
                    }
                });
    }
}
