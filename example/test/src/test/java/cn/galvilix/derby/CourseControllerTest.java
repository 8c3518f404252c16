/*
 * Drives the course endpoints through MockMvc and checks them against the course table. Two
 * controllers are exercised: the generated one under /v1/course, which wraps results in a
 * code/message/data envelope, and a BaseResource subclass declared here under /v1/course-entity,
 * which returns bare entities. Each test starts from an empty table, creates rows by POST through
 * create, then checks the JSON with JSONPath and the table directly through JdbcTemplate. Failures
 * always come back as HTTP 500, with the real code carried in the body, so error checks both.
 */
package cn.galvilix.derby;

import static org.hamcrest.Matchers.matchesPattern;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.galvilix.derby.domain.Course;
import cn.galvilix.derby.mapper.CourseMapper;
import cn.galvilix.derby.service.ICourseService;
import cn.galvilix.derby.service.dto.CourseDTO;
import cn.galvilix.mybatis.service.impl.BaseServiceImpl;
import cn.galvilix.mybatis.utils.QueryWrapperUtils;
import cn.galvilix.mybatis.web.rest.BaseResource;

import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 通过生成的CourseController（BaseDTOResource）和调用方的BaseResource在MariaDB上测试接口
 */
@SpringBootTest
@AutoConfigureMockMvc
@Import({CourseControllerTest.CourseEntityService.class, CourseControllerTest.CourseEntityResource.class})
class CourseControllerTest {

    private static final String URL = "/v1/course";

    private static final String ENTITY_URL = "/v1/course-entity";

    // A concrete service over CourseMapper and Course that the entity resource below can be
    // injected with, registered as a bean by the @Import above.
    static class CourseEntityService extends BaseServiceImpl<CourseMapper, Course> {
    }

    @RestController
    @RequestMapping(ENTITY_URL)
    static class CourseEntityResource extends BaseResource<Course> {
        /**
         * Stores the injected service in the field inherited from BaseResource, which has no other
         * place to get it from here.
         */
        CourseEntityResource(CourseEntityService courseEntityService) {
            this.service = courseEntityService;
        }
    }

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ICourseService courseService;

    @BeforeEach
    void clean() {
        // A physical delete, not a logical one, so totals such as 3 on the page test and the
        // single active DTO count only rows the current test made.
        jdbc.update("DELETE FROM course");
    }

    @Test
    void createsCourse() throws Exception {
        // The id must be 32 lowercase hex characters, a UUID without dashes as ASSIGN_UUID
        // produces; gmtCreate comes from the insert fill and isDisable from initialize.
        mvc.perform(post(URL).contentType(APPLICATION_JSON).content("{\"name\":\"math\",\"credit\":3}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.id").value(matchesPattern("[0-9a-f]{32}")))
                .andExpect(jsonPath("$.data.gmtCreate").isNotEmpty())
                .andExpect(jsonPath("$.data.isDisable").value("0"));
    }

    @Test
    void getsCourseOrNotFound() throws Exception {
        String id = create(URL, "$.data.id");
        mvc.perform(get(URL + "/" + id)).andExpect(jsonPath("$.data.name").value("math"));
        // An unknown id is reported with body code 404 while the HTTP status stays 500.
        error(get(URL + "/missing"), 404, "未找到数据");
    }

    @Test
    void pagesWithTotal() throws Exception {
        for (int i = 0; i < 3; i++) {
            create(URL, "$.data.id");
        }
        // Three rows at size 2 put two on page 1 and the remaining one on page 2, while total
        // still counts all 3.
        mvc.perform(get(URL + "/page?current=2&size=2"))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.records.length()").value(1));
    }

    @Test
    void updatesFieldAndGmtModified() throws Exception {
        String id = create(URL, "$.data.id");
        // The request tries to set gmtModified to a year-2000 value; the read below shows it was
        // overwritten by the update fill, and credit staying 3 shows omitted fields are not
        // cleared.
        mvc.perform(put(URL + "/" + id).contentType(APPLICATION_JSON)
                        .content("{\"name\":\"physics\",\"gmtModified\":\"2000-01-01T00:00:00.000+00:00\"}"))
                .andExpect(status().isOk());
        mvc.perform(get(URL + "/" + id))
                .andExpect(jsonPath("$.data.name").value("physics"))
                .andExpect(jsonPath("$.data.credit").value(3))
                .andExpect(jsonPath("$.data.gmtModified").value(not(startsWith("2000"))));
        error(put(URL + "/missing").contentType(APPLICATION_JSON).content("{}"), 404, "未找到数据");
    }

