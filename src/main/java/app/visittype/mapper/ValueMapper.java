package app.visittype.mapper;

import java.util.ArrayList;
import java.util.List;

import entity.PropertyValue;
import model2.Holiday;

/** Maps a project's property values to the options of the project form. */
public class ValueMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<Holiday> map(List<PropertyValue> values) {
        List<Holiday> options = new ArrayList<>();
        if (values != null) {
            for (PropertyValue value : values) {
                if (value != null) options.add(new Holiday(value.getId(), value.getName()));
            }
        }
        return options;
    }
}
