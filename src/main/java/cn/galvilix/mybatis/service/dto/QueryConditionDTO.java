/*
 * Carries optional query filters: the fields to select, like, equals and not-equals conditions as
 * JSON objects, and between and in conditions as maps from a field to a list of values. Every
 * property is hidden from the Swagger docs, and Lombok @Data supplies the accessors.
 */
package cn.galvilix.mybatis.service.dto;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;

@ApiModel("查询条件")
@Data
public class QueryConditionDTO {

    @ApiModelProperty(value = "查询字段，用逗号隔开", hidden = true)
    protected String[] selectFields;

    @ApiModelProperty(value = "模糊搜索", hidden = true)
    private JSONObject like;

    @ApiModelProperty(value = "等于", hidden = true)
    private JSONObject equals;

    @ApiModelProperty(value = "不等于", hidden = true)
    private JSONObject notEquals;

    @ApiModelProperty(value = "范围查询条件", hidden = true)
    private Map<String, List<Object>> between;

    @ApiModelProperty(value = "包含in", hidden = true)
    private Map<String, List<Object>> in;

}
