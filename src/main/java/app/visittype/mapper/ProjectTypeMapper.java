package app.visittype.mapper;

import com.dalveno.generic.dto.ProjectTypeDto;

import java.util.ArrayList;
import java.util.List;

import entity.Organization;

/** Mapper for {@link Organization}: the project types the project form picks from. */
public class ProjectTypeMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<Organization> toEntityList(List<ProjectTypeDto> dtoList) {
        List<Organization> list = new ArrayList<>();
        if (dtoList != null) {
            for (ProjectTypeDto dto : dtoList) {
                if (dto == null) continue;
                Organization entity = new Organization();
                entity.setId(dto.getId());
                entity.setName(dto.getName());
                list.add(entity);
            }
        }
        return list;
    }
}
