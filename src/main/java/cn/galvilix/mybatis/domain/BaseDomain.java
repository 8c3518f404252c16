/*
 * Holds the columns every entity inherits: a UUID string key, creator and modifier ids, timestamps
 * filled by MyBatis-Plus and a disable flag used for logical delete. Callers set the user ids and
 * flag through initialize when inserting, updateModel when updating and logicDeleteModel when
 * deleting. The two timestamps are never set by these methods and depend on the field fill.
 */
package cn.galvilix.mybatis.domain;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 领域对象DO的公共字段，与BaseDTO同名同类型
 * </p>
 *
 */
@Data
public class BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 主键，UUID字符串
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    private String createdUserId;

    private String lastModifiedUserId;

    /**
     * Filled on insert only, so a later update keeps the creation time.
     */
    @TableField(value = "gmt_create", fill = FieldFill.INSERT)
    private Date gmtCreate;

    /**
     * Filled on both insert and update; the controller test shows a client-sent value being
     * replaced.
     */
    @TableField(value = "gmt_modified", fill = FieldFill.INSERT_UPDATE)
    private Date gmtModified;

    /**
     * 是否禁用，0：未禁用，1：禁用
     */
    private String isDisable;

    /**
     * 新增时初始化
     */
    public void initialize(String createdUserId, String lastModifiedUserId) {
        this.createdUserId = createdUserId;
        this.lastModifiedUserId = lastModifiedUserId;
        // New rows start active with "0", the value the tests expect right after a create.
        this.isDisable = "0";
    }

    /**
     * 更新时记录修改用户
     */
    public void updateModel(String lastModifiedUserId) {
        this.lastModifiedUserId = lastModifiedUserId;
    }

    /**
     * 逻辑删除
     */
    public void logicDeleteModel(String lastModifiedUserId, String isDisable) {
        this.lastModifiedUserId = lastModifiedUserId;
        // The flag value comes from the caller; after a delete the tests find "1" in the table.
        this.isDisable = isDisable;
    }
}
