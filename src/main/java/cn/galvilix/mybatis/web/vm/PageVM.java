/*
 * Request-parameter holder for the page endpoint, whose accessors come from Lombok @Data. Paging
 * defaults to page 1 with 10 rows when the client omits the values, and the sort, select and
 * filter strings are handed on to QueryWrapperUtils.getQueryWrapper.
 */
package cn.galvilix.mybatis.web.vm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 分页查询条件
 *
 */
@Data
@ApiModel(value = "PageVM", description = "分页查询条件对象")
public class PageVM {
    @ApiModelProperty(value = "当前页码 默认1")
    Integer current = 1;

    @ApiModelProperty(value = "页大小 默认10")
    Integer size = 10;

    @ApiModelProperty(value = "排序方式 可选 null | descend | ascend",hidden=true)
    protected String sortOrder;

    @ApiModelProperty(value = "排序字段",hidden=true)
    protected String sortField;

    /**
     * 查询字段
     */
    @ApiModelProperty(value = "查询字段，用逗号隔开",hidden=true)
    protected String selectFields;

    /**
     * hidden=true only keeps these filter fields out of the Swagger documentation; they still bind
     * from request parameters.
     */
    @ApiModelProperty(value = "模糊搜索",hidden=true)
    private String like;

    @ApiModelProperty(value = "等于",hidden=true)
    private String equals;

    @ApiModelProperty(value = "不等于",hidden=true)
    private String notEquals;

    @ApiModelProperty(value = "范围查询条件",hidden=true)
    private String between;

    @ApiModelProperty(value = "包含in",hidden=true)
    private String in;
}
