/*
 * Holds bindable search criteria, a keyword and four entity selections, and notifies data-binding
 * observers only when a setter actually changes a field. copy creates a fresh instance with no
 * observers that holds the same five values.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import entity.CalendarDay;
import entity.Category;
import entity.Organization;
import entity.ProjectConsultantEntity;

import util.CollectionUtils;

public class SearchFilter extends BaseObservable {
    /**
     * Null returns null. The entity fields are copied by reference, so the copy and the source
     * share those objects.
     */
    public static SearchFilter copy(SearchFilter filter) {
        if (filter == null) return null;
        SearchFilter copy = new SearchFilter();
        copy.keyword = filter.keyword;
        copy.organization = filter.organization;
        copy.category = filter.category;
        copy.status = filter.status;
        copy.type = filter.type;
        return copy;
    }

    private String keyword;
    private CalendarDay type;
    private ProjectConsultantEntity status;
    private Category category;
    private Organization organization;

    public String getKeyword() {
        return keyword;
    }

    public CalendarDay getType() {
        return type;
    }

    public ProjectConsultantEntity getStatus() {
        return status;
    }

    public Category getCategory() {
        return category;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setKeyword(String keyword) {
        // The keyword is compared through CollectionUtils.isEqual rather than by reference, unlike
        // the other setters.
        if (!CollectionUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(5);
        }
    }

    public void setType(CalendarDay type) {
        // This is a reference comparison: passing a distinct but equal object still fires a
        // change, while setting the same instance again after changing it does not.
        if (this.type != type) {
            this.type = type;
            notifyPropertyChanged(53);
        }
    }

    public void setStatus(ProjectConsultantEntity status) {
        if (this.status != status) {
            this.status = status;
            notifyPropertyChanged(71);
        }
    }

    public void setCategory(Category category) {
        if (this.category != category) {
            this.category = category;
            notifyPropertyChanged(93);
        }
    }

    public void setOrganization(Organization organization) {
        if (this.organization != organization) {
            this.organization = organization;
            notifyPropertyChanged(94);
        }
    }
}
