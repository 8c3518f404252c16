/*
 * Base service that converts between DTOs and domain entities around MyBatis-Plus CRUD calls.
 * Incoming DTOs go through baseDTOMapper.DTOToDomain, are stamped by BaseDomain hooks, written
 * with save or update, and the same domain object is then mapped back with domainToDTO. Reads run
 * the MyBatis-Plus query and map the results to DTOs. Deletes are logical: the entity is marked by
 * logicDeleteModel and written with an update limited to its id and is_disable = 0. T must be a
 * BaseDomain subclass for the casts to hold.
 */
package cn.galvilix.mybatis.service.impl;

import cn.galvilix.mybatis.domain.BaseDomain;
import cn.galvilix.mybatis.mapper.BaseDTOMapper;
import cn.galvilix.mybatis.service.IBaseDTOService;
import cn.galvilix.mybatis.utils.QueryWrapperUtils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Optional;

/**
 * 写入的时候使用DTO
 * 输出的时候使用DTO
 */
public abstract class BaseDTOServiceImpl<M extends BaseMapper<T>, T, DTO> extends ServiceImpl<M, T> implements IBaseDTOService<T, DTO> {

    /**
     * Must be assigned before the conversion methods run; deleteBatchByIds is the only method that
     * never uses it.
     */
    protected BaseDTOMapper<T, DTO> baseDTOMapper;

    @Override
    public Optional<DTO> getOneDTO(QueryWrapper<T> queryWrapper) {

        // getOne with false returns the first row instead of failing when several match; an empty
        // result means a null wrapper or no matching row.
        return Optional.ofNullable(queryWrapper)
                .map(wrapper -> getOne(wrapper, false))
                .map(domain -> baseDTOMapper.domainToDTO(domain));
    }

    @Override
    public Optional<IPage<DTO>> getDTOPage(Page<T> page, QueryWrapper<T> queryWrapper) {
        // Empty when page is null or when page() returns null.
        Optional<IPage<T>> iPage = Optional.ofNullable(page)
                .map(p -> page(p, queryWrapper));
        // The Optional is always present: a null page gives an empty Page, and if page() gave null
        // only current and size are copied from the request.
        Page<DTO> pageDTO = new Page<DTO>();
        if (!iPage.isPresent() && page != null) {
            pageDTO.setCurrent(page.getCurrent());
            pageDTO.setSize(page.getSize());
        }
        // Example: current 2, size 10, total 25 gives pages 3 and up to 10 records converted to
        // DTOs.
        iPage.ifPresent(item->{
            pageDTO.setPages(item.getPages());
            pageDTO.setCurrent(item.getCurrent());
            pageDTO.setSize(item.getSize());
            pageDTO.setTotal(item.getTotal());
            pageDTO.setRecords(baseDTOMapper.domainToDTO(item.getRecords()));
        });
        return Optional.of(pageDTO);
    }

    @Override
    public Optional<DTO> saveDTO(DTO dto) {
        // Empty means a null dto or save returning false; otherwise the DTO is rebuilt from the
        // same domain object, so fields set by initialize appear in it.
        return Optional.ofNullable(dto)
                .map(d->baseDTOMapper.DTOToDomain(d))
                .filter(d -> saveDomain(d))
                .map(domain -> baseDTOMapper.domainToDTO(domain));
    }

    @Override
    public Optional<DTO> updateDTO(DTO dto) {
        // The update is keyed on the domain's id plus is_disable = 0, so a row that is already
        // logically deleted gives false and an empty result.
        return Optional.ofNullable(dto)
                .map(d->baseDTOMapper.DTOToDomain(d))
                .filter(d -> updateDomainById(d))
                .map(domain -> baseDTOMapper.domainToDTO(domain));
    }

    @Override
    public Boolean deleteDTO(DTO dto) {
        // Requires a non-null dto, since get() on an empty Optional throws NoSuchElementException.
        return Optional.ofNullable(dto)
                .map(d->baseDTOMapper.DTOToDomain(d))
                .map(d -> logicDelete(d))
                .get();
    }

    @Override
    public Boolean deleteBatchByIds(T t, List<String> ids) {
        // t is the template whose logic-delete fields are written to every row in ids; a null t
        // returns false without touching the database.
        return Optional.ofNullable(t)
                .map(d -> batchLogicDelete(d,ids))
                .orElse(false);
    }

    @Override
    public Optional<List<DTO>> listDTO(QueryWrapper<T> queryWrapper) {
        // Conversion runs on whatever list list() returns for the wrapper.
        return Optional.ofNullable(list(queryWrapper))
                .map(d->baseDTOMapper.domainToDTO(d));
    }

    private Boolean saveDomain(T domain){
        // 初始化
        ((BaseDomain) domain).initialize("0","0");
        return save(domain);
    }

    private boolean updateDomainById(T domain){
        // 更新对象
        ((BaseDomain) domain).updateModel("0");

        // Returns false when no non-disabled row has this id.
        return update(domain, QueryWrapperUtils.getIdCommonCondition(((BaseDomain) domain).getId()));
    }

    private Boolean logicDelete(T domain){
        // 更新对象
        ((BaseDomain) domain).logicDeleteModel("0", "1");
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
        // The condition is is_disable = 0 AND id IN ids; the call succeeds when at least one row
        // is updated.
        boolean b = update(domain, QueryWrapperUtils.getBatchIdCommonCondition(ids));
        if (!b) {
            log.error("数据逻辑删除失败,id=" + ids);
            return false;
        }
        return true;
    }
}
