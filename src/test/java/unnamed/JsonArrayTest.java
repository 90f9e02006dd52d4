package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class JsonArrayTest {

    private static void refused(String text) {
        try {
            new JsonArray(text);
            fail(text);
        } catch (JsonException expected) {
        }
    }

    @Test
    public void readsNestedArraysStringsAndNumbersAndWritesThemBack() throws Exception {
        JsonArray array = new JsonArray(" [3, \"a \\\"b\\\"\\u0041\", [true, null], -1.5] ");
        assertEquals(4, array.size());
        assertEquals("3", array.getString(0));
        assertEquals("a \"b\"A", array.getString(1));
        assertEquals("[3,\"a \\\"b\\\"A\",[true,null],-1.5]", array.toString());
    }

    @Test
    public void refusesAMissingBracketABadSeparatorAndAMissingValue() {
        refused("[1, 2");
        refused("[1: 2]");
        refused("1, 2]");
        refused("[1,");
        refused("[\"open]");
    }
}
