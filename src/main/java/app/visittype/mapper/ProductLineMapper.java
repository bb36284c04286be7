package app.visittype.mapper;

import com.dalveno.generic.dto.ProductLineDTO;

import java.util.ArrayList;
import java.util.List;

import entity.ProductLineEntity;

/** Mapper for {@link ProductLineEntity}: the synced product lines. */
public class ProductLineMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<ProductLineEntity> toEntityList(List<ProductLineDTO> dtoList) {
        List<ProductLineEntity> list = new ArrayList<>();
        if (dtoList != null) {
            for (ProductLineDTO dto : dtoList) {
                if (dto == null) continue;
                ProductLineEntity entity = new ProductLineEntity();
                entity.setId(dto.getId());
                entity.setName(dto.getName());
                entity.setCode(dto.getCode());
                entity.setActive(dto.getActive());
                list.add(entity);
            }
        }
        return list;
    }
}
