/*
 * Supplies the body code and message for a not-found failure, fed to
 * InternalServerErrorException's enum constructor.
 */
package cn.galvilix.mybatis.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>
 * 异常码与异常信息
 * </p>
 *
 */
@Getter
@AllArgsConstructor
public enum ExceptionEnum {

    NOT_FOUND(404, "未找到数据");

    private final int code;

    private final String message;
}
