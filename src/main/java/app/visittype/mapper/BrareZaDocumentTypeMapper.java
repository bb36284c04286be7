package app.visittype.mapper;

import com.dalveno.generic.dto.BrareZaDocumentTypeDto;

import java.util.ArrayList;
import java.util.List;

import entity.ProjectDemandDocumentTypeEntity;

/** Mapper for {@link ProjectDemandDocumentTypeEntity}: the project-demand document types. */
public class BrareZaDocumentTypeMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<ProjectDemandDocumentTypeEntity> toEntityList(List<BrareZaDocumentTypeDto> dtoList) {
        List<ProjectDemandDocumentTypeEntity> list = new ArrayList<>();
        if (dtoList != null) {
            for (BrareZaDocumentTypeDto dto : dtoList) {
                if (dto == null) continue;
                ProjectDemandDocumentTypeEntity entity = new ProjectDemandDocumentTypeEntity();
                entity.setId(dto.getId());
                entity.setName(dto.getName());
                list.add(entity);
            }
        }
        return list;
    }
}
