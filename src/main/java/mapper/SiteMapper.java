package mapper;

import com.dalveno.generic.dto.ProjectDTO;

import entity.Site;

/** Mapper for {@link Site} */
public class SiteMapper {
    /** Null in, null out: the project a visit names, by the site's id and name. */
    public static ProjectDTO toDto(Site site) {
        ProjectDTO dto = null;
        if (site != null) {
            dto = new ProjectDTO();
            dto.setId(site.getId());
            dto.setName(site.getSiteName());
        }
        return dto;
    }
}
