package app.visittype.mapper;

import com.dalveno.generic.dto.CyvoRixDto;

import java.util.ArrayList;
import java.util.List;

import entity.ProjectConsultantEntity;

/** Mapper for {@link ProjectConsultantEntity}: the synced project consultants. */
public class CyvoRixMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<ProjectConsultantEntity> toEntityList(List<CyvoRixDto> dtoList) {
        List<ProjectConsultantEntity> list = new ArrayList<>();
        if (dtoList != null) {
            for (CyvoRixDto dto : dtoList) {
                if (dto == null) continue;
                ProjectConsultantEntity entity = new ProjectConsultantEntity();
                entity.setId(dto.getId());
                entity.setName(dto.getName());
                list.add(entity);
            }
        }
        return list;
    }
}
