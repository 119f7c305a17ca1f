package DraviVel;

/**
 * This class expands strings with placeholders in them.
 * <p>
 * A placeholder is an array index enclosed in {@code ~} characters. A 
 * {@code ~} that should appear in the output string exactly is written 
 * in the template as the sequence "~~".
 * <p>
 * For example, in the format string "Found ~0~ entries matching ~1~'", 
 * the string "~0~" is a placeholder that would be replaced with the first 
 * string array parameter given to the 
 * {@link #format(TextBuffer, String[], int, boolean) format()} method, and 
 * "~1~" would be replaced with the second string in the array.
 */
public class PlaceholderExpander {

  private TextBuffer template = new TextBuffer();
  private char escapeChar;

  /** 
   * Generates a string with placeholders replaced in it.
   * @param out The output text.
   * @param args The array of string values to be used for replacement.
   * @param index Not used.
   * @param clearText If true, this method clears the output buffer before 
   * formatting.
   */
  public void format(TextBuffer out, final String[] args, int index, boolean clearText) {
    int startIndex=0;
    if(clearText)
      out.clear();
    // Reused for each placeholder and cleared before collecting its text.
    TextBuffer tempTxt=new TextBuffer();
    while (startIndex < template.length()) {
      char c=template.charAt(startIndex++);
      if(c==escapeChar) {
        // "~~" emits a single "~", e.g. "100~~" outputs "100~"; so does a lone "~" at the end.
        if(startIndex==template.length() || template.charAt(startIndex)==escapeChar) {
          out.appendChar(c);
          startIndex++;
        }
        else {
          tempTxt.clear();
          // Collects characters up to the closing escape and consumes that closing escape as well.
          while(startIndex<template.length() && template.charAt(startIndex++)!=escapeChar)
            tempTxt.appendChar(template.charAt(startIndex-1));
          // an unterminated placeholder is copied as plain text
          if(template.charAt(startIndex-1)!=escapeChar)
            out.appendString(tempTxt.getString());
          else
            out.appendString(args[tempTxt.parseInt()]);
        }
      } else
        out.appendChar(c);
    }
  }

  /** Creates a placeholder expander with the default escape character of "~". */
  public PlaceholderExpander() {
    escapeChar='~';
  }

  /** 
   * Sets the format string, which is then used by the 
   * {@link #format(TextBuffer, String[], int, boolean) format()} method.
   * @param text The format string.
   * @return The value returned by the template buffer when it takes the text.
   */
  public int setTemplate(String text) {
    return template.assign(text);
  }
}
