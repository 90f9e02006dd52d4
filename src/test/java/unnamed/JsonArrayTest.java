/*
 * Checks that JsonArray throws JsonException for three malformed texts; refused fails the test,
 * naming the text, if construction succeeds.
 */
package unnamed;

import org.junit.Test;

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
    public void refusesAMissingBracketABadSeparatorAndAMissingStart() {
        refused("[1, 2");
        refused("[1: 2]");
        refused("1, 2]");
    }
}
