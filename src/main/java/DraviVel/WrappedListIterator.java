/*
 * Calls to next and previous pass the backing element through wrapItem, and set and add pass the
 * caller's element through unwrapItem. hasNext, hasPrevious and both indices come straight from
 * the backing iterator, so wrapping never moves or shifts the cursor. remove, set and add first
 * call WrappedCollection.checkWritable, which throws UnsupportedOperationException when the
 * read-only flag is true.
 */
package DraviVel;

import java.util.ListIterator;

/**
 * List iterator that converts elements on their way into and out of a
 * backing iterator. A read-only iterator refuses remove, set and add.
 */
public abstract class WrappedListIterator
    implements
        ListIterator
{
    private ListIterator m_iterator;

    private boolean m_readOnly;

    public WrappedListIterator(ListIterator iterator, boolean readOnly)
    {
        m_iterator = iterator;
        m_readOnly = readOnly;
    }

    protected abstract Object wrapItem(Object o);

    protected abstract Object unwrapItem(Object o);

    public boolean hasNext()
    {
        return m_iterator.hasNext();
    }

    public Object next()
    {
        return wrapItem(m_iterator.next());
    }

    public boolean hasPrevious()
    {
        return m_iterator.hasPrevious();
    }

    public Object previous()
    {
        return wrapItem(m_iterator.previous());
    }

    public int nextIndex()
    {
        return m_iterator.nextIndex();
    }

    public int previousIndex()
    {
        return m_iterator.previousIndex();
    }

    public void remove()
    {
        // The check comes before the backing call, so a refused change leaves the backing list as
        // it was.
        WrappedCollection.checkWritable(m_readOnly);
        m_iterator.remove();
    }

    public void set(Object o)
    {
        WrappedCollection.checkWritable(m_readOnly);
        m_iterator.set( unwrapItem(o) );
    }

    public void add(Object o)
    {
        WrappedCollection.checkWritable(m_readOnly);
        m_iterator.add( unwrapItem(o) );
    }
}
