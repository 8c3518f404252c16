/*
 * Generic REST create, read, update and delete handlers for entity type T, meant to be subclassed.
 * Each handler builds a MyBatis-Plus QueryWrapper through QueryWrapperUtils and passes it to the
 * protected service field. An empty Optional or a false result becomes an
 * InternalServerErrorException; otherwise the result is returned with 200 OK. A subclass must
 * assign service before any request arrives. Update and both deletes first look the record up by
 * id, so an unknown id fails before any write is attempted.
 */
package cn.galvilix.mybatis.web.rest;

import cn.galvilix.mybatis.domain.BaseDomain;
import cn.galvilix.mybatis.errors.InternalServerErrorException;
import cn.galvilix.mybatis.service.IBaseService;
import cn.galvilix.mybatis.utils.QueryWrapperUtils;
import cn.galvilix.mybatis.web.vm.PageVM;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 基础资源下的对于个体的增删改查基础类
 */
public class BaseResource<T> {

    /**
     * 对应的资源service
     */
    protected IBaseService<T> service;

    /**
     * 【基础功能-查询】通过id获得资源个体信息
     *
     * @param id id
     * @return 对象
     */
    @ApiOperation(value = "【基础功能-查询】通过id获得资源个体信息", notes = "通过id获得资源个体信息")
    @SuppressWarnings({"unchecked"})
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public ResponseEntity<T> getById(@PathVariable("id") String id) {
        // Starts from the shared default wrapper and then restricts it to the row whose "id"
        // column matches the path value.
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getDefaultQueryWrapper();
        queryWrapper.eq("id", id);
        Optional<T> optional = this.service.getOneDTO(queryWrapper);
        if (!optional.isPresent()) {
            // A missing record is reported through the same server-error exception as other
            // failures, not as a separate not-found status.
            throw new InternalServerErrorException("未找到数据");
        }
        return new ResponseEntity<>(optional.get(), HttpStatus.OK);
    }

    /**
     * 【基础功能-分页】资源个体信息-分页数据
     *
     * @param pageVm 接收前端的分页查询条件
     * @return 分页界面
     */
    @ApiOperation(value = "【基础功能-分页】资源个体信息-分页数据", notes = "资源个体信息-分页数据")
    @RequestMapping(value = "/page", method = RequestMethod.GET)
    public ResponseEntity<IPage<T>> page(PageVM pageVm) {
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getQueryWrapper(pageVm);
        // Page size and number come straight from PageVM, so a request without them asks for page
        // 1 with 10 rows.
        Optional<IPage<T>> page = service.getDTOPage(new Page<>(pageVm.getCurrent(), pageVm.getSize()), queryWrapper);
        if (!page.isPresent()) {
            throw new InternalServerErrorException("未找到数据");
        }
        return new ResponseEntity<>(page.get(), HttpStatus.OK);
    }

    /**
     * 【基础功能-添加】添加资源个体信息
     *
     * @param dto dto对象
     * @return ResponseEntity
     */
    @ApiOperation(value = "【基础功能-添加】添加资源个体信息", notes = "添加资源个体信息")
    @SuppressWarnings({"unchecked"})
    @RequestMapping(value = "", method = RequestMethod.POST)
    public ResponseEntity<T> insertResource(@RequestBody T dto) {
        // The saved DTO returned by the service becomes the response body; an empty result is
        // treated as a failed save.
        Optional<T> saveDTO = this.service.saveDTO(dto);
        if (!saveDTO.isPresent()) {
            throw new InternalServerErrorException("数据保存错误");
        }
        return new ResponseEntity<>(saveDTO.get(), HttpStatus.OK);
    }

