/*
 * Holds approval filter state for screens sharing this ViewModel. It keeps two Boolean LiveData
 * flags that observers react to, plus a SearchFilter kept as a plain field that notifies no one
 * when replaced.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.filter.SearchFilter;

public class ApprovalStatusViewModel extends ViewModel {

  private MutableLiveData<Boolean> approvedFlag = new MutableLiveData<>();

  private MutableLiveData<Boolean> pendingFlag = new MutableLiveData<>();
  /**
   * Starts null and is read back through getApproval only after setApproval has been called.
   */
  private SearchFilter approval;

  public LiveData<Boolean> getPendingFlag() {
    return pendingFlag;
  }

  public LiveData<Boolean> getApprovedFlag() {
    return approvedFlag;
  }

  public void setPending(Boolean flag) {
    pendingFlag.setValue(flag);
  }

  public void setApproved(Boolean flag) {
    approvedFlag.setValue(flag);
  }

  public void setApproval(SearchFilter approval) {
    this.approval = approval;
  }

  public SearchFilter getApproval() {
    return approval;
  }
}
