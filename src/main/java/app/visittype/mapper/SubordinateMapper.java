package app.visittype.mapper;

import com.dalveno.generic.dto.SubordinateListDto;

import java.util.ArrayList;
import java.util.List;

import entity.CustomerItem;

/** Mapper for {@link CustomerItem}: the synced subordinates. */
public class SubordinateMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<CustomerItem> toEntityList(List<SubordinateListDto> dtoList) {
        List<CustomerItem> list = new ArrayList<>();
        if (dtoList != null) {
            for (SubordinateListDto dto : dtoList) {
                if (dto == null) continue;
                CustomerItem entity = new CustomerItem();
                entity.setId(dto.getId());
                entity.setName(dto.getUserName());
                entity.setParentUserId(dto.getParentUserId());
                list.add(entity);
            }
        }
        return list;
    }
}
