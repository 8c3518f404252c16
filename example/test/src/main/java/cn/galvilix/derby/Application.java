/*
 * Starts the course service as a Spring Boot application, replacing the default startup banner
 * with a BlogBanner before running.
 */
package cn.galvilix.derby;

import cn.galvilix.mybatis.utils.run.BlogBanner;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 课程服务启动类
 */
@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(Application.class);
        application.setBanner(new BlogBanner());
        application.run(args);
    }
}
