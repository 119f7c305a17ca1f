/*
 * Tests the list wrappers that show engine objects as brivorix details. The read-only
 * ClosingDetailList over cursor-read ClosingDetailCore values allows reads, iterators and sublists
 * but refuses each change with one message. Its clone copies the wrapped details. The writable
 * OFXBatchItemList over a plain Vector keeps an item's own object on add, but a clone on addAll
 * when cloning succeeds.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import DraviVel.ClosingDetailCore;
import DraviVel.ElementCursor;
import DraviVel.OfxRequest;

class WrappedListTest
{
    /**
     * Closings read from a statement-end response, as the engine reads them, in a read-only list.
     */
    private static ClosingDetailList readOnlyList()
    {
        ElementCursor cursor = new ElementCursor(null, new Object());
        // Lenient is set because the FITID leaves in this input have no end tag.
        cursor.setLenient(true);
        cursor.setInput("<STMTENDRS><CLOSING><FITID>c1</CLOSING><CLOSING><FITID>c2</CLOSING></STMTENDRS>");
        Vector closings = new Vector();
        for (int i = 1; i <= 2; i++) {
            // Cursor indexes are 1-based, so i runs 1 to 2 over the two CLOSING elements.
            cursor.moveTo("/STMTENDRS/CLOSING[" + i + "]");
            ClosingDetailCore closing = new ClosingDetailCore();
            closing.read(cursor, null);
            closings.add(closing);
        }
        // true makes the wrapper read-only.
        return new ClosingDetailList(closings, true);
    }

    @Test
    void readOnlyListWrapsItemsAndRefusesEveryChange()
    {
        ClosingDetailList list = readOnlyList();
        assertEquals("c2", list.item(1).getFITID());
        Iterator it = list.iterator();
        assertEquals("c1", ((ClosingDetail) it.next()).getFITID());
        ListIterator li = list.listIterator(1);
        assertEquals("c2", ((ClosingDetail) li.next()).getFITID());
        assertEquals(1, list.indexOf(list.get(1)));
        assertEquals("c1", ((ClosingDetail) list.subList(0, 1).get(0)).getFITID());

        ClosingDetail other = list.item(0);
        Executable[] changes = {
            () -> list.add(other), () -> list.add(0, other), () -> list.set(0, other),
            () -> list.remove(0), () -> list.remove(other), () -> list.addAll(List.of(other)),
            () -> list.clear(), () -> list.removeAll(List.of(other)), () -> it.remove(), () -> li.set(other),
            () -> list.subList(0, 1).add(other)
        };
        // Each attempt, through iterators and sublists too, must throw the same message, and the
        // list keeps its two items.
        for (Executable change : changes)
            assertEquals("Operation prohibited: list is read-only.",
                assertThrows(UnsupportedOperationException.class, change).getMessage());
        assertEquals(2, list.size());
    }

    @Test
    void cloneIsDeepAndKeepsReadOnly() throws Exception
    {
        ClosingDetailList list = readOnlyList();
        ClosingDetailList copy = (ClosingDetailList) list.clone();
        assertEquals("c2", copy.item(1).getFITID());
        // The copy's items wrap different detail objects, so the clone is deep.
        assertNotSame(list.item(0).getDetail(), copy.item(0).getDetail());
        assertThrows(UnsupportedOperationException.class, () -> copy.remove(0));
    }

    @Test
    void writableListTakesItemsIn() throws Exception
    {
        Vector batch = new Vector();
        OFXBatchItemList list = new OFXBatchItemList(batch, false);
        OFXBatchItem shared = new OFXBatchItem();
        list.add(shared);
        assertTrue(list.addAll(List.of(new OFXBatchItem())));
        // add stores the item's own object, so the response set through the list shows on shared.
        assertSame(shared.getItem(), batch.get(0));
        assertTrue(batch.get(1) instanceof OfxRequest);
        assertTrue(list.contains(shared));
        list.item(0).setResponse("<OFX>");
        assertEquals("<OFX>", shared.getResponse());
        // An iterator opened at index 2 inserts a third item; removing shared then leaves two in
        // the vector.
        list.listIterator(2).add(new OFXBatchItem());
        assertTrue(list.remove(shared));
        assertEquals(2, batch.size());

        // An item that cannot be cloned goes in as it is, in its own place.
        OFXBatchItem uncloned = new OFXBatchItem() {
            public Object clone() throws CloneNotSupportedException
            {
                throw new CloneNotSupportedException();
            }
        };
        // shared can be cloned, so addAll places a copy of it at index 1.
        list.addAll(0, List.of(uncloned, shared));
        assertSame(uncloned.getItem(), batch.get(0));
        assertNotSame(shared.getItem(), batch.get(1));
        assertEquals(4, batch.size());
    }
}
