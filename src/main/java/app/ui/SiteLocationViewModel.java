/*
 * Keeps a site and a latitude/longitude pair as plain fields read back by getters. A message is
 * held as LiveData, so observers see each setMessage call.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import entity.Site;

public class SiteLocationViewModel extends ViewModel {

  private Site site;
  private Double latitude;
  private Double longitude;
  private MutableLiveData<String> messageLive = new MutableLiveData<>();

  public LiveData<String> getMessageLive() {
    return messageLive;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public Site getSite() {
    return site;
  }

  public void setMessage(String message) {
    // setValue delivers at once and must run on the main thread.
    messageLive.setValue(message);
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setSite(Site site) {
    this.site = site;
  }
}
