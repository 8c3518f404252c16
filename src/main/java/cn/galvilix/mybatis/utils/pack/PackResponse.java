/*
 * A generic response envelope; the data-only constructor marks success with code 200 and a fixed
 * message.
 */
package cn.galvilix.mybatis.utils.pack;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 响应消息体：状态码、消息和数据
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PackResponse<T> {

    private int code;

    private String message;

    private T data;

    public PackResponse(T data) {
        this(200, "成功", data);
    }
}
