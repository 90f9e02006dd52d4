/*
 * Parses a JSON array text into a Vector of values and writes it back as compact JSON. The tokener
 * constructor reads elements until ']', storing null where a comma has no value, and getString
 * rejects missing or null elements.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
    private Vector items;

    public JsonArray() {
        this.items = new Vector();
    }

    public JsonArray(JsonTokener tokener) throws JsonException {
        this();
        if (tokener.nextClean() != '[') {
            throw tokener.syntaxError("A JSONArray text must start with '['");
        } else if (tokener.nextClean() != ']') {
            // Each pass first puts back the last character read; e.g. "[1,,2]" yields three
            // elements with null in the middle, and a trailing comma as in "[1,]" is accepted.
            for(tokener.back(); true; tokener.back()) {
                if (tokener.nextClean() == ',') {
                    tokener.back();
                    this.items.addElement(null);
                } else {
                    tokener.back();
                    this.items.addElement(tokener.nextValue());
                }

                switch(tokener.nextClean()) {
                    case ',':
                    // A semicolon is accepted as a separator just like a comma.
                    case ';':
                        if (tokener.nextClean() == ']') {
                            return;
                        }
                        break;
                    case ']':
                        return;
                    default:
                        throw tokener.syntaxError("Expected a ',' or ']'");
                }
            }
        }
    }

    public JsonArray(String source) throws JsonException {
        this(new JsonTokener(source));
    }

    public final String getString(int index) throws JsonException {
        // Out-of-range indexes are treated as null, so both cases throw the same JsonException.
        Object value = index >= 0 && index < this.items.size() ? this.items.elementAt(index) : null;
        if (value == null) {
            throw new JsonException("JSONArray[" + index + "] not found.");
        } else {
            return value.toString();
        }
    }

    private String join(String separator) throws JsonException {
        int len = this.size();
        StringBuffer sb = new StringBuffer();

        for(int i = 0; i < len; ++i) {
            if (i > 0) {
                sb.append(separator);
            }

            sb.append(JsonUtils.valueToString(this.items.elementAt(i)));
        }

        return sb.toString();
    }

    public final int size() {
        return this.items.size();
    }

    public final String toString() {
        try {
            // Any failure while formatting an element makes toString return null instead of
            // throwing.
            return '[' + this.join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }
}
