package com.tv.cast.screen.mirroring.remote.control.ui.view;

import java.util.Map;

/**
 * Writes the browser-cast commands as JSON text. A command is a flat map of names to numbers and
 * strings, e.g. {"type":2,"command":13,"volume":5}.
 */
public class JsonSerializer {

    public String toJson(Object src) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) src).entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            appendString(json, String.valueOf(entry.getKey()));
            json.append(':');
            Object value = entry.getValue();
            if (value == null || value instanceof Number || value instanceof Boolean) {
                json.append(value);
            } else {
                appendString(json, value.toString());
            }
        }
        return json.append('}').toString();
    }

    private static void appendString(StringBuilder json, String text) {
        json.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    json.append("\\\"");
                    break;
                case '\\':
                    json.append("\\\\");
                    break;
                case '\n':
                    json.append("\\n");
                    break;
                case '\r':
                    json.append("\\r");
                    break;
                case '\t':
                    json.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        json.append(String.format("\\u%04x", (int) c));
                    } else {
                        json.append(c);
                    }
            }
        }
        json.append('"');
    }
}
