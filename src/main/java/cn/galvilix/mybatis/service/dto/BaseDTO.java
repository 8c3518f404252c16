/*
 * Holds the fields shared by all DTOs: id, creating and modifying user ids, create and modify
 * times, and a disable flag. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package cn.galvilix.mybatis.service.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * DTO对象的公共字段
 * </p>
 *
 */
@Data
public class BaseDTO implements Serializable {
    private static final long serialVersionUID = 1L;



    @ApiModelProperty(value = "主键")
    private String id;

    @ApiModelProperty(value = "创建用户ID")
    private String createdUserId;

    @ApiModelProperty(value = "修改用户ID")
    private String lastModifiedUserId;

    @ApiModelProperty(value = "创建时间")
    private Date gmtCreate;

    @ApiModelProperty(value = "修改时间")
    private Date gmtModified;

    /**
     * Kept as a String holding "0" or "1", not a boolean.
     */
    @ApiModelProperty(value = "是否禁用，0：未禁用，1：禁用")
    private String isDisable;

}
