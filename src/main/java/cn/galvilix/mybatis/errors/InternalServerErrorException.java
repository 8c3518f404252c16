/*
 * An unchecked exception that carries a response code alongside its message. The enum constructor
 * takes code and text from ExceptionEnum, so NOT_FOUND gives 404. The message-only constructor
 * defaults the code to 500.
 */
package cn.galvilix.mybatis.errors;

import cn.galvilix.mybatis.constants.ExceptionEnum;

import lombok.Getter;

/**
 * 服务内部异常，由异常处理转换为响应
 */
@Getter
public class InternalServerErrorException extends RuntimeException {

    private final int code;

    public InternalServerErrorException(ExceptionEnum exceptionEnum) {
        this(exceptionEnum.getCode(), exceptionEnum.getMessage());
    }

    public InternalServerErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public InternalServerErrorException(String message) {
        this(500, message);
    }
}
