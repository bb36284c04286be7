/*
 * Converts visit types between server DTOs and local VisitEntity records in both directions,
 * element by element. Going from entity back to DTO copies fewer fields than going from DTO to
 * entity.
 */
package app.visittype.mapper;

import com.dalveno.generic.dto.VisitTypeDTO;

import entity.VisitEntity;

import java.util.ArrayList;
import java.util.List;

/** Mapper for {@link VisitEntity} */
public class VisitTypeMapper {
    /**
     * A null input list returns null rather than an empty list, unlike the field mapper. A null
     * element becomes a null entry, so the output has the same size as the input.
     */
    public static List<VisitEntity> toModelList(List<VisitTypeDTO> dtoList) {
        List<VisitEntity> list = null;
        if (dtoList != null) {
            list = new ArrayList<>();
            for (VisitTypeDTO dto : dtoList) {
                list.add(toModel(dto));
            }
        }
        return list;
    }

    /**
     * A null DTO gives null. Otherwise id, name, the three "for" flags and maxAllowedDistance are
     * copied as they are.
     */
    public static VisitEntity toModel(VisitTypeDTO dto) {
        VisitEntity model = null;
        if (dto != null) {
            model = new VisitEntity();
            model.setId(dto.getId());
            model.setName(dto.getName());
            model.setForCustomer(dto.getForCustomer());
            model.setForDistributor(dto.getForDistributor());
            model.setForProject(dto.getForProject());
            model.setMaxAllowedDistance(dto.getMaxAllowedDistance());
        }
        return model;
    }

    /**
     * Only id, name and maxAllowedDistance are copied back. The customer, distributor and project
     * flags are not set on the DTO.
     */
    public static VisitTypeDTO toDto(VisitEntity model) {
        VisitTypeDTO dto = null;
        if (model != null) {
            dto = new VisitTypeDTO();
            dto.setId(model.getId());
            dto.setName(model.getName());
            dto.setMaxAllowedDistance(model.getMaxAllowedDistance());
        }
        return dto;
    }
}
