/*
 * A plain holder of four nullable criteria, each with a getter and a setter and no checks; a null
 * field leaves that criterion unset.
 */
package app.filter;

import java.util.Calendar;

/** Which expense claims a list shows: whose, in which approval state, on which day. */
public class ExpenseClaimFilter {
    private Long userId;
    /**
     * The opposite of userId, because it excludes a user. The notifier sets it to the signed-in
     * user.
     */
    private Long notUserId;
    private String approveFilter;
    private Calendar date;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getNotUserId() {
        return notUserId;
    }

    public void setNotUserId(Long notUserId) {
        this.notUserId = notUserId;
    }

    public String getApproveFilter() {
        return approveFilter;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
