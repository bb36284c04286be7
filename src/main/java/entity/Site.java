/*
 * Holds a site as one Room row in the site table and as a Serializable object passed between
 * screens. Each field is private with a plain getter and setter, and Room maps each field to a
 * column of the same name. The boxed types let any value be null. The two Calendar fields can be
 * stored only through a type converter registered with the database.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A site (project) as the device keeps it: what the project form holds, its location and whether it
 * is approved (null while it waits for approval). Screens pass it to each other, e.g. to record a
 * visit to it.
 */
@Entity(tableName = "site")
public class Site implements Serializable {
    /**
     * A null id tells Room to generate one on insert; the new key is not written back into this
     * object unless the caller sets it from the insert's result.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * With no serialVersionUID, Java derives one from the class's fields, so adding or removing a
     * field makes a Site serialized beforehand fail to read back.
     */
    private String siteName;
    private String siteDetails;
    private String siteType;
    private String contactName;
    private String email;
    private String phone;
    private String address;
    private String city;
    private String state;
    private String country;
    private String zip;
    private String description;
    /**
     * amount and measureAmount are Double, so reading either into a double throws while it is
     * unset.
     */
    private Double amount;
    private String code;
    private String remark;
    private String status;
    /**
     * organizationId and organizationName, like categoryId and categoryName, are separate fields
     * that nothing here keeps in step.
     */
    private Long organizationId;
    private String organizationName;
    private Long categoryId;
    private String categoryName;
    private Long consultantId;
    /**
     * typeId and consultantId are plain ids with no foreign key declared on this entity.
     */
    private Long typeId;
    private String measureName;
    private Double measureAmount;
    /**
     * One String column; any structure inside it is up to the code that writes it.
     */
    private String values;
    /**
     * startDate and endDate may each be null, and nothing here checks that the start comes before
     * the end.
     */
    private Calendar startDate;
    private Calendar endDate;
    private String image;
    /**
     * Both coordinates are null until a location is set; code that plots the site must check each
     * one before unboxing.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Compare with Boolean.TRUE.equals(getApproved()); unboxing a pending site's null value
     * throws.
     */
    private Boolean approved;

    public Long getId() {
        return id;
    }

    /**
     * A non-null id set before insert is used as the key instead of a generated one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteDetails() {
        return siteDetails;
    }

    public void setSiteDetails(String siteDetails) {
        this.siteDetails = siteDetails;
    }

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(Long consultantId) {
        this.consultantId = consultantId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getMeasureName() {
        return measureName;
    }

    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }

    public Double getMeasureAmount() {
        return measureAmount;
    }

    public void setMeasureAmount(Double measureAmount) {
        this.measureAmount = measureAmount;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * Stores the given Calendar as is, so later changes the caller makes to it show up in this
     * site.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Latitude and longitude are set separately, so a site can hold one without the other.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Boolean getApproved() {
        return approved;
    }

    /**
     * Setting null marks the site as waiting for approval again.
     */
    public void setApproved(Boolean approved) {
        this.approved = approved;
    }
}
