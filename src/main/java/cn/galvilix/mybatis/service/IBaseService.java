package cn.galvilix.mybatis.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Optional;

/**
 * 服务类
 * <p>
 * 集中处理领域对象DO的原子操作
 * </p>
 *
 */
public interface IBaseService<DOMAIN> extends IService<DOMAIN> {

    /**
     * 通过queryWrapper查询
     *
     * @param queryWrapper
     * @return
     */
    Optional<DOMAIN> getOneDTO(QueryWrapper<DOMAIN> queryWrapper);


    /**
     * 分页查询DOMAIN
     *
     * @param page         page
     * @param queryWrapper queryWrapper
     * @return
     */
    Optional<IPage<DOMAIN>> getDTOPage(Page<DOMAIN> page, QueryWrapper<DOMAIN> queryWrapper);


    /**
     * 删除
     *
     * @param domain
     * @return
     */
    Boolean deleteDTO(DOMAIN domain);

    /**
     * 新增
     *
     * @param domain
     * @return
     */
    Optional<DOMAIN> saveDTO(DOMAIN domain);

    /**
     * update
     *
     * @param domain
     * @return
     */
    Optional<DOMAIN> updateDTO(DOMAIN domain);

    /**
     * 批量删除 或单个删除
     *
     * @param idList idList
     * @return
     */
    Boolean deleteBatchByIds(DOMAIN domain, List<String> idList);


}
