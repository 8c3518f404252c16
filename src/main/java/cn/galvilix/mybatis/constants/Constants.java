package cn.galvilix.mybatis.constants;

/**
 *
 * <p>
 * 公用常量
 * </p>
 *
 */
public class Constants {

    /**
     * API版本路径
     */
    public static final String API_VERSION_URI = "/v1/";

}
