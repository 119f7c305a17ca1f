package DraviVel;

import java.beans.PropertyEditorSupport;

/**
 * Base of the beans' property editors. A read-only editor ignores text
 * typed into it; the others set the text as the value.
 */
public class PropertyEditorBase extends PropertyEditorSupport
{
    private boolean readOnly;

    public PropertyEditorBase(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public void setAsText(String text)
    {
        if ( !readOnly )
            setValue(text);
    }
}