    @Test
    void deletesLogically() throws Exception {
        String id = create(URL, "$.data.id");
        // The delete answers with the removed course, yet the row stays in the table with
        // is_disable "1" and is then treated as not found.
        mvc.perform(delete(URL + "/" + id)).andExpect(jsonPath("$.data.id").value(id));
        assertEquals("1", jdbc.queryForObject("SELECT is_disable FROM course WHERE id = ?", String.class, id));
        error(get(URL + "/" + id), 404, "未找到数据");
    }

    @Test
    void deletesBatchAndChecksIds() throws Exception {
        String a = create(URL, "$.data.id");
        String b = create(URL, "$.data.id");
        // A batch delete is a DELETE on the base URL with a JSON array of ids as its body.
        mvc.perform(batch(URL, "[\"" + a + "\",\"" + b + "\"]")).andExpect(status().isOk());
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM course WHERE is_disable = ?", Integer.class, "1"));
        // An empty array, a blank id and an unknown id are each rejected with code 500. By the
        // last call a is already disabled, so neither id is active and the "all missing" message
        // applies.
        error(batch(URL, "[]"), 500, "请检查需要删除数据的个数（限制个数：大于0，且小于1000）");
        error(batch(URL, "[\"" + a + "\",\" \"]"), 500, "请检查需要删除数据的id,是否为空");
        error(batch(URL, "[\"" + a + "\",\"missing\"]"), 500, "删除的数据全部不存在，检查数据或刷新重试");
    }

    @Test
    void listsOnlyActiveDTOs() throws Exception {
        String a = create(URL, "$.data.id");
        // The second course is created and deleted inline; listDTO with the default query wrapper
        // must leave out that disabled row.
        mvc.perform(delete(URL + "/" + create(URL, "$.data.id")));
        List<CourseDTO> list = courseService.listDTO(QueryWrapperUtils.getDefaultQueryWrapper()).get();
        assertEquals(1, list.size());
        assertEquals(a, list.get(0).getId());
    }

    @Test
    void documentsCoursePaths() throws Exception {
        // The Swagger v2 document must list the generated controller's collection, item and page
        // paths.
        mvc.perform(get("/v2/api-docs"))
                .andExpect(jsonPath("$.paths['/v1/course']").exists())
                .andExpect(jsonPath("$.paths['/v1/course/{id}']").exists())
                .andExpect(jsonPath("$.paths['/v1/course/page']").exists());
    }

    @Test
    void baseResourceAnswersItsEndpoints() throws Exception {
        // The entity resource returns a bare Course, so its id sits at $.id rather than $.data.id.
        String id = create(ENTITY_URL, "$.id");
        mvc.perform(get(ENTITY_URL + "/" + id)).andExpect(jsonPath("$.isDisable").value("0"));
        mvc.perform(put(ENTITY_URL + "/" + id).contentType(APPLICATION_JSON).content("{\"name\":\"music\"}"))
                .andExpect(jsonPath("$.name").value("music"));
        mvc.perform(get(ENTITY_URL + "/page?current=1&size=10")).andExpect(jsonPath("$.total").value(1));
        mvc.perform(delete(ENTITY_URL + "/" + id)).andExpect(jsonPath("$.id").value(id));
        // For the entity resource a missing row is reported with body code 500, where the DTO
        // controller uses 404.
        error(get(ENTITY_URL + "/" + id), 500, "未找到数据");
        String other = create(ENTITY_URL, "$.id");
        // Here other is still active, so one existing and one unknown id give the "some missing"
        // message instead of "all missing".
        error(batch(ENTITY_URL, "[\"" + other + "\",\"missing\"]"), 500, "部分删除的数据不存在，检查数据或刷新重试");
        // A batch of existing ids answers with the plain body true.
        mvc.perform(batch(ENTITY_URL, "[\"" + other + "\"]")).andExpect(content().string("true"));
    }

    // Posts the fixed course math with credit 3 and reads the new id at idPath, which differs
    // between the wrapped and bare responses.
    private String create(String url, String idPath) throws Exception {
        String body = mvc.perform(post(url).contentType(APPLICATION_JSON).content("{\"name\":\"math\",\"credit\":3}"))
                .andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JsonPath.read(body, idPath);
    }

    private static MockHttpServletRequestBuilder batch(String url, String ids) {
        return delete(url).contentType(APPLICATION_JSON).content(ids);
    }

    // Every failure path answers HTTP 500, so only the body code and message tell one error from
    // another.
    private void error(MockHttpServletRequestBuilder request, int code, String message) throws Exception {
        mvc.perform(request)
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.code").value(code))
                .andExpect(jsonPath("$.message").value(message));
    }
}
