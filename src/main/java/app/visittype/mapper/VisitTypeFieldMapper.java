/*
 * Converts visit type data between server DTOs and local VisitKey records for the fields of each
 * visit type. toFieldModels maps one DTO's field list and stamps each field with the parent type's
 * id. toFieldModelList flattens many types through it into one list. toFieldDto maps a single
 * field back with only part of its data.
 */
package app.visittype.mapper;

import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.dto.VisitTypeFieldDTO;

import entity.VisitKey;

import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/** Mapper for {@link VisitKey} */
public class VisitTypeFieldMapper {

    /**
     * A null DTO or an empty field list gives an empty list, never null, and null entries are
     * skipped. Each VisitKey takes its visitTypeId from the parent DTO, since the field DTO's own
     * visit type is not read.
     */
    public static List<VisitKey> toFieldModels(VisitTypeDTO dto) {
        List<VisitKey> list = new ArrayList<>();
        if (dto != null) {
            List<VisitTypeFieldDTO> fieldDTOList = dto.getFieldList();
            if (CollectionUtils.isNotEmpty(fieldDTOList)) {
                for (VisitTypeFieldDTO fieldDTO : fieldDTOList) {
                    if (fieldDTO != null) {
                        VisitKey field = new VisitKey();
                        field.setId(fieldDTO.getId());
                        field.setName(fieldDTO.getName());
                        field.setRequired(fieldDTO.getRequired());
                        field.setDataType(fieldDTO.getDataType());
                        field.setSequence(fieldDTO.getSequence());
                        field.setVisitTypeId(dto.getId());
                        list.add(field);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Flattens in input order. For example, types with 2 and 3 fields give one list of 5
     * VisitKeys, the first 2 tied to the first type's id. A null input list gives an empty list.
     */
    public static List<VisitKey> toFieldModelList(List<VisitTypeDTO> dtoList) {
        List<VisitKey> list = new ArrayList<>();
        if (dtoList != null) {
            for (VisitTypeDTO dto : dtoList) {
                list.addAll(toFieldModels(dto));
            }
        }
        return list;
    }

    /**
     * The reverse copy sets only id, name and dataType. Required, sequence and visit type id are
     * left unset, and a null field returns null.
     */
    public static VisitTypeFieldDTO toFieldDto(VisitKey field) {
        VisitTypeFieldDTO fieldDTO = null;
        if (field != null) {
            fieldDTO = new VisitTypeFieldDTO();
            fieldDTO.setId(field.getId());
            fieldDTO.setName(field.getName());
            fieldDTO.setDataType(field.getDataType());
        }
        return fieldDTO;
    }
}
