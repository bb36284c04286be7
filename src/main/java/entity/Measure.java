package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A unit a project's size is measured in, with its amount (the form's measure list). */
@Entity(tableName = "measure")
public class Measure {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private String name;
    private Double amount;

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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
