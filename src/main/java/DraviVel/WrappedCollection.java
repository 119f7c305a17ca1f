package DraviVel;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Collection view that converts elements on their way into and out of a
 * backing collection. A read-only view refuses every change.
 */
public abstract class WrappedCollection
    extends AbstractCollection
{
    private Collection m_collection;

    protected boolean readOnly;

    public WrappedCollection(Collection collection, boolean readOnly)
    {
        m_collection = collection;
        this.readOnly = readOnly;
    }

    /**
     * Turns a backing value into the element callers see.
     */
    protected abstract Object wrap(Object o);

    /**
     * Turns an element back into the backing value.
     */
    protected abstract Object unwrap(Object o);

    public int size()
    {
        return m_collection.size();
    }

    public boolean contains(Object o)
    {
        return m_collection.contains( unwrap(o) );
    }

    public boolean add(Object o)
    {
        checkWritable(readOnly);
        return m_collection.add( unwrap(o) );
    }

    public boolean remove(Object o)
    {
        checkWritable(readOnly);
        return m_collection.remove( unwrap(o) );
    }

    public boolean removeAll(Collection c)
    {
        checkWritable(readOnly);
        return m_collection.removeAll( unwrapAll(c) );
    }

    public boolean retainAll(Collection c)
    {
        checkWritable(readOnly);
        return m_collection.retainAll( unwrapAll(c) );
    }

    public void clear()
    {
        checkWritable(readOnly);
        m_collection.clear();
    }

    private Collection unwrapAll(Collection c)
    {
        Vector values = new Vector();
        for (Iterator it = c.iterator(); it.hasNext(); )
            values.add( unwrap(it.next()) );
        return values;
    }

    static void checkWritable(boolean readOnly)
    {
        if ( readOnly )
            throw new UnsupportedOperationException("Operation prohibited: list is read-only.");
    }
}
