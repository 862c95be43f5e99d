/*
 * Holds a fixed table of twelve attribute resource ids in ascending order, the order that
 * obtainStyledAttributes requires of attribute arrays.
 */
package app.ui.attrs;

public abstract class AttributeIds
{
    public static final int ATTRS[] = {
            16842948,
            16842987,
            16842993,
            2130903566,
            2130903567,
            2130903568,
            2130903569,
            2130903570,
            2130903755,
            2130904079,
            2130904150,
            2130904171
    };

    public AttributeIds()
    {
    }
}
