/*
 * Spring Boot startup banner that prints a fixed text block to the given stream, ignoring the
 * environment and the source class.
 */
package cn.galvilix.mybatis.utils.run;

import java.io.PrintStream;

import org.springframework.boot.Banner;
import org.springframework.core.env.Environment;

public class BlogBanner implements  Banner {
    public static final String banner = "\n" +
            "CloudBlog\n" +
            "\n";
    @Override
    public void printBanner(Environment environment, Class<?> aClass, PrintStream printStream) {
        printStream.print(banner);
    }
}
