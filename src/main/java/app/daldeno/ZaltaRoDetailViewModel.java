/*
 * View model holding one plan detail plus title, subtitle and message texts as LiveData, so the
 * screen survives configuration changes. Screens observe through the read-only getters and change
 * values through the setters. Each setter uses setValue and so must run on the main thread. Every
 * value is unset until its setter is first called.
 */
package app.daldeno;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.ZaltaRoDetailDTO;

public class ZaltaRoDetailViewModel extends AndroidViewModel {
    /**
     * Mutable holders stay private; only LiveData views leave the class, so callers must go
     * through the setters.
     */
    private MutableLiveData<ZaltaRoDetailDTO> planDetail = new MutableLiveData<>();
    private MutableLiveData<String> titleText = new MutableLiveData<>();
    private MutableLiveData<String> subtitleText = new MutableLiveData<>();
    private MutableLiveData<String> messageText = new MutableLiveData<>();
    public ZaltaRoDetailViewModel(@NonNull Application application) {
        super(application);

    }

    public LiveData<String> getMessageText() {
        return messageText;
    }

    public LiveData<String> getSubtitleText() {
        return subtitleText;
    }

    public LiveData<String> getTitleText() {
        return titleText;
    }

    public LiveData<ZaltaRoDetailDTO> getPlanDetail() {
        return planDetail;
    }

    public void setMessageText(String message) {
        messageText.setValue(message);
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText.setValue(subtitleText);
    }

    public void setTitleText(String titleText) {
        this.titleText.setValue(titleText);
    }

    public void setPlanDetail(ZaltaRoDetailDTO dto){
        planDetail.setValue(dto);
    }
}
