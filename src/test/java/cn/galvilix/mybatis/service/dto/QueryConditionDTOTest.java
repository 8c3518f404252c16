/*
 * Reads JSON into a QueryConditionDTO with a plain ObjectMapper and checks both maps. Each key
 * holds a list of values: credit maps to the two bounds 1 and 3, and name maps to the candidates a
 * and b.
 */
package cn.galvilix.mybatis.service.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

/**
 * 范围和in查询条件的值要能从请求体绑定
 */
class QueryConditionDTOTest {

    @Test
    void bindsBetweenAndInValues() throws Exception {
        QueryConditionDTO condition = new ObjectMapper().readValue(
                "{\"between\":{\"credit\":[1,3]},\"in\":{\"name\":[\"a\",\"b\"]}}", QueryConditionDTO.class);
        assertEquals(Arrays.asList(1, 3), condition.getBetween().get("credit"));
        assertEquals(Arrays.asList("a", "b"), condition.getIn().get("name"));
    }
}
