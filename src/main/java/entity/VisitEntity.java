package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A visit type as kept on the device: whom it is for (customers, distributors, projects) and the
 * farthest a visit of it may be started from the place visited, in metres.
 */
@Entity(tableName = "visit")
public class VisitEntity {
    @PrimaryKey
    private Long id;
    private String name;
    private Boolean forCustomer;
    private Boolean forDistributor;
    private Boolean forProject;
    private Double maxAllowedDistance;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getForCustomer() {
        return forCustomer;
    }

    public void setForCustomer(Boolean forCustomer) {
        this.forCustomer = forCustomer;
    }

    public Boolean getForDistributor() {
        return forDistributor;
    }

    public void setForDistributor(Boolean forDistributor) {
        this.forDistributor = forDistributor;
    }

    public Boolean getForProject() {
        return forProject;
    }

    public void setForProject(Boolean forProject) {
        this.forProject = forProject;
    }

    public Double getMaxAllowedDistance() {
        return maxAllowedDistance;
    }

    public void setMaxAllowedDistance(Double maxAllowedDistance) {
        this.maxAllowedDistance = maxAllowedDistance;
    }
}
