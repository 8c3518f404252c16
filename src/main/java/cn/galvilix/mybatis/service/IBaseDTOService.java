package cn.galvilix.mybatis.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Optional;

/**
 * 服务类 DTO版本
 * <p>
 * 集中处理领域对象DO的原子操作和DTO转换
 * </p>
 *
 */
public interface IBaseDTOService<DOMAIN, DTO> extends IService<DOMAIN> {

    /**
     * 通过queryWrapper查询DTO
     *
     * @param queryWrapper
     * @return
     */
    Optional<DTO> getOneDTO(QueryWrapper<DOMAIN> queryWrapper);


    /**
     * 分页查询DTO
     *
     * @param page         page
     * @param queryWrapper queryWrapper
     * @return
     */
    Optional<IPage<DTO>> getDTOPage(Page<DOMAIN> page, QueryWrapper<DOMAIN> queryWrapper);


    /**
     * 新增
     *
     * @param dto
     * @return
     */
    Optional<DTO> saveDTO(DTO dto);

    /**
     * update
     *
     * @param dto
     * @return
     */
    Optional<DTO> updateDTO(DTO dto);

    /**
     * 删除
     *
     * @param dto dto
     * @return
     */
    Boolean deleteDTO(DTO dto);

    /**
     * 批量删除 或单个删除
     *
     * @param idList idList
     * @return
     */
    Boolean deleteBatchByIds(DOMAIN domain, List<String> idList);

    /**
     * 带条件的list查询
     *
     * @param queryWrapper 查询条件
     * @return
     */
    Optional<List<DTO>> listDTO(QueryWrapper<DOMAIN> queryWrapper);
}
