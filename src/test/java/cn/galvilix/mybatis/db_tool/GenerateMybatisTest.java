/*
 * Runs the code generator on the course table and checks the files it writes. The generator is
 * pointed at a temporary directory by swapping the user.dir property around the call. The test
 * then counts the files and checks key lines of each one: base classes, package names, and fields
 * kept or left out.
 */
package cn.galvilix.mybatis.db_tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 对MariaDB中的course表运行代码生成，检查生成的文件
 */
class GenerateMybatisTest {

    @Test
    void generatesServiceForCourse(@TempDir Path dir) throws Exception {
        String userDir = System.getProperty("user.dir");
        // The assertions look for output under dir, so the generator is expected to write relative
        // to user.dir; finally restores the property even if generation throws.
        System.setProperty("user.dir", dir.toString());
        try {
            GenerateMybatis.main(new String[0]);
        } finally {
            System.setProperty("user.dir", userDir);
        }
        Path java = dir.resolve("test/src/main/java/cn/galvilix/derby");
        try (Stream<Path> files = Files.walk(dir)) {
            // Twelve is exactly the mapper XML plus the eleven Java files checked below.
            // Files.walk is closed by the try block.
            assertEquals(12, files.filter(Files::isRegularFile).count());
        }
        assertTrue(Files.exists(dir.resolve("test/src/main/resources/cn/galvilix/derby/mapper/CourseMapper.xml")));
        assertTrue(read(java.resolve("web/rest/CourseController.java")).contains("extends BaseDTOResource<Course, CourseDTO>"));
        String entity = read(java.resolve("domain/Course.java"));
        assertTrue(entity.contains("public class Course extends BaseDomain"));
        assertTrue(entity.contains("private Integer credit;"));
        // id, gmtCreate and isDisable come from BaseDomain, so the entity must not declare them
        // again. The leading space keeps " id;" from matching longer names that merely end in id.
        assertFalse(entity.contains("gmtCreate") || entity.contains("isDisable") || entity.contains(" id;"));
        String dto = read(java.resolve("service/dto/CourseDTO.java"));
        assertTrue(dto.contains("package cn.galvilix.derby.service.dto;") && dto.contains("private String name;"));
        assertTrue(read(java.resolve("service/mapper/CourseDTOMapper.java")).contains("extends BaseDTOMapper<Course, CourseDTO>"));
        assertTrue(read(java.resolve("service/impl/CourseServiceImpl.java")).contains("implements ICourseService"));
        assertTrue(read(java.resolve("service/ICourseService.java")).contains("extends IBaseDTOService<Course, CourseDTO>"));
        assertTrue(read(java.resolve("mapper/CourseMapper.java")).contains("extends BaseMapper<Course>"));
        assertTrue(read(java.resolve("config/MyBatisPlusConfig.java")).contains("@MapperScan(\"cn.galvilix.derby.mapper\")"));
        assertTrue(read(java.resolve("config/Swagger2Config.java")).contains("title(\"test\")"));
        // The handler must name gmtModified, which the INSERT_UPDATE fill on BaseDomain depends
        // on.
        assertTrue(read(java.resolve("handler/MyMetaObjectHandler.java")).contains("\"gmtModified\""));
        assertTrue(read(java.resolve("handler/ExceptionHandle.java")).contains("package cn.galvilix.derby.handler;"));
    }

    private static String read(Path path) throws Exception {
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }
}