    /**
     * 【基础功能-更新】更新资源个体信息
     *
     * @param dto dto对象
     * @param id  数据id
     * @return ResponseEntity
     */
    @ApiOperation(value = "【基础功能-更新】更新资源个体信息", notes = "更新资源个体信息")
    @SuppressWarnings({"unchecked"})
    @RequestMapping(value = "{id}", method = RequestMethod.PUT)
    public ResponseEntity<T> updateResource(@RequestBody T dto, @PathVariable String id) {
        // The existence check runs before the id is copied into the body, so an unknown id never
        // reaches updateDTO.
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getDefaultQueryWrapper();
        queryWrapper.eq("id", id);
        Optional<T> optional = this.service.getOneDTO(queryWrapper);
        if (!optional.isPresent()) {
            throw new InternalServerErrorException("未找到数据");
        }
        ((BaseDomain) dto).setId(id);
        // The path id has just overwritten any id in the body, which requires T to be a BaseDomain
        // subtype or the cast throws ClassCastException.
        Optional<T> saveDTO = this.service.updateDTO(dto);
        if (!saveDTO.isPresent()) {
            throw new InternalServerErrorException("数据更新错误");
        }
        return new ResponseEntity<>(saveDTO.get(), HttpStatus.OK);
    }

    /**
     * 【基础功能-删除】通过id删除资源个体信息
     *
     * @param id id
     * @return 对象
     */
    @ApiOperation(value = "【基础功能-删除】通过id删除资源个体信息", notes = "通过id删除资源个体信息")
    @SuppressWarnings({"unchecked"})
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public ResponseEntity<T> deleteById(@PathVariable("id") String id) {
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getDefaultQueryWrapper();
        queryWrapper.eq("id", id);
        // Only the id column is selected, so the DTO passed to deleteDTO and returned to the
        // client carries just its id.
        queryWrapper.select("id");
        Optional<T> optional = this.service.getOneDTO(queryWrapper);
        if (!optional.isPresent()) {
            throw new InternalServerErrorException("未找到数据");
        }
        T baseDTO = optional.get();
        Boolean ret = this.service.deleteDTO(baseDTO);
        if (!ret) {
            throw new InternalServerErrorException("数据逻辑删除错误");
        }
        return new ResponseEntity<>(baseDTO, HttpStatus.OK);
    }

    /**
     * 【基础功能-批量删除】通过id删除资源个体信息（注意：只支持id个数1000以内的批量删除）
     *
     * @param ids 需要删除的id数据集合
     * @return ResponseEntity
     */
    @ApiOperation(value = "【基础功能-批量删除】通过id删除资源个体信息（注意：只支持id个数1000以内的批量删除）", notes = "通过id删除资源个体信息（注意：只支持id个数1000以内的批量删除）")
    @SuppressWarnings({"unchecked"})
    @RequestMapping(value = "", method = RequestMethod.DELETE)
    public ResponseEntity<Boolean> deleteBatchResource(@RequestBody List<String> ids) {
        // Accepts 1 to 1000 ids inclusive: a list of 1000 passes, while an empty list or one of
        // 1001 is rejected before any query runs.
        if (ids.size() == 0 || ids.size() > 1000) {
            throw new InternalServerErrorException("请检查需要删除数据的个数（限制个数：大于0，且小于1000）");
        }
        // A single null or empty id aborts the whole batch before the database is queried.
        ids.forEach(item -> {
            if (StringUtils.isEmpty(item)) {
                throw new InternalServerErrorException(500, "请检查需要删除数据的id,是否为空");
            }
        });
        QueryWrapper<T> queryWrapper = QueryWrapperUtils.getDefaultQueryWrapper();
        queryWrapper.in("id", ids);
        queryWrapper.select("id");
        List<T> ts = this.service.list(queryWrapper);
        // Duplicate ids also fail here, because ["a","a"] matches one row and 1 is less than 2.
        if (ts.size() < ids.size()) {
            throw new InternalServerErrorException("部分删除的数据不存在，检查数据或刷新重试");
        }
        // The row list cannot be empty at this point, since ids has at least one entry and ts is
        // at least as long; the first row is passed together with the full id list.
        Boolean aBoolean = this.service.deleteBatchByIds(ts.get(0), ids);
        if (!aBoolean) {
            throw new InternalServerErrorException("数据逻辑批量删除错误");
        }
        return new ResponseEntity<>(true, HttpStatus.OK);
    }
}
