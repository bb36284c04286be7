package app.visittype.mapper;

import com.dalveno.generic.dto.VisitStatusDTO;

import entity.VisitStatusEntity;

import java.util.ArrayList;
import java.util.List;

/** Mapper for {@link VisitStatusEntity} */
public class VisitStatusMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<VisitStatusEntity> toEntityList(List<VisitStatusDTO> dtoList) {
        List<VisitStatusEntity> list = new ArrayList<>();
        if (dtoList != null) {
            for (VisitStatusDTO dto : dtoList) {
                if (dto == null) continue;
                VisitStatusEntity entity = new VisitStatusEntity();
                entity.setId(dto.getId());
                entity.setName(dto.getName());
                entity.setForCustomer(dto.getForCustomer());
                entity.setForDistributor(dto.getForDistributor());
                entity.setForProject(dto.getForProject());
                list.add(entity);
            }
        }
        return list;
    }

    /** Null in, null out. Only id and name are sent with a visit. */
    public static VisitStatusDTO toDto(VisitStatusEntity entity) {
        VisitStatusDTO dto = null;
        if (entity != null) {
            dto = new VisitStatusDTO();
            dto.setId(entity.getId());
            dto.setName(entity.getName());
        }
        return dto;
    }
}
