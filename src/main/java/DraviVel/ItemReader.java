package DraviVel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A regular expression, and the reader of its matches in one text that match gives.
 */
class ItemReader
{
    private Pattern pattern;
    private Matcher matcher = null;

    ItemReader(String regex)
    {
        pattern = Pattern.compile(regex);
    }

    private ItemReader(Pattern pattern, String text)
    {
        this.pattern = pattern;
        matcher = pattern.matcher(text);
    }

    public ItemReader match(String text)
    {
        return new ItemReader(pattern, text);
    }

    public boolean find()
    {
        return matcher.find();
    }

    public boolean findNext()
    {
        return matcher.find();
    }

    /**
     * The text of a group of the current match; null when the group took no part in it.
     */
    public String group(int index)
    {
        return matcher.group(index);
    }
}
