/*
 * Reads JSON values from a string by moving an index through it. nextClean skips whitespace, and
 * nextValue decodes one string, array or bare token. back steps one character so that a delimiter
 * can be left for the caller. Arrays are handed to JsonArray together with this tokener, which
 * carries on from the opening bracket.
 */
package unnamed;

public final class JsonTokener {
    private String source;
    private int index;

    public JsonTokener(String source) {
        this.source = source;
    }

    public final void back() {
        if (this.index > 0) {
            --this.index;
        }
    }

    private char next() {
        // Past the end this returns 0 but still moves the index on, so callers treat 0 as the end
        // of input.
        char c = this.index < this.source.length() ? this.source.charAt(this.index) : 0;
        ++this.index;
        return c;
    }

    public final char nextClean() {
        char c;
        do {
            c = this.next();
        } while (c != 0 && c <= ' ');
        return c;
    }

    public final Object nextValue() throws JsonException {
        char c = this.nextClean();
        if (c == '"') {
            StringBuffer sb = new StringBuffer();
            for (c = this.next(); c != '"'; c = this.next()) {
                if (c == 0 || c == '\n' || c == '\r') {
                    throw this.syntaxError("Unterminated string");
                }
                if (c == '\\') {
                    c = this.next();
                    if (c == 'u' && this.index + 4 <= this.source.length()) {
                        c = (char) Integer.parseInt(this.source.substring(this.index, this.index + 4), 16);
                        this.index += 4;
                    } else if (c == 'n') {
                        c = '\n';
                    } else if (c == 't') {
                        c = '\t';
                    } else if (c == 'r') {
                        c = '\r';
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        }
        if (c == '[') {
            // Steps back so that JsonArray reads the opening bracket itself.
            this.back();
            return new JsonArray(this);
        }
        StringBuffer sb = new StringBuffer();
        while (c > ' ' && ",:]}[{;\"".indexOf(c) < 0) {
            sb.append(c);
            c = this.next();
        }
        // Leaves the delimiter that ended the token for the caller to read.
        this.back();
        String token = sb.toString();
        if (token.length() == 0) {
            throw this.syntaxError("Missing value");
        }
        if (token.equals("true")) {
            return Boolean.TRUE;
        }
        if (token.equals("false")) {
            return Boolean.FALSE;
        }
        if (token.equals("null")) {
            return null;
        }
        // Integers become Long and other numbers Double, so 42 gives a Long and 4.2 a Double; any
        // other word raises Bad value.
        try {
            return new Long(Long.parseLong(token));
        } catch (NumberFormatException e) {
        }
        try {
            return new Double(Double.parseDouble(token));
        } catch (NumberFormatException e) {
            throw this.syntaxError("Bad value " + token);
        }
    }

    public final JsonException syntaxError(String message) {
        return new JsonException(message + " at character " + this.index);
    }
}
