/*
 * Abstract REST controller that gives subclasses get, page, create, update, delete and
 * batch-delete endpoints over DTOs, all delegating to the protected service field. The single-item
 * read, update and delete first look up the row with a wrapper filtering is_disable = 0, and turn
 * a missing row into InternalServerErrorException with NOT_FOUND, so logically deleted rows behave
 * as absent. Results are wrapped in PackResponseEntity with status OK. Subclasses must assign
 * service before requests arrive.
 */
package cn.galvilix.mybatis.web.rest;

import cn.galvilix.mybatis.constants.ExceptionEnum;
import cn.galvilix.mybatis.errors.InternalServerErrorException;
import cn.galvilix.mybatis.service.IBaseDTOService;
import cn.galvilix.mybatis.service.dto.BaseDTO;
import cn.galvilix.mybatis.utils.QueryWrapperUtils;
import cn.galvilix.mybatis.utils.pack.PackResponseEntity;
import cn.galvilix.mybatis.web.vm.PageVM;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * DTO must extend BaseDTO for the cast in updateDTOResource to succeed.
 */
public abstract class BaseDTOResource<T,DTO> {
    // 服务层的指定注入，子服务层需要自身进行声明注入
    protected IBaseDTOService<T, DTO> service;

    /**
     * 通过id查询资源对象
     */
    @ApiOperation(value = "【基础功能-查询】通过id获得资源个体信息", notes = "通过id获得资源个体信息")
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public PackResponseEntity<DTO> getDTOById(@PathVariable("id") String id) {
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getDefaultQueryWrapper();
        queryWrapper.eq("id", id);
        // Uses the is_disable = 0 filter, so a logically deleted id is reported as not found.
        Optional<DTO> optional = service.getOneDTO(queryWrapper);
        if (!optional.isPresent()) {
            throw new InternalServerErrorException(ExceptionEnum.NOT_FOUND);
        }
        return PackResponseEntity.build(optional.get());
    }

    /**
     * 获得资源的分页属性
     */
    @ApiOperation(value = "【基础功能-分页】资源个体信息-分页数据", notes = "资源个体信息-分页数据")
    @RequestMapping(value = "/page", method = RequestMethod.GET)
    public PackResponseEntity<IPage<DTO>> dtoPage(PageVM pageVm) {
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getQueryWrapper(pageVm);
        // PageVM's current and size become the MyBatis-Plus Page request; the wrapper carries only
        // the is_disable filter.
        Optional<IPage<DTO>> page = service.getDTOPage(new Page<>(pageVm.getCurrent(), pageVm.getSize()), queryWrapper);
        if (!page.isPresent()) {
            throw new InternalServerErrorException(ExceptionEnum.NOT_FOUND);
        }
        return new PackResponseEntity<>(page.get(), HttpStatus.OK);
    }


    /**
     * 插入资源个体信息
     */
    @ApiOperation(value = "【基础功能-添加】添加资源个体信息", notes = "添加资源个体信息")
    @RequestMapping(value = "", method = RequestMethod.POST)
    public PackResponseEntity<DTO> insertDTOResource(@RequestBody DTO dto) {
        Optional<DTO> saveDTO = service.saveDTO(dto);
        // An empty result, from a null body or a failed insert, is reported with the NOT_FOUND
        // code.
        if (!saveDTO.isPresent()) throw new InternalServerErrorException(ExceptionEnum.NOT_FOUND);
        return new PackResponseEntity<>(saveDTO.get(), HttpStatus.OK);
    }

    /**
     * 更新资源个体属性
     */
    @ApiOperation(value = "【基础功能-更新】更新资源个体信息", notes = "更新资源个体信息")
    @RequestMapping(value = "{id}", method = RequestMethod.PUT)
    public PackResponseEntity<DTO> updateDTOResource(@RequestBody DTO dto, @PathVariable("id") String id) {
        // 检测要更新资源是否存在
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getDefaultQueryWrapper();
        queryWrapper.eq("id", id);
        // This lookup serves only as an existence check; the path id then overwrites any id in the
        // body, so the update targets this row.
        Optional<DTO> optional = service.getOneDTO(queryWrapper);
        if (!optional.isPresent()) {
            throw new InternalServerErrorException(ExceptionEnum.NOT_FOUND);
        }
        // 检测参数安全性，保证两端Id正确
        ((BaseDTO)dto).setId(id);
        // 更新数据信息
        Optional<DTO> saveDTO = service.updateDTO(dto);
        if (!saveDTO.isPresent()) throw new InternalServerErrorException(ExceptionEnum.NOT_FOUND);
        return new PackResponseEntity<>(saveDTO.get(), HttpStatus.OK);
    }

    /**
     * 删除资源
     */
    @ApiOperation(value = "【基础功能-删除】通过id删除资源个体信息", notes = "通过id删除资源个体信息")
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public PackResponseEntity<DTO> deleteDTOById(@PathVariable("id") String id) {
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getDefaultQueryWrapper();
        queryWrapper.eq("id", id);
        // Only the id column is loaded, so the DTO passed to deleteDTO and returned to the caller
        // holds just the id.
        queryWrapper.select("id");
        Optional<DTO> optional = service.getOneDTO(queryWrapper);
        if (!optional.isPresent()) {
            throw new InternalServerErrorException(ExceptionEnum.NOT_FOUND);
        }
        DTO dto = optional.get();
        // 删除数据
        Boolean ret = service.deleteDTO(dto);
        // False means the logical-delete update touched no row.
        if (!ret){
            throw new InternalServerErrorException(ExceptionEnum.NOT_FOUND);
        }
        return new PackResponseEntity<>(dto, HttpStatus.OK);
    }

    /**
     * Validates the id list, checks that at least one id exists, then logically deletes every
     * given id in one update. Sizes 1 through 1000 inclusive pass; an empty list or 1001 ids are
     * rejected.
     */
    @ApiOperation(value = "【基础功能-批量删除】通过id删除资源个体信息（注意：只支持id个数1000以内的批量删除）",
            notes = "通过id删除资源个体信息（注意：只支持id个数1000以内的批量删除）")
    @RequestMapping(value = "", method = RequestMethod.DELETE)
    public void deleteBatchResource(@RequestBody List<String> ids) {
        // 判定个数的合法性
        if (ids.size() == 0 || ids.size() > 1000 ){
            throw new InternalServerErrorException(500, "请检查需要删除数据的个数（限制个数：大于0，且小于1000）");
        }
        // 判定每个的合法性
        ids.forEach(item->{
            // Blank means null, empty or whitespace-only under StringUtils.isBlank; the first
            // blank id ends the request.
            if (StringUtils.isBlank(item)){
                throw new InternalServerErrorException(500, "请检查需要删除数据的id,是否为空");
            }
        });
        // 判定所有删除的数据是否存在
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getDefaultQueryWrapper();
        queryWrapper.in("id",ids);
        queryWrapper.select("id");
        // Returns only ids that exist and are not disabled, with just the id column loaded.
        List<T> ts = service.list(queryWrapper);
        // 判定全部的数据是否都不存在
        if (ts.size() == 0){
            throw new InternalServerErrorException(500, "删除的数据全部不存在，检查数据或刷新重试");
        }
        // 删除数据
        Boolean aBoolean = service.deleteBatchByIds(ts.get(0),ids);
        if (!aBoolean){
            throw new InternalServerErrorException(500, "数据逻辑批量删除错误");
        }
    }

}
