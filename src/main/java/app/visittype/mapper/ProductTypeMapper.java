package app.visittype.mapper;

import com.dalveno.generic.dto.ProductTypeDto;

import java.util.ArrayList;
import java.util.List;

import entity.ProductTypeEntity;

/** Mapper for {@link ProductTypeEntity}: the synced product types. */
public class ProductTypeMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<ProductTypeEntity> toEntityList(List<ProductTypeDto> dtoList) {
        List<ProductTypeEntity> list = new ArrayList<>();
        if (dtoList != null) {
            for (ProductTypeDto dto : dtoList) {
                if (dto == null) continue;
                ProductTypeEntity entity = new ProductTypeEntity();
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
