/*
 * Presents a backing list through conversion: values read out pass through wrap and values passed
 * in pass through unwrap. Add, remove and set throw UnsupportedOperationException when readOnly is
 * set. List iterators and sublists are anonymous subclasses that route back to this instance's
 * wrap and unwrap.
 */
package DraviVel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * List view that converts elements on their way into and out of a
 * backing list.
 */
public abstract class WrappedList
    extends WrappedCollection
    implements
        List
{
    /**
     * Same list given to the superclass, kept typed as List for the index-based calls below.
     */
    private List m_list;

    public WrappedList(List list, boolean readOnly)
    {
        super(list, readOnly);

        m_list = list;
    }

    public void add(int index, Object element)
    {
        if ( readOnly )
            throw new UnsupportedOperationException("Operation prohibited: list is read-only.");

        // Stored in unwrapped form, so get and remove wrap it again on the way out.
        m_list.add( index, unwrap(element) );
    }

    public boolean addAll(int index, Collection c)
    {
        throw new RuntimeException("AddAll is not yet implemented.");
    }

    public Object get(int index)
    {
        return wrap(m_list.get(index));
    }

    public int indexOf(Object obj)
    {
        // The argument is unwrapped so it is compared against the backing elements; -1 when
        // absent.
        return m_list.indexOf( unwrap(obj) );
    }

    public int lastIndexOf(Object obj)
    {
        return m_list.lastIndexOf( unwrap(obj) );
    }

    public ListIterator listIterator(int index) 
    {
        // The iterator converts through this list's wrap and unwrap, so iterated items match what
        // get returns.
        return new WrappedListIterator(m_list.listIterator(index), readOnly)
        {
            protected Object wrapItem(Object o)
            {
                return WrappedList.this.wrap(o);
            }

            protected Object unwrapItem(Object o)
            {
                return WrappedList.this.unwrap(o);
            }
        };
    }

    public Iterator iterator()
    {
        return listIterator();
    }

    public ListIterator listIterator() 
    {
        return listIterator(0);
    }

    public Object remove(int index) 
    {
        if ( readOnly )
            throw new UnsupportedOperationException("Operation prohibited: list is read-only.");

        return wrap(m_list.remove(index));
    }

    public Object set(int index, Object element) 
    {
        if ( readOnly )
            throw new UnsupportedOperationException("Operation prohibited: list is read-only.");

        return wrap(m_list.set( index, unwrap(element)));
    }

    public List subList(int fromIndex, int toIndex) 
    {
        // A view over the backing range with the same read-only flag, converting through the outer
        // list rather than its own methods.
        return new WrappedList(m_list.subList( fromIndex, toIndex), readOnly)
        {
            protected Object wrap(Object o)
            {
                return WrappedList.this.wrap(o);
            }

            protected Object unwrap(Object o)
            {
                return WrappedList.this.unwrap(o);
            }
        };
    }
}
