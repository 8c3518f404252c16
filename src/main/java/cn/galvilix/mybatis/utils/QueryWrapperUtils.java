/*
 * Static factories for MyBatis-Plus QueryWrappers that share one base filter, is_disable = 0, so
 * reads and updates built from them skip logically deleted rows. Every public method starts from
 * getDefaultQueryWrapper and adds an id equality or an id IN condition on top.
 */
package cn.galvilix.mybatis.utils;

import cn.galvilix.mybatis.web.vm.PageVM;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

public class QueryWrapperUtils {
    /**
     * 包含共有查询条件的QueryWrapper 一般用于直接使用
     */
    public static <T> QueryWrapper<T> getDefaultQueryWrapper() {
        QueryWrapper<T> wrapper = new QueryWrapper<T>();
        return setLogicDeleteCondition(wrapper);
    }

    /**
     * 设置删除标识
     */
    private static <T> QueryWrapper<T> setLogicDeleteCondition(QueryWrapper<T> wrapper) {
        wrapper.eq("is_disable", 0);
        return wrapper;
    }

    /**
     * 包含共有查询条件的QueryWrapper 一般用于带有分页请求信息的查询
     */
    public static <T> QueryWrapper<T> getQueryWrapper(PageVM pageVM) {
        // Adds is_disable = 0 again on top of the default wrapper; because conditions join with
        // AND, the rows matched are unchanged.
        QueryWrapper<T> queryWrapper = getDefaultQueryWrapper();
        queryWrapper.eq("is_disable", 0);
        return queryWrapper;
    }

    /**
     * 添加特定ID的查询条件
     */
    public static <T> QueryWrapper<T> getIdCommonCondition(String id) {
        QueryWrapper<T> defaultQueryWrapper = getDefaultQueryWrapper();
        // Example: id x gives is_disable = 0 AND id = x.
        defaultQueryWrapper.eq("id", id);
        return defaultQueryWrapper;
    }

    /**
     * 添加多个ID的查询条件
     */
    public static <T> QueryWrapper<T> getBatchIdCommonCondition(List<String> ids) {
        QueryWrapper<T> defaultQueryWrapper = getDefaultQueryWrapper();
        // Example: ids [a, b] gives is_disable = 0 AND id IN (a, b).
        defaultQueryWrapper.in("id", ids);
        return defaultQueryWrapper;
    }

}
