/*
 * Room row for the pending_engagement table, holding a user id, a title and a note, with getters
 * and setters.
 */
package app.visit;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalveno.generic.dto.EngagementDTO;

@Entity(tableName = "pending_engagement")
public class EngagementSelection {
  @Ignore
  public EngagementDTO engagement;
  public Long userId;
  /**
   * Left null before an insert so that Room assigns the next id.
   */
  @PrimaryKey(autoGenerate = true)
  public Long entityId;
  public String title;
  public String note;

  public EngagementDTO getEngagement() {
    return engagement;
  }

  public Long getUserId() {
    return userId;
  }

  public Long getEntityId() {
    return entityId;
  }

  public String getTitle() {
    return title;
  }

  public String getNote() {
    return note;
  }

  public void setEngagement(EngagementDTO engagement) {
    this.engagement = engagement;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setEntityId(Long entityId) {
    this.entityId = entityId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setNote(String note) {
    this.note = note;
  }
}
