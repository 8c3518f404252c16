package cn.galvilix.mybatis.mapper;

import java.util.Collection;
import java.util.List;

import org.mapstruct.InheritConfiguration;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mappings;

/**
 * mapstruct 对象映射，domain与DTO之间映射
 * <p>
 * 提供了domain转换到DTO以及List<domain>转换到List<DTO>的映射关系
 *
 */
public interface BaseDTOMapper<DOMAIN, DTO> {

    /**
     * domain转DTO
     *
     * @param domain domain对象
     * @return DTO
     */
    @Mappings(value = {
    })
    @InheritConfiguration
    DTO domainToDTO(DOMAIN domain);

    /**
     * list<domain>转List<DTO>
     *
     * @param list list<domain>
     * @return List<DTO>
     */
    @InheritConfiguration
    List<DTO> domainToDTO(Collection<DOMAIN> list);

    /**
     * DTO转domain
     *
     * @param dto dto对象
     * @return domain
     */
    @InheritInverseConfiguration
    DOMAIN DTOToDomain(DTO dto);

    /**
     * List<DTO>转list<domain>
     *
     * @param list List<DTO>
     * @return List<domain>
     */
    @InheritInverseConfiguration
    List<DOMAIN> DTOToDomain(Collection<DTO> list);



}
