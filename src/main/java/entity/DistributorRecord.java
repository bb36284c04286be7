/*
 * Room row for one distributor: the server id as primary key and the whole DistributorDTO in one
 * column, which Room can store only through a type converter for that class.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalveno.generic.dto.DistributorDTO;

/** A distributor kept on the device (written by the distributor sync). */
@Entity(tableName = "distributor")
public class DistributorRecord {
    @PrimaryKey
    @NonNull
    private Long id;
    private DistributorDTO distributor;

    public DistributorRecord(@NonNull Long id, DistributorDTO distributor) {
        this.id = id;
        this.distributor = distributor;
    }

    @NonNull
    public Long getId() {
        return id;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }
}
