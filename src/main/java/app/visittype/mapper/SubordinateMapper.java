package app.visittype.mapper;

import com.dalveno.generic.dto.SubordinateListDto;
import com.dalveno.generic.dto.UserDTO;

import entity.CustomerItem;

import java.util.ArrayList;
import java.util.List;

/** Mapper for {@link CustomerItem}, the local row of a subordinate. */
public class SubordinateMapper {
    /** A null list gives an empty one; entries without an id are left out. */
    public static List<CustomerItem> toEntityList(List<SubordinateListDto> dtoList) {
        List<CustomerItem> list = new ArrayList<>();
        if (dtoList != null) {
            for (SubordinateListDto dto : dtoList) {
                if (dto == null || dto.getId() == null) continue;
                list.add(new CustomerItem(dto.getId(), dto.getUserName(), dto.getUserCode(), dto.getDesignation(),
                        dto.getParentUserId()));
            }
        }
        return list;
    }

    /** The user as a subordinate row (under no parent), e.g. an order's creator; null gives null. */
    public static CustomerItem toCustomerItem(UserDTO user) {
        if (user == null || user.getId() == null) return null;
        return new CustomerItem(user.getId(), user.getUserName(), user.getUserCode(), user.getDesignation(), null);
    }
}
