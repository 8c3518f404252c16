/*
 * ResponseEntity whose body is a PackResponse wrapping the payload; the shorter constructors
 * default the status to 200 OK, and build delegates to the single-argument constructor.
 */
package cn.galvilix.mybatis.utils.pack;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.lang.Nullable;

/**
 * 自定义的响应类,包含消息体和状态
 */
public class PackResponseEntity<T> extends ResponseEntity<PackResponse<T>> {

    public PackResponseEntity() {
        // The body is still a PackResponse, holding a null payload.
        this(null, HttpStatus.OK);
    }

    public PackResponseEntity(T body) {
        this(body, HttpStatus.OK);
    }

    public PackResponseEntity(T body, HttpStatus status) {
        super(new PackResponse<T>(body), status);
    }

    /**
     * The given packResponse becomes the body as is, with the given status.
     */
    public PackResponseEntity(T body,PackResponse<T> packResponse, HttpStatus status) {
        super(packResponse, status);
    }

    public static <T> PackResponseEntity<T> build(@Nullable T body){
        return new PackResponseEntity<T>(body);
    }

}
