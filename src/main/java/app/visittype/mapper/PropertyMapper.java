package app.visittype.mapper;

import java.util.ArrayList;
import java.util.List;

import entity.CalendarDay;
import entity.Property;

/** Maps a project's properties to the options the project form picks a property from. */
public class PropertyMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<CalendarDay> map(List<Property> properties) {
        List<CalendarDay> options = new ArrayList<>();
        if (properties != null) {
            for (Property property : properties) {
                if (property != null) options.add(new CalendarDay(property.getId(), property.getName()));
            }
        }
        return options;
    }
}
