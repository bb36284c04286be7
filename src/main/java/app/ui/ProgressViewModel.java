/*
 * Shares one Boolean flag through LiveData; setFlag uses setValue, so it must be called on the
 * main thread.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ProgressViewModel extends ViewModel {

  private MutableLiveData<Boolean> flag = new MutableLiveData<>();

  public LiveData<Boolean> getFlag() {
    return flag;
  }

  public void setFlag(Boolean flag) {
    this.flag.setValue(flag);
  }
}
