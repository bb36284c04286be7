/*
 * Declares the Room database: the listed entity classes become its tables, Converters lets their
 * fields hold Calendars and customer or distributor objects, and each abstract method returns a
 * DAO that Room generates. The schema is at version 1 and is not exported, so any change to a
 * listed entity also needs the version raised, or Room rejects the stored database when it opens.
 */
package com.dalveno.generic.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dalveno.generic.dto.LocationPointDTO;

import app.cache.CachedValue;
import app.visit.EngagementSelection;
import calendar.CalendarDay;
import entity.AppLogEntity;
import entity.CustomerItem;
import entity.CustomerRecord;
import entity.Category;
import entity.DistributorRecord;
import entity.Measure;
import entity.Organization;
import entity.PriceList;
import entity.Product;
import entity.ProductLineEntity;
import entity.ProductTypeEntity;
import entity.ProjectConsultantEntity;
import entity.ProjectDemandDocumentTypeEntity;
import entity.Property;
import entity.PropertyValue;
import entity.Site;
import entity.Tax;
import entity.VisitEntity;
import entity.VisitKey;
import entity.VisitStatusEntity;
import event.DeviceEvent;
import model2.CustomerEngagement;
import model2.OrderEntity;

/** The app's local store: what waits to be uploaded and what screens read offline. */
@Database(entities = {DeviceEvent.class, AppLogEntity.class, LocationPointDTO.PointDTO.class, VisitEntity.class,
        CustomerRecord.class, DistributorRecord.class, EngagementSelection.class, CustomerEngagement.class,
        VisitStatusEntity.class, VisitKey.class,
        ProductTypeEntity.class, ProductLineEntity.class, ProjectConsultantEntity.class, CustomerItem.class,
        CachedValue.class, CalendarDay.class, Product.class, PriceList.class, Tax.class,
        Site.class, Organization.class, Category.class, Measure.class, Property.class, PropertyValue.class,
        ProjectDemandDocumentTypeEntity.class, OrderEntity.class},
        version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    // Each accessor returns Room's generated implementation, so all DAOs share this database's
    // connection and transactions.
    public abstract DeviceEventDao deviceEventDao();

    public abstract AppLogDao appLogDao();

    public abstract LocationPointDao locationPointDao();

    public abstract VisitDao visitDao();

    public abstract CustomerRecordDao customerRecordDao();

    public abstract DistributorRecordDao distributorRecordDao();

    // Its rows are EngagementSelection entities.
    public abstract PendingEngagementDao pendingEngagementDao();

    public abstract CustomerEngagementRecordDao customerEngagementRecordDao();

    public abstract VisitStatusDao visitStatusDao();

    public abstract VisitTypeFieldDao visitTypeFieldDao();

    public abstract ProductTypeDao productTypeDao();

    public abstract ProductLineDao productLineDao();

    // Reads and stores ProjectConsultantEntity rows.
    public abstract CyvoRixDao cyvoRixDao();

    // Its rows are CustomerItem entities.
    public abstract SubordinateDao subordinateDao();

    public abstract CachedValueDao cachedValueDao();

    public abstract RouteDayDao routeDayDao();

    public abstract ProductDao productDao();

    public abstract PriceListDao priceListDao();

    public abstract TaxDao taxDao();

    public abstract SiteDao siteDao();

    // Its rows are Organization entities.
    public abstract ProjectTypeDao projectTypeDao();

    public abstract ProjectFormDao projectFormDao();

    // Reads and stores ProjectDemandDocumentTypeEntity rows.
    public abstract BrareZaDocumentTypeDao brareZaDocumentTypeDao();

    public abstract SavedOrderDao savedOrderDao();
}
