/*
 * Static text utilities for debug logging: splitting a long message across several Log.d entries,
 * re-indenting JSON character by character with tabs, and turning backslash escape sequences back
 * into characters. They keep no shared state and can be called in any order.
 */
package com.belrania.develop.design.helper;

import android.util.Log;

public class LoggerHelper {

    public static void d(String tag, String content) {
        // The chunk size shrinks as the tag grows; a 5-character tag gives 1996-character chunks,
        // so a 4500-character message logs as 1996, 1996 and 508 characters.
        final int maxLength = 2001 - tag.length();
        String cutContent = content;
        while (cutContent.length() > maxLength) {
            Log.d(tag, cutContent.substring(0, maxLength));
            cutContent = cutContent.substring(maxLength);
        }
        // The last piece, at most maxLength long, is always logged, so empty content still yields
        // one empty entry.
        Log.d(tag, cutContent);
    }

    public static String formatJson(String json) {
        if (json == null || "".equals(json))
            return "";

        StringBuilder sb = new StringBuilder();
        // current is the nesting depth used for indentation; pre keeps the previous character so a
        // comma right after a backslash can be told apart.
        for (int i = 0, current = 0, pre = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            switch (c) {
                case '{':
                case '[':
                    // Example: {"a":1,"b":[2]} becomes the lines {, tab "a":1, , tab "b":[, two
                    // tabs 2, tab ], and } as each opener adds a level and each closer removes
                    // one.
                    sb.append(c).append('\n');
                    addIndentBlank(sb, ++current);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // Depth drops before indenting so the closer lines up with the line holding
                    // its opener.
                    addIndentBlank(sb, --current);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c);
                    // A comma preceded by a backslash stays on the same line with no indent added.
                    if (pre != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, current);
                    }
                    break;
                default:
                    sb.append(c);
                    break;
            }
            pre = c;
        }
        return sb.toString();
    }

    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public static String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);

        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;

                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9': {
                                value = (value << 4) + aChar - '0';
                                break;
                            }
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f': {
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            }
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F': {
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            }
                            default: {
                                // Any character outside 0-9, a-f, A-F among the four rejects the
                                // whole input.
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                            }
                        }

                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }
}
