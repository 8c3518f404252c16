/*
 * Base service that works on domain entities directly, with no DTO mapping, on top of MyBatis-Plus
 * ServiceImpl. Saves and updates first stamp the entity through BaseDomain hooks and return it
 * only when the write succeeds. Deletes are logical, marking the entity with logicDeleteModel and
 * issuing an update limited by id and is_disable = 0. T must be a BaseDomain subclass for the
 * casts to hold.
 */
package cn.galvilix.mybatis.service.impl;

import cn.galvilix.mybatis.domain.BaseDomain;
import cn.galvilix.mybatis.service.IBaseService;
import cn.galvilix.mybatis.utils.QueryWrapperUtils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 写入的时候使用Domain
 * 输出的时候使用Domain
 */
public abstract class BaseServiceImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements IBaseService<T> {

    /**
     * Logger used only to report failed logical deletes.
     */
    private final static Logger log = LoggerFactory.getLogger(BaseServiceImpl.class);
    @Override
    public Optional<T> getOneDTO(QueryWrapper<T> queryWrapper) {
        // Uses the one-argument getOne, which in MyBatis-Plus throws when more than one row
        // matches, unlike getOne(wrapper, false).
        return Optional.ofNullable(queryWrapper)
                .map(this::getOne);
    }

    @Override
    public Optional<IPage<T>> getDTOPage(Page<T> page, QueryWrapper<T> queryWrapper) {
        // Empty only for a null page; the query wrapper is passed through unchanged.
        return Optional.ofNullable(page)
                .map(p -> page(page, queryWrapper));
    }

    @Override
    public Boolean deleteDTO(T dto) {
        // dto must be non-null, since get() on an empty Optional throws NoSuchElementException.
        return Optional.ofNullable(dto)
                .map(d-> logicDelete(d))
                .get();
    }

    @Override
    public Optional<T> saveDTO(T dto) {

        // filter keeps the same instance, so the returned entity carries the fields set by
        // initialize; empty means null input or a failed save.
        return Optional.ofNullable(dto)
                .filter(d-> saveDomain(d));
    }

    @Override
    public Optional<T> updateDTO(T dto) {
        return Optional.ofNullable(dto)
                .filter(d-> updateDomainById(d));
    }

    @Override
    public Boolean deleteBatchByIds(T ts, List<String> ids) {
        // Unlike the DTO variant, a null template throws NoSuchElementException instead of
        // returning false.
        return Optional.ofNullable(ts)
                .map(d -> batchLogicDelete(d,ids))
                .get();
    }

    private Boolean saveDomain(T domain){
        // 初始化
        ((BaseDomain) domain).initialize("0","");
        return save(domain);
    }

    private boolean updateDomainById(T domain){
        // 更新对象
        ((BaseDomain) domain).updateModel("0");

        return update(domain, QueryWrapperUtils.getIdCommonCondition(((BaseDomain) domain).getId()));
    }

    private Boolean logicDelete(T domain){
        // 更新对象
        ((BaseDomain) domain).logicDeleteModel("0", "1");
        // False when no non-disabled row has this id; the failure is logged and reported as false.
        boolean b= update(domain, QueryWrapperUtils.getIdCommonCondition(((BaseDomain) domain).getId()));
        if (!b) {
            log.error("数据逻辑删除失败,id=" + ((BaseDomain) domain).getId());
            return false;
        }
        return true;
    }
    private Boolean batchLogicDelete(T domain, List<String> ids) {
        // 更新对象
        ((BaseDomain) domain).logicDeleteModel("0", "1");
        boolean b = update(domain, QueryWrapperUtils.getBatchIdCommonCondition(ids));
        if (!b) {
            log.error("数据逻辑删除失败,id=" + ids);
            return false;
        }
        return true;
    }
}
